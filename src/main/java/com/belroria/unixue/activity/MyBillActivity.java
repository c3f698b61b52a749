/*
 * Shows the user's order history as a paged list with pull-to-refresh and load-more.
 * getRefreshData resets to page 0, and getData fetches one page of DEFALUTSIZE orders through
 * OrderHistoryProtocol. The callback either replaces the adapter's rows (refresh) or appends them
 * (load more), then recomputes canLoadMore from the page size. The refresh layout's delegate
 * methods feed back into these same two calls. Tapping a row opens AdvanceResultActivity for that
 * order, and an empty-state view appears whenever the adapter holds no rows.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.MyBillListAdapter;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderHistoryEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderHistoryProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.List;

import org.apache.http.Header;

public class MyBillActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    MyBillListAdapter adapter;
    @Bind(R.id.listview_two)
    ListView listview_two;
    @Bind(R.id.rl_refresh)
    BGARefreshLayout rlListviewRefresh;
    @Bind(R.id.li_nodata)
    LinearLayout li_nodata;
    /**
     * Cleared when a page comes back shorter than DEFALUTSIZE; the onStart of a refresh sets it
     * again.
     */
    boolean canLoadMore = true;

    /**
     * Page size sent with each request, and the threshold for deciding whether more pages exist.
     */
    int DEFALUTSIZE = 20;
    /**
     * Index of the last page loaded, starting at 0. Load more asks for page + 1, and page advances
     * only once that page brings rows.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybill);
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
        setActionBarTitle(R.string.act_my_bill);

        // With the activity as delegate, pull and load-more gestures come back to the two
        // onBGARefreshLayout methods below.
        rlListviewRefresh.setDelegate(this);
        //设置下拉刷新样式
        rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        adapter = new MyBillListAdapter(this);
        listview_two.setAdapter(adapter);
        listview_two.setOnItemClickListener(itemClickListener);

        getRefreshData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getRefreshData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean b;
        if (canLoadMore) {
            getData(false, page + 1);
            b = true;
        } else {
            // Ends the footer animation at once; returning false reports that no load was started.
            rlListviewRefresh.endLoadingMore();
            b = false;
        }
        return b;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's row at the tapped position supplies the order id and order type passed
            // as extras.
            OrderHistoryEntity entity = (OrderHistoryEntity) adapter.getItem(position);
            Intent intent = new Intent(context, AdvanceResultActivity.class);
            intent.putExtra("KEY_ORDER_TYPE", "key_order_type_getorder");
            intent.putExtra("key_order_id", entity.getOrder_id());
            intent.putExtra("key_order_search_type", entity.getOrder_type());
            startActivityWithAnimation(intent);
        }
    };

    /**
     * 默认刷新
     */
    public void getRefreshData() {
        page = 0;
        getData(true, page);
    }

    private void getData(final boolean isRefresh, final int _page) {
        OrderHistoryProtocol protocol = new OrderHistoryProtocol(_page, DEFALUTSIZE);
        protocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                // Only a refresh shows the header spinner and re-enables load more; a load-more
                // request leaves both alone.
                if (isRefresh) {
                    rlListviewRefresh.beginRefreshing();
                    canLoadMore = true;
                }
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object msObjet) {
                // Once the request is cancelled, the result is ignored and no view is touched.
                if (!isCancelNetwork()) {
                    rlListviewRefresh.endRefreshingAndLoadingMore();
                    if (isSuccess) {
                        List<OrderHistoryEntity> list_temp = (List<OrderHistoryEntity>) msObjet;
                        // Example: 20 rows back means another page may exist, while 13 rows marks
                        // the last page. A null list keeps load more enabled.
                        if (list_temp != null && list_temp.size() < DEFALUTSIZE) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }

                        if (isRefresh) {
                            // A refresh replaces all rows and scrolls back to the top.
                            adapter.resetData(list_temp);

                            listview_two.setSelection(0);
                        } else {
                            // An empty load-more page neither appends rows nor advances page, so
                            // the next attempt asks for the same page number again.
                            if (!CheckUtil.isEmpty(list_temp)) {
                                adapter.addData(list_temp);
                                page++;
                            }
                        }

                        initHintImage();
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                rlListviewRefresh.endRefreshingAndLoadingMore();
                boolean b;
                String msg = NetErrorEntity.getMsg(errorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    b = true;
                } else {
                    b = false;
                }
                return b;
            }
        });
    }


    public void initHintImage() {
        // Shows the no-data view when the adapter is empty or missing and hides it otherwise. It
        // runs after each successful load.
        if (CheckUtil.isEmpty(adapter) || adapter.getCount() == 0) {
            li_nodata.setVisibility(View.VISIBLE);

        } else {
            li_nodata.setVisibility(View.GONE);
        }
    }

}
