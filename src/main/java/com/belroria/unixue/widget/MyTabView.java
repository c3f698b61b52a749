/*
 * Builds a bottom tab bar from a list of TabEntity values, each giving a label, icon resources for
 * the selected and unselected states, and text colors. init inflates a fixed layout with slots
 * tab1 to tab5. fillData binds entries to those slots by position and selects tab 0. Clicks go
 * through onClick, which may ask the TabChangeListener for permission before notifying it and
 * repainting through changeTab.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.TabEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTabView extends LinearLayout implements View.OnClickListener {

    Resources res;
    Context ctx;

    String packageName;

    List<TabEntity> list;
    List<ImageView> imgList;
    List<TextView> textList;

    /**
     * View.inflate with this view as root returns that root, so tabview is the bar itself and
     * lookups on it find tab1 to tab5.
     */
    View tabview;

    TabChangeListener listener;

    public static  interface TabChangeListener {

        void onClick(int tabPosition);

        /**
         * Consulted only for tabs whose entity has preClickCallback set; false blocks both the
         * onClick callback and the visual switch.
         */
        Boolean enableChange(int tabPosition);

    }

    public MyTabView(Context context) {
        super(context);
        init(context);
    }

    public MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {

        this.ctx = context;
        this.res = ctx.getResources();
        this.packageName = ctx.getApplicationInfo().packageName;

        tabview = View.inflate(context, R.layout.main_tab_view, this);

    }

    public void fillData(List<TabEntity> tabEntityList, TabChangeListener listener) {

        // An empty list returns early and leaves any earlier listener and tab lists in place.
        if (CheckUtil.isEmpty(tabEntityList)) {
            return;
        }

        this.listener = listener;

        // New lists on each call keep list, imgList and textList index-aligned, so position i in
        // each refers to the same tab.
        list = new ArrayList<TabEntity>();
        imgList = new ArrayList<ImageView>();
        textList = new ArrayList<TextView>();
        list.addAll(tabEntityList);

        final int size = list.size();
        for (int i = 0; i < size; i++) {

            View rootview = null;
            // Entry i is bound to the i-th slot of the inflated layout, which provides five slots.
            switch (i) {
                case 0:
                    rootview = tabview.findViewById(R.id.tab1);
                    break;

                case 1:
                    rootview = tabview.findViewById(R.id.tab2);
                    break;

                case 2:
                    rootview = tabview.findViewById(R.id.tab3);
                    break;

                case 3:
                    rootview = tabview.findViewById(R.id.tab4);
                    break;

                case 4:
                    rootview = tabview.findViewById(R.id.tab5);
                    break;


            }

            imgList.add((ImageView) rootview.findViewById(R.id.tab_indicator_iv));

            TextView tab_indcator_tv = (TextView) rootview
                    .findViewById(R.id.tab_indcator_tv);
            tab_indcator_tv.setText(list.get(i).textResource);
            textList.add(tab_indcator_tv);

            rootview.setTag(Integer.valueOf(i));
            rootview.setOnClickListener(this);

        }

        changeTab(0);

    }

    @Override
    public void onClick(View v) {

        int tag = (Integer) v.getTag();
        // Tags survive from earlier calls, so after a shorter list replaces a longer one, clicks
        // on the leftover slots are ignored here.
        if (tag >= list.size()) {
            return;
        }
        TabEntity tabEntity = list.get(tag);
        boolean enableChange = true;
        if (tabEntity.preClickCallback) {
            if (null != listener) {
                enableChange = listener.enableChange(tag);
            }
        }

        if (enableChange) {
            // The listener is notified before changeTab repaints the bar.
            if (null != listener) {
                listener.onClick(tag);
            }
            changeTab(tag);
        }
    }

    /**
     * Needs an earlier fillData with a non-empty list, since imgList is null until then. On a
     * four-tab bar, changeTab(2) gives tab 2 its select resources and tabs 0, 1 and 3 their
     * unselect ones; an index outside 0 to size-1 leaves every tab unselected.
     */
    public void changeTab(int tag) {

        for (int i = 0; i < imgList.size(); i++) {

            TabEntity bean = list.get(i);
            if (i == tag) {

                imgList.get(i).setImageResource(bean.selectBgResource);
                textList.get(i).setTextColor(res.getColor(bean.selectTextColor));

            } else {

                imgList.get(i).setImageResource(bean.unSelectBgResource);
                textList.get(i).setTextColor(res.getColor(bean.unSelectTextColor));

            }

        }

    }



}
