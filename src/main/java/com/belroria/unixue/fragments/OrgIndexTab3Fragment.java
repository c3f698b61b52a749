/*
 * Lists every course of one organization in the third tab. initView sets up the adapter and the
 * scroll listener, then requests the first page through OrgCourseListProtocol using the org_id
 * given earlier through setOrg_id. The callback first shows any cached list, then replaces the
 * list on a refresh or appends to it on a later page, and shows a toast on failure when the error
 * carries a message. Tapping a course opens it through ActivityUtil.
 */
package com.belroria.unixue.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.BaseActivity;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrgCourseListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;

import java.util.List;

import org.apache.http.Header;

/**
 * 类描述:机构首页Tab3   全部课程
 */
public class OrgIndexTab3Fragment extends BaseLibFragment {
    ListView lv_home_class;
    CouseAdapter classNewdapter;
    /**
     * Read when initView starts the first request, so setOrg_id has to be called before the view
     * is created.
     */
    long org_id;
    int page = 0;
    /**
     * Page size sent with each request; a page with fewer items than this is taken as the last
     * one.
     */
    int DEFALUTSIZE = 200;
    boolean canLoadMore = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_orgindextab3);
        lv_home_class = (ListView) mContentView.findViewById(R.id.lv_home_class);
        classNewdapter = new CouseAdapter(context);
        classNewdapter.setLocation_auto(location_auto);
        classNewdapter.setShowDistance(isShowDistance());
        classNewdapter.setOnItemChildClickListener(childClickListener);
        lv_home_class.setAdapter(classNewdapter);
        lv_home_class.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll callback posts AttachUtil's attach state for the list on the event
                // bus.
                eventBus.post(AttachUtil.isAdapterViewAttach(view));
            }
        });
        page = 0;
        getData(true, page);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible(boolean isUserVisible) {
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    /**
     * 请求网络数据逻辑
     */
    private void getData(final boolean isRefresh, final int _page) {
        // The request carries the organization id, the zero-based page and the page size of 200.
        final OrgCourseListProtocol orgCourseListProtocol = new OrgCourseListProtocol(org_id, _page, DEFALUTSIZE);

        orgCourseListProtocol.execute(context, new LibBaseProtocol.CallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object object) {
                List<CourseEntity> courseEntityList = (List<CourseEntity>) object;
                if (!CheckUtil.isEmpty(courseEntityList)) {
                    // Cached courses are shown only when the cache is not empty; the method
                    // returns false whatever the cache holds.
                    classNewdapter.resetData(courseEntityList);
                }
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                // Results that arrive after the network part was cancelled are ignored.
                if (isCancelNetwork())
                    return;
                if (isSuccess) {
                    List<CourseEntity> list_temp = (List<CourseEntity>) object;
                    if (CheckUtil.isEmpty(list_temp) || list_temp.size() < DEFALUTSIZE)
                        canLoadMore = false;
                    else
                        canLoadMore = true;
                    // This second check sets the value that sticks: a page of 150 items sets
                    // canLoadMore to false, and a full page of 200 sets it to true.
                    if (list_temp != null && list_temp.size() < DEFALUTSIZE) {
                        canLoadMore = false;
                    } else {
                        canLoadMore = true;
                    }
                    // A refresh replaces the list and scrolls back to the top without changing
                    // page; a load-more appends the items and advances page only when something
                    // came back.
                    if (isRefresh) {
                        classNewdapter.resetData(list_temp);
                        lv_home_class.setSelection(0);
                    } else {
                        if (CheckUtil.isEmpty(list_temp))
                            return;
                        classNewdapter.addData(list_temp);
                        page++;
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers,
                                     NetErrorEntity errorEntity) {
                // When the error has a message it is shown as a toast and true is returned;
                // otherwise false is returned.
                String msg = NetErrorEntity.getMsg(errorEntity);
                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 课程点击事件
     */
    BGAOnItemChildClickListener childClickListener = new BGAOnItemChildClickListener() {
        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
            CourseEntity entity = (CourseEntity) classNewdapter.getItem(position);
            // getActivity() is cast to BaseActivity, so the host activity must extend it.
            ActivityUtil.startCourseActivity(((BaseActivity) getActivity()), entity);
        }
    };
}
