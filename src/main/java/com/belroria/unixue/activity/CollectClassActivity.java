/*
 * Shows the user's collected courses in a pull-to-refresh list whose rows swipe open to reveal a
 * delete area. The list is fetched each time the screen resumes and each time the user pulls down,
 * and a successful result replaces the adapter's data. Tapping a row's delete area sends a cancel
 * request for that course and removes the row on success, while tapping the row body opens the
 * course screen. initView creates the adapter after views are bound in onCreate, and the scroll
 * listener and request callbacks all depend on it existing by then.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CollectClassListAdapter;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.CancelCourseProtocol;
import com.belroria.unixue.net.CollectCourseListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.List;

/**
 * 描述：收藏界面
 */
public class CollectClassActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnItemChildClickListener {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.rl_listview_refresh)
    BGARefreshLayout rlListviewRefresh;

    /**
     * Created in initView; the scroll listener and both request callbacks dereference it, so it
     * must be set before the first scroll or response.
     */
    CollectClassListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_class);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_collect_txt);
        rlListviewRefresh.setDelegate(this);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Closes any swiped-open row as soon as the user starts dragging, so a revealed
                // delete area does not stay open while rows move.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    adapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
        rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,false));
        adapter = new CollectClassListAdapter(this, true);
        adapter.setOnItemChildClickListener(this);
        listview.setAdapter(adapter);
        initScroll( listview,adapter);
    }

    @Override
    protected void onResume() {
        // Fetching here rather than only in onCreate reloads the list on the first start and again
        // after returning from another screen, such as the course screen opened from a row.
        reqCourse();
        super.onResume();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reqCourse();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is not offered: the footer is ended at once and false is returned to the
        // layout.
        rlListviewRefresh.endLoadingMore();
        return false;
    }


    /**
     * Each call builds a new request; its onStart shows the refresh header, so a fetch started
     * from onResume also shows the spinner.
     */
    private void reqCourse() {
        CollectCourseListProtocol  protocol = new CollectCourseListProtocol();

        protocol.execute(tokenHandler,new BaseProtocol.CallBack() {
            @Override
            public boolean onUseBufferDataAndCancelNetwork (Object object) {
                return false;
            }
            @Override
            public void onStart() {
                rlListviewRefresh.beginRefreshing();
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // When isCancelNetwork is true the response is dropped entirely, including closing
                // the refresh header.
                if(!isCancelNetwork()){
                    // Closed before the result is checked, so the header goes away for both a
                    // successful and a failed result.
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                    if(isSuccess){
                        List<CourseEntity> list =(List<CourseEntity>) object;
                        // An empty result is still handed to resetData rather than skipped, and a
                        // toast then reports that there are no collected courses.
                        if(!CheckUtil.isEmpty(list)){
                            adapter.resetData(list);
                            // Jumps back to the first row after new data arrives, so the list does
                            // not stay scrolled to an old offset.
                            listview.setSelection(0);
                        }else{
                            adapter.resetData(list);
                            ToastUtil.showStringToast("暂无收藏的课程");
                        }

                    }else{
                        ToastUtil.showStringToast(msg);
                    }
                }

            }


            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On a network failure only the refresh header is closed; no toast is shown and
                // the adapter keeps its current rows.
                rlListviewRefresh.endRefreshing();
            }
        });
    }

    /**
     * Handles clicks on views inside a row; object is cast to the row's CourseEntity and position
     * is the index handed to removeItem.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, final View childView, final int position, Object object) {
        if(!CheckUtil.isEmpty(childView)) {
            switch (childView.getId()) {
                case R.id.ll_del:
                    CourseEntity entity = (CourseEntity) object;
                    //取消收藏
                    CancelCourseProtocol  cancelCourseProtocol = new CancelCourseProtocol(entity.getCourse_id(),"N");
                    cancelCourseProtocol.execute(tokenHandler, new BaseProtocol.CallBack() {
                        @Override
                        public boolean onUseBufferDataAndCancelNetwork (Object object) {
                            return false;
                        }


                        @Override
                        public void onStart() {
                            // The delete button stays unclickable while the request runs, so the
                            // same row cannot send a second cancel. A failure or a failed result
                            // re-enables it.
                            childView.setClickable(false);
                        }
                        @Override
                        public void onSuccess(boolean isSuccess, String msg, Object object) {
                            if(!isCancelNetwork()) {
                                if (isSuccess) {
                                    ToastUtil.showStringToast("删除成功！");
                                    // The row is removed locally instead of refetching the list,
                                    // so its button is never re-enabled; the opened swipe layout
                                    // that exposed it is then closed.
                                    adapter.removeItem(position);
                                    adapter.closeOpenedSwipeItemLayout();
                                } else {
                                    childView.setClickable(true);
                                    ToastUtil.showStringToast(msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            childView.setClickable(true);
                        }
                    });
                    break;
                case R.id.ll_item_class:
                    CourseEntity entity2 = (CourseEntity) object;
                    // A row without a course id does nothing; otherwise its id and data type are
                    // passed to the course screen.
                    if(!CheckUtil.isEmpty(entity2.getCourse_id())){
                        ActivityUtil.startCourseActivity(this, entity2.getCourse_id(), entity2.getData_type());
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
