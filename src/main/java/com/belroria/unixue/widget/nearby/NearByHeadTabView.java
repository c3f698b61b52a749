/*
 * Builds a header strip of up to five tabs, inflated from widget_nearby_head_tab, whose views are
 * filled in by the generated ButterKnife binder during construction. Tabs 1 to 3 have a name label
 * and an arrow view. Tabs 4 and 5 have a label, a container and a separate view that is shown and
 * hidden together with the container. A click on a tab container goes to viewClick, which marks
 * that position as selected and then notifies the optional HeadTabOnClickListener. Selecting a tab
 * first resets every label colour and arrow, then highlights only the chosen one, so at most one
 * tab looks selected.
 */
package com.belroria.unixue.widget.nearby;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.TextViewUtils;

import java.util.List;

public class NearByHeadTabView extends RelativeLayout {
    /**
     * This flag is written only by setShowPullDown.
     */
    boolean isShowPullDown = true;
    /**
     * -1 means no tab is selected. initTextColorByTabPostion has no case for it, so only the reset
     * is applied.
     */
    int selectPostion = -1;

    Context context;
    /**
     * The list order, near, allclass, auto, matches tab positions 0, 1 and 2.
     */
    @Bind({R.id.tv_near, R.id.tv_allclass, R.id.tv_auto})
    List<TextView> tvPullDownList;
    @Bind(R.id.tv_near_name)
    TextView tv_near_name;
    @Bind(R.id.tv_near)
    TextView tv_near;
    @Bind(R.id.tv_allclass_content)
    TextView tv_allclass_content;
    @Bind(R.id.tv_allclass)
    TextView tv_allclass;
    @Bind(R.id.tv_auto_name)
    TextView tv_auto_name;
    @Bind(R.id.tv_auto)
    TextView tv_auto;
    @Bind(R.id.li_auto)
    LinearLayout li_auto;
    @Bind(R.id.view_tab4)
    View view_tab4;
    @Bind(R.id.tv_tab4)
    TextView tv_tab4;
    @Bind(R.id.layout_tab4)
    LinearLayout layout_tab4;
    @Bind(R.id.view_tab5)
    View view_tab5;
    @Bind(R.id.tv_tab5)
    TextView tv_tab5;
    @Bind(R.id.layout_tab5)
    LinearLayout layout_tab5;

    /**
     * Every constructor calls initView, so the bound fields are non-null once any constructor
     * returns.
     */
    public NearByHeadTabView(Context context) {
        super(context);
        initView(context);
    }

    public NearByHeadTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearByHeadTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HeadTabOnClickListener getHeadTabOnClickListener() {
        return headTabOnClickListener;
    }

    public void setHeadTabOnClickListener(HeadTabOnClickListener headTabOnClickListener) {
        this.headTabOnClickListener = headTabOnClickListener;
    }

    /**
     * The listener may stay unset. viewClick checks it before each call.
     */
    HeadTabOnClickListener headTabOnClickListener;

    /**
     * tab点击监听
     */
    public interface HeadTabOnClickListener {
        /**
         * postion is 0 to 4 in the order near, allclass, auto, tab4, tab5.
         */
        void onClick(int postion);
    }

