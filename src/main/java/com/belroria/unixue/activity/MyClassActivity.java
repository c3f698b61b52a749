/*
 * Lists the user's course orders in a pull-to-refresh ListView and opens a video or course screen
 * when a row is tapped. Resuming and pulling down both reset page to 0 and request a refresh,
 * while reaching the list's end requests page + 1 only while canLoadMore holds. getData keeps a
 * single OrderSearchProtocol in protocol and cancels the previous one before starting another. Its
 * callback updates the adapter, page, canLoadMore and the footer. choose narrows each batch to
 * paid or appraised orders before the adapter sees it.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.MyClassAdapter;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.VideoEntity;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.OrderSearchProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程
 */
public class MyClassActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener {


    @Bind(R.id.myclass_refresh)
    BGARefreshLayout myclass_refresh;
    @Bind(R.id.lv_class)
    ListView lv_class;
    MyClassAdapter adapter;

    /**
     * page is the last page loaded, starting at 0. Load-more requests page + 1 and moves page
     * forward only after that page returns rows.
     */
    int page = 0;
    /**
     * A batch shorter than this ends paging. With 20, a reply of 15 orders sets canLoadMore to
     * false.
     */
    int DEFALUTSIZE = 20;               //默认的每页请求最大个数
    int index = 0;
    FrameLayout footview;

