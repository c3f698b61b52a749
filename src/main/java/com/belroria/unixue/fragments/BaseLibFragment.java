/*
 * Base fragment that inflates its view once, reuses it across view recreations, and gates
 * visibility callbacks until that view is ready. onAttach caches the activity, resources, the
 * runtime class name as TAG, both location entities and the screen width. The first onCreateView
 * registers with EventBus, then runs initView (which is expected to call setContentView) and
 * processLogic, and then marks the fragment prepared. Later calls detach and return the cached
 * view. setUserVisibleHint forwards to onUserVisible or onUserINVisible only once prepared. Shared
 * helpers cover the progress dialog, animated activity starts, a login redirect on an invalid
 * token, list scrolling with image-load pausing, and the change-city dialog.
 */
package com.belroria.unixue.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.belroria.unixue.R;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.dialog.ChangeCityDialog;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.event.OtherEvent;
import com.belroria.unixue.server.LocationServer;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 没有自定义ActionBar的所有父类
 */
public  abstract class BaseLibFragment  extends Fragment  {

    /**
     * Set by setContentView, normally from initView; once non-null, onCreateView skips initView
     * and processLogic and returns this same view.
     */
    protected View mContentView;
    /**
     * Latest dialog from startProgressBar; closeProgressBar dismisses it only while it is still
     * showing.
     */
    protected Dialog progressDialog;
    /**
     * Pixel width of the default display, filled in onAttach before any view is created.
     */
    public int SCREEN_WIDTH;
    /**
     * Message code available to subclass handlers; this class does not handle it.
     */
    protected static final int MSG_GET_DATA_SUCESS = 1000;

    public static final String ACTION_BROADCAST_LOCATION ="ActionBroadcastloaction";
    public static final String KEY_LOCATIONENTITY = "locationEntity";
    /**
     * Only code tokenHandler acts on; any other code falls through to the default Handler
     * behaviour.
     */
    public static final int MSG_TOKEN_INVALID = 1001;

    public Activity context;

    Resources res;
    public String TAG;

    EventBus eventBus;
    /**
     * Stays false until the first onCreateView has run initView and processLogic, so
     * setUserVisibleHint calls that come before the view exists are dropped.
     */
    private boolean isPrepared = false;
    /**
     * Reset to false both when a progress dialog opens and when one is dismissed; read only
     * through isCancelNetwork.
     */
    boolean cancelNetwork = false;

    /**
     * Handler created with the no-arg constructor, so it runs on the looper of the thread that
     * constructs the fragment. On MSG_TOKEN_INVALID it marks the user logged out and opens
     * LoginActivity with the slide animation, unless LoginActivity is already on top, which keeps
     * repeated token failures from stacking login screens.
     */
    Handler tokenHandler=new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOKEN_INVALID:
                    Activity topActivity = Deeper.getTopActivity();
                    if (LoginActivity.class.getName().equals(topActivity.getClass().getName()))return;
                    Deeper.setIsLogin(false);
                    Intent logintIntent=new Intent(context,LoginActivity.class);
                    startActivityWithAnimation(logintIntent);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Must inflate the layout through setContentView; runs only on the first onCreateView for this
     * instance.
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Receives false from onCreateView when the fragment is already visible at first creation, and
     * true from setUserVisibleHint on each later change to visible.
     */
    protected abstract void onUserVisible(boolean isFirstTime);

