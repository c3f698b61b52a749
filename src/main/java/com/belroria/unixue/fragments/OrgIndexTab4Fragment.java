/*
 * Shows an organization's teachers in a list. initView builds the list and adapter and requests
 * page 0 through OrgTeacherListProtocol for the current org_id. The protocol callback shows any
 * cached rows, then replaces or extends them with the network result, or toasts a failure message.
 * Tapping a row opens TeacherDetailsActivity for that teacher.
 */
package com.belroria.unixue.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.activity.TeacherDetailsActivity;
import com.belroria.unixue.adapters.TeacherListAdapter;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrgTeacherListProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.dragtoplayout.AttachUtil;

import java.util.List;

import org.apache.http.Header;

/** 机构教师
 */
public class OrgIndexTab4Fragment extends BaseLibFragment {

	ListView lv_home_class;

	TeacherListAdapter adapter;

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setContentView(R.layout.fragment_orgindextab3);
		lv_home_class = (ListView) mContentView.findViewById(R.id.lv_home_class);
		adapter = new TeacherListAdapter(context);

		lv_home_class.setAdapter(adapter);

		lv_home_class.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, not only on changes, so event bus subscribers
				// receive the result of AttachUtil.isAdapterViewAttach for this list many times.
				eventBus.post(AttachUtil.isAdapterViewAttach(view));
			}
		});
		
		lv_home_class.setOnItemClickListener(itemClickListener);
		page = 0;
		// The first request is a refresh, so its result replaces the adapter contents; setOrg_id
		// must be called before this runs, or page 0 is requested for org_id 0.
		getData(true, page);
	}

	/**
	 * Advanced only after a non-refresh load returns rows.
	 */
	int page = 0;

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
			TeacherEntity entity = (TeacherEntity) adapter.getItem(postion);
			Intent intent = new Intent(context, TeacherDetailsActivity.class);
			// The teacher id is passed under the extra key "key_id".
			intent.putExtra("key_id", entity.getTeacher_id());
			startActivityWithAnimation(intent);
		}
	};

	@Override
	protected void processLogic(Bundle savedInstanceState) {

	}

	@Override
	protected void onUserVisible(boolean isUserVisible) {

	}

	/**
	 * Page size sent with every request, and the count compared against to decide whether more
	 * pages exist.
	 */
	int DEFALUTSIZE = 200;

	boolean canLoadMore = true;

	long org_id;
	
	public void setOrg_id(long org_id) {
		this.org_id = org_id;
	}

	private void getData(final boolean isRefresh, final int _page) {
		OrgTeacherListProtocol protocol = new OrgTeacherListProtocol(org_id, _page, DEFALUTSIZE);
		protocol.execute(context, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				List<TeacherEntity> courseEntityList = (List<TeacherEntity>) object;
				if (!CheckUtil.isEmpty(courseEntityList)) {
					// Shows cached rows only when the list is non-empty, and returns false in
					// every case.
					adapter.resetData(courseEntityList);
				}
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {

				// A result that arrives after isCancelNetwork() reports true is dropped without
				// touching the list.
				if (isCancelNetwork()) {
					return;
				}

				if (isSuccess) {
					List<TeacherEntity> list_temp = (List<TeacherEntity>) object;

					if (CheckUtil.isEmpty(list_temp) || list_temp.size() < DEFALUTSIZE) {
						canLoadMore = false;
					} else {
						canLoadMore = true;
					}

					// This second check sets the value that is kept: a null list leaves
					// canLoadMore true, while a list of 150 rows, under 200, sets it false.
					if (list_temp != null && list_temp.size() < DEFALUTSIZE) {
						canLoadMore = false;
					} else {
						canLoadMore = true;
					}

					if (isRefresh) {
						adapter.resetData(list_temp);
						lv_home_class.setSelection(0);
					} else {
						// An empty page neither changes the list nor advances page.
						if (!CheckUtil.isEmpty(list_temp)) {
							adapter.addData(list_temp);
							page++;
						}
					}
				}

			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {

				String msg = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msg)) {
					ToastUtil.showStringToast(msg);
					// Returns true only when a non-empty message was shown as a toast.
					return true;
				}

				return false;
			}

		});

	}

}
