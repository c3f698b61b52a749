/*
 * Builds a header with a two-sided segment control, a left button that toggles between map and
 * list, and a right button that requests a search. The segment reports a change through
 * segChangeListener into initTab. initTab records the current side. On the left side it shows the
 * menu icon and re-applies the map or list state through initMenu, and on the right side it hides
 * the icon and asks the listener to show classes. flag_menu holds the map or list state and
 * decides the menu icon. It changes through selectTab or through a left-button click.
 * HeadClickListener calls are always skipped when no listener is set.
 */
package com.belroria.unixue.widget.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DensityUtil;
import com.belroria.unixue.widget.HeadSegmentButton;

public class NearByHeadView extends RelativeLayout {
    // 显示地图的标签
    public static final String FLAG_SHOWMAP = "SHOWMAP";
    // 显示列表的标签
    public static final String FLAG_SHOWLIST = "SHOWLIST";

    Context context;
    @Bind(R.id.img_menu)
    ImageView img_menu;
    @Bind(R.id.li_left)
    LinearLayout li_left;
    @Bind(R.id.nearby_search)
    ImageView nearby_earch;
    @Bind(R.id.segment)
    HeadSegmentButton segment;
    // 当前的标记
    String flag_menu = FLAG_SHOWMAP;
    // 当前选中的tab（1990为左侧，1992为右侧）
    int currentTab = HeadSegmentButton.SEGMENT_LEFT;
    // tab选择的监听
    HeadSegmentButton.SegChangeListener segChangeListener = new HeadSegmentButton.SegChangeListener() {
        @Override
        public void onSegmentChangeClick(int index, boolean isSet) {
            initTab(index, isSet);
        }
    };

    /**
     * 是否是左侧的tab选中了
     */
    public boolean isLeftTab() {
        return currentTab == HeadSegmentButton.SEGMENT_LEFT;
    }

    /**
     * showOrg receives true for the map state and false for the list state. isUserSet is passed
     * through from the segment or from selectTab.
     */
    public interface HeadClickListener {
        void showOrg(boolean showOrg, boolean isUserSet);

        void showClasss(boolean isUserSet);

        void showSearch();
    }

    HeadClickListener listener;

    public void setListener(HeadClickListener listener) {
        this.listener = listener;
    }

    public NearByHeadView(Context context) {
        super(context);
        initView(context);
    }

    public NearByHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearByHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * The spacing of 18 dp is converted to pixels for the current density. The segment is used
     * only after ButterKnife.bind has filled it.
     */
    private void initView(Context context) {
        this.context = context;
        View RootView = inflate(context, R.layout.widget_nearby_head, this);
        ButterKnife.bind(this, RootView);
        segment.setViewSpace(DensityUtil.dip2px(context, 18));
        segment.setSegChangeListener(segChangeListener);
    }

    /**
     * The flag is assigned before segment.initChoose runs, so any initMenu call triggered from
     * that call reads the new value.
     */
    public void selectTab(int selectTab, boolean isUserSet, String flag) {
        this.flag_menu = flag;
        segment.initChoose(selectTab, isUserSet);
    }

    /**
     * 设置当选中的tab变更时候
     *
     * @param selectTab 选中的tab
     * @param isUserSet 是否人为选择
     */
    public void initTab(int selectTab, boolean isUserSet) {
        // currentTab is stored even if it is neither side, and in that case nothing else changes.
        // INVISIBLE on the right side keeps the icon's space in the layout.
        currentTab = selectTab;
        if (currentTab == HeadSegmentButton.SEGMENT_LEFT) {
            img_menu.setVisibility(View.VISIBLE);
            initMenu(isUserSet);

        } else if (currentTab == HeadSegmentButton.SEGMENT_RIGHT) {
            img_menu.setVisibility(View.INVISIBLE);
            if (!CheckUtil.isEmpty(listener)) {
                listener.showClasss(isUserSet);
            }
        }
    }

    /**
     * 改变地图和列表状态
     */
    private void changeMenu(boolean isUserSet) {
        // Each call flips the state. For example, SHOWMAP becomes SHOWLIST, and initMenu then
        // shows neraby_eye and reports showOrg(false, isUserSet).
        if (FLAG_SHOWMAP.equals(flag_menu)) {
            flag_menu = FLAG_SHOWLIST;
            initMenu(isUserSet);
        } else {
            flag_menu = FLAG_SHOWMAP;
            initMenu(isUserSet);
        }

    }

    /**
     * 初始化地图和列表
     */
    private void initMenu(boolean isUserSet) {
        // The icon is updated on either side, but showOrg is sent only while the left tab is
        // current.
        if (isShowMap()) {
            img_menu.setImageResource(R.drawable.neraby_menu);
            if (!CheckUtil.isEmpty(listener) && currentTab == HeadSegmentButton.SEGMENT_LEFT) {
                listener.showOrg(true, isUserSet);
            }
        } else {
            img_menu.setImageResource(R.drawable.neraby_eye);
            if (!CheckUtil.isEmpty(listener) && currentTab == HeadSegmentButton.SEGMENT_LEFT) {
                listener.showOrg(false, isUserSet);
            }
        }
    }

    /**
     * 获取当前显示状态
     */
    public boolean isShowMap() {
        return FLAG_SHOWMAP.equals(flag_menu);
    }

    @OnClick({R.id.li_left, R.id.li_right})
    protected void ViewClick(View view) {
        switch (view.getId()) {
            // A click on the left button counts as not user-set (isUserSet is false) when it
            // reaches showOrg.
            case R.id.li_left:
                changeMenu(false);
                break;
            case R.id.li_right:
                if (!CheckUtil.isEmpty(listener)) {
                    listener.showSearch();
                }
                break;
        }
    }

}
