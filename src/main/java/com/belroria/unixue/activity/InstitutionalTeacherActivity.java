/*
 * Shows a paged list of teachers for one organisation, whose id arrives as a long intent extra
 * under KEY_ORG_ID. initView builds the list and its BGARefreshLayout, then loads page 0. Later,
 * the layout's pull-to-refresh and load-more callbacks call getData again. getData sends an
 * OrgTeacherListProtocol request, and its callback either replaces or appends adapter rows. The
 * callback also updates the shared page and canLoadMore fields, which decide the next load-more
 * request.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.TeacherListAdapter;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrgTeacherListProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class InstitutionalTeacherActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    ListView listview_two;
    TeacherListAdapter adapter;
    BGARefreshLayout rlListviewRefresh;

    long org_id;
    public final static String KEY_ORG_ID = "key_org_id";
    /**
     * Index of the last page appended. Refresh sets it back to 0, and load-more asks for page + 1,
     * raising it only after that page arrives non-empty.
     */
    int page = 0;
    /**
     * Page size sent with each request. It is also the threshold for canLoadMore: a page shorter
     * than this is treated as the last one.
     */
    int size = 20;
    boolean canLoadMore = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutional_teacher);
        // A missing extra gives 0. getData returns without sending a request whenever
        // CheckUtil.isEmpty reports this id as empty.
        org_id = getIntent().getLongExtra(KEY_ORG_ID, 0);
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

        setActionBarTitle(R.string.act_institutional_title);

        listview_two = (ListView) findViewById(R.id.listview_two);

        rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);
        rlListviewRefresh.setDelegate(this);
        rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        adapter = new TeacherListAdapter(context);
        listview_two.setAdapter(adapter);
        getData(true, page, true, true);
        addListener();
    }

    private Handler handler = new Handler();

    private void addListener() {
        listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View parent_view, int position, long id) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * isRefresh chooses between replacing the list (refresh) and appending to it (load-more).
     * pageIndex is the page requested, with size items per page.
     */
    private void getData(final boolean isRefresh, int pageIndex, boolean isrote, final boolean isFirst) {
        if (CheckUtil.isEmpty(org_id)) return;

        OrgTeacherListProtocol orgTeacherListProtocol = new OrgTeacherListProtocol(org_id, pageIndex, size);
        orgTeacherListProtocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
                // Only a refresh shows the top refreshing indicator and re-enables load-more,
                // since a new first page restarts paging.
                if (isRefresh) {
                    rlListviewRefresh.beginRefreshing();
                    canLoadMore = true;
                }
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object t) {
                List<TeacherEntity> list_teacher = (List<TeacherEntity>) t;
                // Cached data is shown only for a refresh, and only when it is non-empty. The
                // method always returns false.
                if (isRefresh && !CheckUtil.isEmpty(list_teacher))
                    adapter.resetData(list_teacher);
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object t) {
                // When isCancelNetwork() reports true, the callback returns without ending the
                // refresh or loading indicators.
                if (isCancelNetwork()) {
                    return;
                }
                rlListviewRefresh.endRefreshingAndLoadingMore();
                if (isSuccess) {
                    List<TeacherEntity> list_teacher = (List<TeacherEntity>) t;
                    // Example: with size 20, a page of 15 or 0 teachers sets canLoadMore to false,
                    // so the next load-more ends at once. A page of exactly 20 keeps it true.
                    if (CheckUtil.isEmpty(list_teacher) || list_teacher.size() < size) {
                        canLoadMore = false;
                    } else
                        canLoadMore = true;
                    if (!CheckUtil.isEmpty(list_teacher)) {
                        if (isRefresh) {
                            adapter.resetData(list_teacher);
                            listview_two.setSelection(0);
                        } else {
                            adapter.addData(list_teacher);
                            // Only a successful, non-empty append advances page, so a failed or
                            // empty load-more asks for the same page index next time.
                            page++;
                        }
                    } else if (isRefresh) {
                        // An empty refresh clears the old rows instead of leaving the previous
                        // list on screen.
                        adapter.resetData(new ArrayList<TeacherEntity>());
                    }
                } else
                    ToastUtil.showStringToast(msg);
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity netErrorEntity) {
                rlListviewRefresh.endRefreshingAndLoadingMore();
                // Returns true only when a non-empty message was shown as a toast.
                String msg = NetErrorEntity.getMsg(netErrorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 0;
        getData(true, page, false, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When canLoadMore is false, the loading indicator is ended at once and false is returned.
        // Otherwise the next page, page + 1, is requested; for example, page 1 right after the
        // first load.
        if (canLoadMore)
            getData(false, page + 1, false, false);
        else {
            rlListviewRefresh.endLoadingMore();
            return false;
        }
        return true;
    }
}