    /**
     * Passing false hides all three arrows. Passing true only records the flag and does not make
     * the arrows visible again.
     */
    public void setShowPullDown(boolean showPullDown) {
        isShowPullDown = showPullDown;
        if (!showPullDown) {
            for (TextView view : tvPullDownList) {
                view.setVisibility(GONE);
            }
        }
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    /**
     * The highlight changes without calling the click listener, so code can select a tab without
     * triggering the click callback.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        initTextColorByTabPostion(selectPostion);
    }

    /**
     * The three-name form leaves tabs 4 and 5 and the arrows in whatever state they already have.
     */
    public void setTabName(String tabName1, String tabName2, String tabName3) {
        setTab1Name(tabName1);
        setTab2Name(tabName2);
        setTab3Name(tabName3);
    }

    /**
     * The five-name form hides the three arrow views before setting the names. An empty name for
     * tab 3, 4 or 5 then hides that whole tab.
     */
    public void setTabName(String tabName1, String tabName2, String tabName3, String tabName4, String tabName5) {
        tv_near.setVisibility(GONE);
        tv_auto.setVisibility(GONE);
        tv_allclass.setVisibility(GONE);
        setTab1Name(tabName1);
        setTab2Name(tabName2);
        setTab3Name(tabName3);
        setTab4Name(tabName4);
        setTab5Name(tabName5);
    }

    public void setTab1Name(String name) {
        TextViewUtils.setText(tv_near_name, name);
    }
    public void setTab2Name(String name) {
        TextViewUtils.setText(tv_allclass_content, name);
    }
    /**
     * An empty name hides the whole li_auto container. A non-empty name shows it again.
     */
    public void setTab3Name(String name) {
        li_auto.setVisibility(CheckUtil.isEmpty(name) ? GONE : VISIBLE);
        TextViewUtils.setText(tv_auto_name, name);
    }
    /**
     * The container and view_tab4 are both hidden or both shown, depending on whether the name is
     * empty.
     */
    public void setTab4Name(String name) {
        layout_tab4.setVisibility(CheckUtil.isEmpty(name) ? GONE : VISIBLE);
        view_tab4.setVisibility(CheckUtil.isEmpty(name) ? GONE : VISIBLE);
        TextViewUtils.setText(tv_tab4, name);
    }
    /**
     * This follows the same rule as tab 4, using the tab 5 views.
     */
    public void setTab5Name(String name) {
        layout_tab5.setVisibility(CheckUtil.isEmpty(name) ? GONE : VISIBLE);
        view_tab5.setVisibility(CheckUtil.isEmpty(name) ? GONE : VISIBLE);
        TextViewUtils.setText(tv_tab5, name);
    }


    /**
     * The layout is inflated with this view as its root and attached to it. ButterKnife.bind must
     * run before resetTabState, because the reset uses the bound fields.
     */
    private void initView(Context context) {
        this.context = context;
        View RootView = inflate(context, R.layout.widget_nearby_head_tab, this);
        ButterKnife.bind(this, RootView);
        resetTabState();
    }

    @OnClick({R.id.li_near, R.id.li_allclass, R.id.li_auto, R.id.layout_tab4, R.id.layout_tab5})
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.li_near:
                setSelectPostion(0);
                if (!CheckUtil.isEmpty(headTabOnClickListener)) {
                    headTabOnClickListener.onClick(0);
                }
                break;
            case R.id.li_allclass:
                setSelectPostion(1);
                if (!CheckUtil.isEmpty(headTabOnClickListener)) {
                    headTabOnClickListener.onClick(1);
                }
                break;
            case R.id.li_auto:
                setSelectPostion(2);
                if (!CheckUtil.isEmpty(headTabOnClickListener)) {
                    headTabOnClickListener.onClick(2);
                }
                break;
            case R.id.layout_tab4:
                setSelectPostion(3);
                if (!CheckUtil.isEmpty(headTabOnClickListener)) {
                    headTabOnClickListener.onClick(3);
                }
                break;
            case R.id.layout_tab5:
                setSelectPostion(4);
                if (!CheckUtil.isEmpty(headTabOnClickListener)) {
                    headTabOnClickListener.onClick(4);
                }
                break;
        }
    }

    /**
     * Restores the default label colour on all five tabs and the down arrow on the three arrow
     * views.
     */
    public void resetTabState() {
        resetTextColor();
        resetTabIconState();
    }

    /**
     * 重置文字颜色
     */
    private void resetTextColor() {
        tv_near_name.setTextColor(context.getResources().getColor(R.color.fragment_nearby_tab_text_color));
        tv_allclass_content.setTextColor(context.getResources().getColor(R.color.fragment_nearby_tab_text_color));
        tv_auto_name.setTextColor(context.getResources().getColor(R.color.fragment_nearby_tab_text_color));
        tv_tab4.setTextColor(context.getResources().getColor(R.color.fragment_nearby_tab_text_color));
        tv_tab5.setTextColor(context.getResources().getColor(R.color.fragment_nearby_tab_text_color));
    }

    /**
     * 重置tab图标状态
     */
    private void resetTabIconState() {
        tv_near.setBackgroundResource(R.drawable.neraby_img_jt_down);
        tv_auto.setBackgroundResource(R.drawable.neraby_img_jt_down);
        tv_allclass.setBackgroundResource(R.drawable.neraby_img_jt_down);
    }

    /**
     * 按tab位置设置选中的文字颜色和图标
     */
    private void initTextColorByTabPostion(int tabPostion) {
        // 重置tab文字颜色和图标
        resetTabState();
        // For example, position 2 colours tv_auto_name with top_title_bg and switches tv_auto to
        // the up arrow. Positions 3 and 4 change only the text colour, because those tabs have no
        // arrow view.
        switch (tabPostion) {
            case 0:
                tv_near_name.setTextColor(context.getResources().getColor(R.color.top_title_bg));
                tv_near.setBackgroundResource(R.drawable.neraby_img_jt_up);
                break;
            case 1:
                tv_allclass_content.setTextColor(context.getResources().getColor(R.color.top_title_bg));
                tv_allclass.setBackgroundResource(R.drawable.neraby_img_jt_up);
                break;
            case 2:
                tv_auto_name.setTextColor(context.getResources().getColor(R.color.top_title_bg));
                tv_auto.setBackgroundResource(R.drawable.neraby_img_jt_up);
                break;
            case 3:
                tv_tab4.setTextColor(context.getResources().getColor(R.color.top_title_bg));
                break;
            case 4:
                tv_tab5.setTextColor(context.getResources().getColor(R.color.top_title_bg));
                break;
        }
    }

}
