/*
 * Lets the user pick subjects of interest from a grid of first-level categories, then saves the
 * picks to a local store. The value of KEY_ENTER in the launching intent sets the mode. From
 * settings, choices are prefilled from the local category and avocation stores, a back button and
 * title are shown, and a save is synced to the server. Otherwise categories come from the network,
 * back is blocked, and a save opens MainActivity. The list field holds the real entries, and
 * alllist shares those entries and adds two trailing cells for select-all and clear-all.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AvocationGridAdapter;
import com.belroria.unixue.dao.AvocationDao;
import com.belroria.unixue.dao.CategroyDao;
import com.belroria.unixue.entity.AvocationEntity;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;
import com.belroria.unixue.net.CategroyProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.UserInterestProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 爱好选择页面
 *
 * @ClassName: AvocationActivity
 */
public class AvocationActivity extends BaseActivity {


    /**
     * 进入的key
     */
    public static final String KEY_ENTER = "KEY_enter";
    /**
     * The KEY_ENTER value that marks entry from the settings page; any other or absent value
     * selects the first-launch flow.
     */
    public static final String KEY_ENTER_ISSET = "key_enter_set";

    /**
     * Set in initView before any mode check; isFormSetPage compares against it.
     */
    String key_enter = "";

    @Bind(R.id.gridview)
    GridView gridview;

    AvocationGridAdapter gridAdapter;

    @Bind(R.id.li_top_all)
    View li_top_all;

    @Bind(R.id.li_content)
    LinearLayout li_content;


    /**
     * Real category entries only; viewClick reads choices from here, so the placeholder cells are
     * never saved.
     */
    List<AvocationEntity> list = new ArrayList<>();

    /**
     * Holds the same entry objects as list plus two placeholders at the end, so toggling a real
     * entry here also changes it in list.
     */
    List<AvocationEntity> alllist = new ArrayList<>();

    /**
     * Cleared on the first accepted save and set true only in initView, so further save presses do
     * nothing.
     */
    boolean isUser = true; //防重复点击

