/*
 * Catalog tab listing course sections for CourseLiveDetailActivity. initView inflates the layout
 * and creates the adapter, and setData fills it later. Item clicks are forwarded to the listener
 * registered through setOnitemclickLister. Touches on the list post its attach state on EventBus,
 * and PlayingEvent updates the adapter's play status.
 */
package com.belroria.unixue.fragments;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.adapters.CouseLiveCataLogAdapter;
import com.belroria.unixue.entity.CourseSectionEntity;
import com.belroria.unixue.event.PlayingEvent;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

import java.util.List;

public class CouseLiveTab1Fragment extends BaseLibFragment {
    ListView listview;
    CouseLiveCataLogAdapter cataLogAdapter;
    CataLogOnItemClickLister onitemclickLister;

    public void setOnitemclickLister(CataLogOnItemClickLister onitemclickLister) {
        this.onitemclickLister = onitemclickLister;
    }

    CouseLiveCataLogAdapter.MyOnItemClick myOnItemClick=new CouseLiveCataLogAdapter.MyOnItemClick() {
        @Override
        public void onItemClick(int position) {
            // Forwards the clicked section with isFromUser false, and does nothing while no
            // listener is registered.
            if(!CheckUtil.isEmpty(onitemclickLister)) onitemclickLister.onItemClick((CourseSectionEntity) cataLogAdapter.getItem(position), false);
        }
    };
    CourseLiveDetailActivity activity;
    ImageView iv_circle;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_couselivetab1);
        // The cast assumes the host is CourseLiveDetailActivity; any other host throws
        // ClassCastException.
        activity = (CourseLiveDetailActivity) getActivity();
        iv_circle = (ImageView) mContentView.findViewById(R.id.iv_circle);
        listview = (ListView) mContentView. findViewById(R.id.listview);
        activity = (CourseLiveDetailActivity) getActivity();
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posts the result of AttachUtil.isAdapterViewAttach on every touch event;
                // returning false still lets the list handle the touch and scroll normally.
                eventBus.post(AttachUtil.isAdapterViewAttach(listview));
                return false;
            }
        });
        cataLogAdapter = new CouseLiveCataLogAdapter(context,myOnItemClick);
    }

    public void setData(List<CourseSectionEntity> course_sections,boolean isFirstInit){
            // A null or empty list is ignored, so the previous rows stay; otherwise the data is
            // replaced and the adapter is set on the list again.
            if (!CheckUtil.isEmpty(course_sections)) {
                cataLogAdapter.resetData(course_sections);
                listview.setAdapter(cataLogAdapter);
            }
    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }



    @Override
    protected void onUserVisible(boolean isFirstTime) {

    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();
    }

    /**
     * EventBus 2 calls onEvent on the posting thread; the adapter's status text follows whether
     * playback is allowed.
     */
    public void onEvent(PlayingEvent event) {
        cataLogAdapter.setStatusText(event.isCanPlay());
    }


    /**
     * Callback for catalog clicks; the internal click path always passes false for isFromUser.
     */
    public interface CataLogOnItemClickLister {
        void onItemClick(CourseSectionEntity courseSection,boolean isFromUser);
    }
}