    /**
     * Runs right after initView, once per cached view.
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    public LocationEntity location_auto;//自动定位城市
    public LocationEntity location_userSelect;//用户选择城市

    /**
     * True only when Deeper reports no valid user-selected city, both entities are present, and
     * the city names match ignoring case; for example "Shanghai" and "shanghai" give true, and a
     * missing entity gives false.
     */
    public boolean isShowDistance()
    {
        if (!Deeper.isUserSelectCityValid() && !CheckUtil.isEmpty(location_auto) && !CheckUtil.isEmpty(location_userSelect))
        {
            if (location_auto.getCity().equalsIgnoreCase(location_userSelect.getCity()))//用户选择城市之前与自动定位城市一致
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        // Locations are loaded here, before onCreateView, so initView and processLogic can already
        // read location_auto and location_userSelect.
        context=activity;
        res=context.getResources();
        // Uses the runtime subclass name, so each concrete fragment logs and reports under its own
        // name.
        TAG=getClass().getSimpleName();
        //获取用户选择城市信息
        initUserSelectLocation();
        //获取自动定位城市
        initCurrentLocation();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes before preparation are ignored; the first visible state is handled at
        // the end of the first onCreateView instead.
        if (isPrepared) {
            if (isVisibleToUser) {
                onUserVisible(true);
                LogUtil.d("onUserVisible" + getClass().getSimpleName());
            } else {
                onUserINVisible();
                LogUtil.d("onUserINVisible" + getClass().getSimpleName());
            }
        }
    }

    /**
     * Resets cancelNetwork only when a showing dialog is actually dismissed.
     */
    public synchronized void closeProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            cancelNetwork=false;
            progressDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        // Registered on every onCreateView and unregistered in onDestroyView, so registration
        // follows the view lifecycle.
        eventBus.register(this);
        if (mContentView == null) {
            initView(savedInstanceState);
            processLogic(savedInstanceState);
            isPrepared = true;
            if (getUserVisibleHint() && isPrepared) {
                onUserVisible(false);
            }
        } else {
            // The reused view may still be attached to the previous container; removing it avoids
            // the framework's "child already has a parent" error when the view is added again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    protected void setContentView(int layoutResID) {
        // Inflated with a null root, so the view is not attached here; the fragment manager
        // attaches the view returned from onCreateView.
        mContentView = LayoutInflater.from(context).inflate(layoutResID, null);
    }

    /**
     * 当View变为不可视时调用的方法
     */
    protected void onUserINVisible() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, keyed by the subclass simple name, for Umeng
        // page-duration statistics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Empty default that gives every subclass a public onEvent-style method, which EventBus 2
     * requires at register; override it to receive OtherEvent on the main thread.
     */
    public void onEventMainThread(OtherEvent event) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    public boolean isCancelNetwork() {
        return cancelNetwork;
    }

    public void setCancelNetwork(boolean cancelNetwork) {
        this.cancelNetwork = cancelNetwork;
    }

    public void startActivityWithAnimation(Intent it){
        startActivity(it);
        // The transition is applied right after starting the activity and is skipped when context
        // is empty.
        if(!CheckUtil.isEmpty(context))context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityForResultWithAnimation(Intent it,int requestCode){
        startActivityForResult(it, requestCode);
        if(!CheckUtil.isEmpty(context))context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startProgressBar(String message,boolean CanTouchCancel){
        try{
            // Any previous dialog is closed first, so only the newest one is tracked in
            // progressDialog; an exception while building or showing it is printed and not
            // rethrown.
            closeProgressBar();
            cancelNetwork=false;
            progressDialog = DialogUtil.getInstance().showProgressDialog(context, message, CanTouchCancel, new DialogUtil.CloseListener() {
                @Override
                public void onClose() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /* 初始化自动定位城市**/
    public void initCurrentLocation()
    {
        location_auto = LocationServer.getLocationEntity();
    }

    public boolean currentLocationIsValid()
    {
        // A reading with latitude or longitude exactly 0 counts as invalid, as does a missing
        // entity.
        if (!CheckUtil.isEmpty(location_auto) && location_auto.getGeoLat() != 0 && location_auto.getGeoLng() != 0)
        {
            return true;
        }
        return false;
    }

    /* 初始化用户定位城市**/
    public void initUserSelectLocation()
    {
        LocationDao dao = new LocationDao();
        // The first stored LocationEntity row is taken as the user's chosen city.
        location_userSelect = dao.findFirst(LocationEntity.class);
    }

    public void startProgressBar() {
        // Empty message, and the dialog can be cancelled by touch.
        startProgressBar("",true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps a custom listener in Universal Image Loader's PauseOnScrollListener so image loading
     * pauses during both touch scrolling and flinging. When scrolling ends, the adapter is
     * refreshed once so rows whose images were held back get redrawn. The one-element array lets
     * the anonymous listener change a flag captured as final.
     */
    public void initScroll(final ListView listView,final BaseAdapter listAdapter){
        final boolean[] isScrool = {false};
        AbsListView.OnScrollListener customScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{
                        if (isScrool[0] && !CheckUtil.isEmpty(listAdapter)) {
                            isScrool[0] = false;
                            listAdapter.notifyDataSetChanged();
                        }
                    }   break;
                    // Any non-idle state, whether touch scroll or fling, marks that a refresh is
                    // due at the next idle.
                    default:
                        // 正在滚动
                        isScrool[0] = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };

        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, customScrollListener);
        listView.setOnScrollListener(pauseOnScrollListener);
    }

    Dialog changeCityDialog;
    public boolean showChangeCityDialog(ChangeCityDialog.ChangeCityListener listener){
        try {
            // A new dialog is built only when none exists or the previous one is no longer
            // showing; errors are printed, and the method returns false in every case.
            if(CheckUtil.isEmpty(changeCityDialog) || !changeCityDialog.isShowing())changeCityDialog=DialogUtil.getInstance().showChangeCityDialog(context,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


}