    AvocationDao avocationDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avocation);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 获取科目分类数据
     */
    private void getCategroyData() {
        CategroyProtocol protocol = new CategroyProtocol();
        protocol.execute(context, new LibBaseProtocol.CallBack() {


            @Override
            public void onStart() {
                startProgressBar(false);
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                closeProgressBar();
                // Results that arrive after the network was cancelled are dropped, though the
                // progress bar is already closed.
                if (isCancelNetwork()) {
                    return;
                }
                List<CategroyEntity> list = (List<CategroyEntity>) object;
                fillData(list);
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                // Returns true only when it could show a non-empty error message itself.
                String msg = NetErrorEntity.getMsg(errorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 填充数据操作
     *
     * @param list1
     */
    private void fillData(List<CategroyEntity> list1) {

        // Appends to list, which is still empty on the first-launch path; every entry starts
        // unchosen.
        for (CategroyEntity categroyEntity : list1) {
            AvocationEntity avocationEntity = new AvocationEntity(false, categroyEntity.getCat_id());
            list.add(avocationEntity);
        }

        // Must run after list is complete, because alllist is copied from it.
        addInvalidData();
        gridAdapter.resetData(alllist);
    }

    /**
     * 添加虚的控件，全选、全不选
     */
    public void addInvalidData() {
        // Copies references, so both lists share entries. Example: three categories give a list of
        // 3 and an alllist of 5, with placeholders with cat_id 0 at positions 3 and 4.
        alllist = new ArrayList<>(list);
        AvocationEntity avocationEntity = new AvocationEntity(false, 0);
        alllist.add(avocationEntity);
        AvocationEntity avocationEntity1 = new AvocationEntity(false, 0);
        alllist.add(avocationEntity1);
    }


    @Override
    public void initView() {
        isUser = true;
        avocationDao = new AvocationDao();
        key_enter = BundleUtil.getStringFormBundle(getIntent().getExtras(), KEY_ENTER);
        //动态设置Margin-top
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) li_content.getLayoutParams();
        if (isFormSetPage()) {
            li_top_all.setVisibility(View.VISIBLE);
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.avocation_grid_li_margin_top2), 0, 0);
            setActionBarLeftBtn(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, R.drawable.common_left_arrow);
            setActionBarTitle(R.string.act_love_select);
        } else {
            li_top_all.setVisibility(View.GONE);
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.avocation_grid_li_margin_top1), 0, 0);
        }


        // The adapter must exist before either branch below fills it.
        gridAdapter = new AvocationGridAdapter(context, SCREEN_WIDTH, gridItemListener);
        gridview.setAdapter(gridAdapter);
        if (isFormSetPage()) { //设置进入


            List<AvocationEntity> tempList = avocationDao.findAll();

            CategroyDao dao = new CategroyDao();
            List<CategroyEntity> list1 = dao.getCategroyByType(CategroyTypeEnum.CategroyTypeFirst);
            // Replaces list, so in settings mode the entries come only from the local category
            // store.
            list = new ArrayList<>();
            // An entry starts chosen when its cat_id matches a saved avocation; the nested scan
            // costs categories times saved entries.
            for (CategroyEntity categroyEntity : list1) {
                boolean isContain = false;
                for (AvocationEntity av : tempList) {
                    if (av.getCat_id() == categroyEntity.getCat_id()) {
                        isContain = true;
                        break;
                    }
                }
                AvocationEntity avocationEntity = new AvocationEntity(isContain, categroyEntity.getCat_id());
                list.add(avocationEntity);
            }

            addInvalidData();
            gridAdapter.resetData(alllist);

        } else { //新用户首次打开应用设置感兴趣
            // Asynchronous; the grid stays empty until onSuccess calls fillData.
            getCategroyData();
        }

    }

    AvocationGridAdapter.MyOnItemClick gridItemListener = new AvocationGridAdapter.MyOnItemClick() {

        @Override
        public void onItemClick(int position) {
            AvocationEntity bean = (AvocationEntity) gridAdapter.getItem(position);
            // addInvalidData places select-all second to last and clear-all last. With 5 cells,
            // position 3 chooses everything and position 4 clears everything, and both loops
            // include the placeholders too.
            if (position == gridAdapter.getCount() - 2) { //全选
                for (AvocationEntity avoc : alllist) {
                    avoc.setChoose(true);
                }
            } else if (position == gridAdapter.getCount() - 1) { //全不选
                for (AvocationEntity avoc : alllist) {
                    avoc.setChoose(false);
                }
            } else {

                // Any other position flips the tapped entry's choice.
                alllist.get(position).setChoose(!bean.isChoose());
            }
            gridAdapter.notifyDataSetChanged();
        }
    };

    @OnClick({R.id.bu_save})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.bu_save:
                ArrayList<AvocationEntity> list1 = new ArrayList<>();
                // Only real entries are checked, so a chosen placeholder never counts.
                for (AvocationEntity av : list) {
                    if (av.isChoose()) {
                        list1.add(av);
                    }
                }
                // An empty choice stops here with isUser still true, so the user can choose and
                // retry.
                if (CheckUtil.isEmpty(list1)) {
                    ToastUtil.showStringToast("您还没有选择感兴趣的科目");
                    return;
                }
                if (isUser) {
                    isUser = false;
                    // Saved locally before either branch, so the local store keeps the picks even
                    // if the later sync fails.
                    avocationDao.insertList(list1);
                    if (isFormSetPage()) { //设置页面
                        toSyncAvocaiton(list1);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }


    /**
     * 同步爱好选择
     *
     * @param templist
     */
    private void toSyncAvocaiton(List<AvocationEntity> templist) {
        List<Integer> cat_is = new ArrayList<>();
        for (int i = 0; i < templist.size(); i++) {
            // Inserting at index i appends, since the list grows by one each step, so the ids keep
            // the order of templist.
            cat_is.add(i, templist.get(i).getCat_id());
        }
        UserInterestProtocol protocol = new UserInterestProtocol(cat_is);
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // When cancelled, it returns before closing the progress bar.
                if (isCancelNetwork()) {
                    return;
                }
                closeProgressBar();
                // A server-side failure keeps the page open with the message, while isUser is
                // already false.
                if (!isSuccess) {
                    ToastUtil.showStringToast(context, msg);
                } else {
                    finishWithAnimation();
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // A network failure still closes the page, because the picks are already stored
                // locally.
                closeProgressBar();
                finishWithAnimation();
                return true;
            }
        });
    }

    public boolean isFormSetPage() {
        return KEY_ENTER_ISSET.equals(key_enter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In first-launch mode, the first back key-down is swallowed with a toast so the user
        // cannot leave without choosing. Settings mode and other keys pass through.
        if (!isFormSetPage() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            ToastUtil.showStringToast("请选择您感兴趣的科目！");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
