/*
 * Shows a list with an inflated header whose two title rows open the learning-materials and ask
 * screens, while an AskAdapter supplies the rows. initView binds list_view, adds the header and
 * sets the adapter. After that, every scroll callback posts the list's attach state to the event
 * bus.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.AskActivity;
import com.belroria.unixue.activity.LearnMaterialsActivity;
import com.belroria.unixue.adapters.AskAdapter;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

//直播课详情,话题
public class CouseLiveTab3Fragment extends BaseLibFragment {

    @Bind(R.id.list_view)
    ListView list_view;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_course_live_tab3);
        // Has to come before initHeadView, which uses list_view.
        ButterKnife.bind(this, mContentView);
        initHeadView();
        AskAdapter askAdapter = new AskAdapter(context);
        // The header is added before setAdapter, because on older Android versions calling
        // addHeaderView after setAdapter throws.
        list_view.setAdapter(askAdapter);
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Posts on every onScroll callback; changes of scroll state are ignored.
                eventBus.post(AttachUtil.isAdapterViewAttach(view));
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {

    }

    @Override
    protected void onUserINVisible() {
        super.onUserINVisible();
    }

    private void initHeadView() {
        // Inflated with a null parent, so the layout_ attributes on the header's root are not
        // applied.
        View view = View.inflate(context, R.layout.fragment_course_live_tab3_head, null);
        ViewHolder viewHolder = new ViewHolder(view);
        list_view.addHeaderView(view);

        // Only the two title rows get click handlers here, and each one opens its screen with the
        // base fragment's transition.
        viewHolder.learn_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnimation(new Intent(context, LearnMaterialsActivity.class));

            }
        });
        viewHolder.answer_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnimation(new Intent(context, AskActivity.class));

            }
        });

    }


    /**
     * Holds the header's views. The constructor's ButterKnife.bind fills every annotated field
     * through the generated ViewHolder binder.
     */
    static class ViewHolder {

        @Bind(R.id.learn_title_layout)
        LinearLayout learn_title_layout;
        @Bind(R.id.study_layout1)
        LinearLayout study_layout1;
        @Bind(R.id.study_iv1)
        ImageView study_iv1;
        @Bind(R.id.study_tv1)
        TextView study_tv1;
        @Bind(R.id.study_iv2)
        ImageView study_iv2;
        @Bind(R.id.study_tv2)
        TextView study_tv2;
        @Bind(R.id.study_layout2)
        LinearLayout study_layout2;
        @Bind(R.id.study_i3)
        ImageView study_i3;
        @Bind(R.id.study_tv3)
        TextView study_tv3;
        @Bind(R.id.study_layout3)
        LinearLayout study_layout3;
        @Bind(R.id.study_iv4)
        ImageView study_Iv4;
        @Bind(R.id.study_tv4)
        TextView study_tv4;
        @Bind(R.id.study_layout4)
        LinearLayout study_layout4;
        @Bind(R.id.answer_title_layout)
        LinearLayout answer_title_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