    /**
     * Holds only the newest request, so getData can cancel it before starting the next.
     */
    OrderSearchProtocol protocol;
    boolean canLoadMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclass);
        ButterKnife.bind(MyClassActivity.this);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter's count belong to the footer view, which has no
        // OrderEntity behind it.
        if (position >= adapter.getCount()) {
            return;
        }
        OrderEntity entity = (OrderEntity) adapter.getItem(position);
        // An order with videos plays its first video's URL. Otherwise a non-empty course id opens
        // the course, and an order with neither does nothing.
        if (!CheckUtil.isEmpty(entity.getVideos())) {
            VideoEntity[] videolist = entity.getVideos();
            if (CheckUtil.isEmpty(videolist)) {
                ToastUtil.showToast(R.string.course_video_empty);
            } else {
                VideoEntity videoEntity = videolist[0];
                if (CheckUtil.isEmpty(videoEntity.getUrl())) {
                    ToastUtil.showToast(R.string.course_video_url_empty);
                } else {
                    String url = videoEntity.getUrl();
                    Intent videoIntent = new Intent(context, VideoActivity.class);
                    videoIntent.putExtra("video_url", url);
                    startActivityWithAnimation(videoIntent);
                }
            }
        } else if (!CheckUtil.isEmpty(entity.getCourse_id())) {
            ActivityUtil.startCourseActivity(this, entity.getCourse_id(), entity.getData_type());
        }
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.my_course);

        // The inflated footer sits inside a FrameLayout, which is the view initListFootview shows
        // or hides.
        View tempview = View.inflate(context, R.layout.activity_myclass_foot, null);
        footview = new FrameLayout(context);
        footview.addView(tempview, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer is added before setAdapter, which older ListView versions require.
        lv_class.addFooterView(footview);
        lv_class.setOnItemClickListener(this);

        myclass_refresh.setDelegate(this);
        BGANormalRefreshViewHolder normalRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        myclass_refresh.setRefreshViewHolder(normalRefreshViewHolder);

        adapter = new MyClassAdapter(context);
        lv_class.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads as a refresh from page 0, so the list reflects orders changed on other screens.
        page = 0;
        getData(true, page);
    }

    @Override
    protected void onPause() {
        // Stops any running refresh or load-more indicator so it does not keep spinning after the
        // screen is left.
        if (myclass_refresh != null) {
            myclass_refresh.endRefreshingAndLoadingMore();
        }
        super.onPause();
    }

    /**
     * 设置列表 footview 的显示
     */
    public void initListFootview() {
        // The footer is visible only when the adapter has rows, so an empty list shows no footer.
        if (!CheckUtil.isEmpty(adapter)) {
            if (adapter.getCount() > 0) {
                footview.setVisibility(View.VISIBLE);
            } else {
                footview.setVisibility(View.GONE);
            }
        }
    }


    /***
     * 获取数据
     */
    void getData(final boolean isRefresh, int _page) {
        // Cancelling the old request and checking isCancelNetwork in onSuccess keep a superseded
        // reply from overwriting newer rows.
        if (protocol != null) {
            protocol.cancel();
        }

        protocol = new OrderSearchProtocol(OrderStatusTypeEnum.StatusAll, _page, DEFALUTSIZE);
        protocol.execute(tokenHandler, new BaseProtocol.CallBack() {

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                // On a refresh, buffered orders are shown right away. choose gets false here so
                // the buffer never raises the empty-list toast.
                if (isRefresh) {
                    List<OrderEntity> orderEntityList = (List<OrderEntity>) object;
                    adapter.resetData(choose(false, orderEntityList));
                    initListFootview();
                }
                return false;
            }

            @Override
            public void onStart() {
                // A refresh shows the top spinner and re-enables load-more, because the first page
                // may be full again.
                if (isRefresh) {
                    myclass_refresh.beginRefreshing();
                    canLoadMore = true;
                }
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (!isCancelNetwork()) {
                    myclass_refresh.endRefreshingAndLoadingMore();
                    if (isSuccess) {
                        List<OrderEntity> orderEntityList = (List<OrderEntity>) object;
                        List<OrderEntity> list = new ArrayList<>();

                        // The test counts the unfiltered batch. For example, 20 orders of which 5
                        // are paid keeps canLoadMore true and adds 5 rows, so filtering alone does
                        // not stop paging.
                        if (orderEntityList != null && orderEntityList.size() < DEFALUTSIZE) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }

                        //过滤
                        list = choose(isRefresh, orderEntityList);
                        // A refresh replaces the rows and scrolls to the top. Load-more appends,
                        // and page advances whenever the server returned rows for that page.
                        if (isRefresh) {
                            adapter.resetData(list);
                            lv_class.setSelection(0);
                        } else {
                            if (!CheckUtil.isEmpty(list)) {
                                adapter.addData(list);
                            }
                            // page advances on the raw batch, so a page whose orders were all
                            // filtered out is still skipped next time.
                            if (!CheckUtil.isEmpty(orderEntityList)) {
                                page++;
                            }
                        }
                        initListFootview();
                    }

                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure only stops the indicators. The rows, page and canLoadMore stay as they
                // were.
                myclass_refresh.endRefreshingAndLoadingMore();

            }
        });

    }

    /**
     * 过滤数据
     */
    private List<OrderEntity> choose(boolean isRefresh, List<OrderEntity> _list) {
        List<OrderEntity> list;
        // Empty or null input returns null. The toast appears only on a refresh, so an empty later
        // page is silent.
        if (CheckUtil.isEmpty(_list)) {
            if (isRefresh) ToastUtil.showStringToast("暂无课程");
            list = null;
        } else {
            //过滤
            list = new ArrayList<>();
            for (OrderEntity orderEntity : _list) {
                // Only orders whose state matches the StatusPaid or StatusAppraise key are kept.
                // Every other state is dropped.
                if (orderEntity.getState().equals(OrderStatusTypeEnum.StatusPaid.get_key()) || orderEntity.getState().equals(OrderStatusTypeEnum.StatusAppraise.get_key())) {
                    list.add(orderEntity);
                }
            }
        }
        return list;
    }


    /**
     * 触发刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pulling down restarts from page 0, the same as onResume.
        page = 0;
        getData(true, page);
    }

    /**
     * 触发加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean result = false;
        // Returning true starts a load. When no more pages remain, the load-more indicator is
        // ended at once and false is returned.
        if (canLoadMore) {
            getData(false, (page + 1));
            result = true;
        } else {
            myclass_refresh.endLoadingMore();
        }
        return result;
    }
}
