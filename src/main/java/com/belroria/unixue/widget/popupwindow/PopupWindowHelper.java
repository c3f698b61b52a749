/*
 * Shows a drop-down list of CourseAgeTypeEntity choices in a PopupWindow below an anchor view. The
 * constructor inflates the popup layout and attaches a NearAgeListAdapter. insertData loads the
 * list and marks the selected entry, and showAsDropDown builds a fresh PopupWindow each time
 * before showing it. An item tap goes to the OnItemClickListener together with the ShowTypeEnum
 * from the last insertData, then the popup closes, and closing ends with a popupDismiss callback.
 */
package com.belroria.unixue.widget.popupwindow;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AdapterCallback;
import com.belroria.unixue.adapters.NearAgeListAdapter;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DensityUtil;

import java.util.List;

public class PopupWindowHelper {
    private static final int TYPE_WRAP_CONTENT = 0;
    private static final int TYPE_MATCH_PARENT = 1;
    private PopupWindow mPopupWindow;
    /**
     * Tags the list currently loaded; insertData sets it and each item click passes it back to the
     * listener.
     */
    ShowTypeEnum showTypeEnum;

    @Bind(R.id.listview)
    ListView listview;

    Context context;
    OnItemClickListener itemClickListener;
    private View popupView;

    /**
     * Each constant carries a display label that value() returns.
     */
    public enum ShowTypeEnum {
        JL_Type("距离"), FL_Type("分类"), NLD_Type("年龄段"), ZHPX_TYPE("综合排序");

        private String _value;
        ShowTypeEnum(String value) {
            _value = value;
        }

        public String value() {
            return _value;
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(CourseAgeTypeEntity courseAgeTypeEntity, ShowTypeEnum showTypeEnum);

        public void popupDismiss();
    }

    public PopupWindowHelper(Context context, OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        height = DensityUtil.dip2px(context, 300);
        popupView = View.inflate(context, R.layout.popup_view, null);
        ButterKnife.bind(this, popupView);
        adapter = new NearAgeListAdapter(context, callback);
        listview.setAdapter(adapter);
    }

    NearAgeListAdapter adapter;

    /**
     * Selects the first entry whose code equals key ignoring case, or index 0 if none match; for
     * example, codes A, B, C with key "b" select index 1. A null or empty list leaves the adapter
     * untouched, but showTypeEnum is still replaced.
     */
    public void insertData(List<CourseAgeTypeEntity> list, String key, ShowTypeEnum showTypeEnum) {
        this.showTypeEnum = showTypeEnum;
        if (!CheckUtil.isEmpty(list)) {
            int selectPostion = 0;
            for (int i = 0; i < list.size(); i++) {
                CourseAgeTypeEntity courseAgeTypeEntity = list.get(i);
                if (courseAgeTypeEntity.getCode().equalsIgnoreCase(key)) {
                    selectPostion = i;
                    break;
                }
            }
            adapter.setSelectPostion(selectPostion);
            adapter.resetData(list);
        }
    }

    int height = 0;

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        int heiht = WindowManager.LayoutParams.WRAP_CONTENT;
        // Past 8 entries the height is capped at 8 rows of 36dp converted to pixels, so 20 entries
        // scroll inside that height while 5 entries wrap their content.
        if (adapter.getCount() > 8) {
            heiht = DensityUtil.dip2px(context, 36) * 8;
        }
        // A new PopupWindow is created on each show, so settings such as setCancelable apply only
        // to the window from the latest showAsDropDown.
        initPopupWindow(TYPE_MATCH_PARENT, heiht);
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Closing takes two passes. While the popup is showing, PopupWindow.dismiss triggers the
     * dismiss listener set in initPopupWindow, which calls this method again. By then the window
     * is no longer showing, so the second pass sends popupDismiss.
     */
    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (!CheckUtil.isEmpty(itemClickListener)) {
            itemClickListener.popupDismiss();
        }
    }

    public void setCancelable(boolean isCancelable) {
        if (isCancelable) {
            // Outside touch together with focus lets a touch outside the popup close it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
        } else {
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
        }
    }

    public void initPopupWindow(int type, int height) {
        if (type == TYPE_WRAP_CONTENT) {
            mPopupWindow = new PopupWindow(popupView,
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
        } else if (type == TYPE_MATCH_PARENT) {
            mPopupWindow = new PopupWindow(popupView, ActionBar.LayoutParams.MATCH_PARENT, height);
        }
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);
        // Routes every close, including one from an outside touch, back through dismiss() so the
        // listener is told.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    private int getStatusBarHeight() {
        return Math.round(25 * Resources.getSystem().getDisplayMetrics().density);
    }

    AdapterCallback callback = new AdapterCallback() {
        @Override
        public void startActivityWithAnimation(Intent intent) {

        }

        @Override
        public void startActivityForResultWithAnimation(Intent intent, int requestCode) {

        }

        @Override
        public void finishWithAnimation() {

        }

        @Override
        public void clickAdapterItem(int resId, Object data) {
            // Adapter items are cast to CourseAgeTypeEntity; the listener receives the tapped
            // entry before the popup closes.
            CourseAgeTypeEntity courseAgeTypeEntity = (CourseAgeTypeEntity) data;
            if (!CheckUtil.isEmpty(itemClickListener)) {
                itemClickListener.onItemClick(courseAgeTypeEntity, showTypeEnum);
            }
            dismiss();
        }
    };
}
