/*
 * Shows the user's saved courses or saved institutions in one pull-to-refresh list, swapping
 * between two adapters according to the header segment. Every list fetch goes through reqByType,
 * which is called on resume, on a segment change and on pull-down. Each fetch cancels the list
 * request held in the shared protocol field before starting its own. Rows can be swiped: a touch
 * scroll closes an open row, tapping a row opens its detail screen, and tapping a delete child
 * sends a cancel request and removes that row on success.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CouseAdapter;
import com.belroria.unixue.adapters.OrganizationListAdapter;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.net.CancelCourseProtocol;
import com.belroria.unixue.net.CancelOrgProtocol;
import com.belroria.unixue.net.CollectCourseListProtocol;
import com.belroria.unixue.net.CollectOrgListProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LibJosnBaseProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.List;

import org.apache.http.Header;

public class CollectInstitutionActivity extends BaseLocationActivity implements
		BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

	/**
	 * Intent extra that picks the segment to open on; without it the left (course) segment is
	 * used.
	 */
	public static final String KEY_SELECT_SEG = "KEY_select_seg";
	@Bind(R.id.rl_refresh_institution)
	BGARefreshLayout rl_refresh_institution;
	@Bind(R.id.lv_institution)
	ListView lv_institution;
	@Bind(R.id.common_left_lay)
	RelativeLayout common_left_lay;
	@Bind(R.id.segment)
	HeadSegmentButton segment;
	/**
	 * The left segment means courses through adapterClass; any other value means institutions
	 * through adapterOrg.
	 */
	int select_seg = HeadSegmentButton.SEGMENT_LEFT;
	OrganizationListAdapter adapterOrg;
	CouseAdapter adapterClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_institution);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		// Read before initChoose and before the adapter is chosen below, so the header and the
		// list show the same segment.
		select_seg = BundleUtil.getIntFormBundle(this.getIntent().getExtras(),
				KEY_SELECT_SEG, HeadSegmentButton.SEGMENT_LEFT);
		segment.initChoose(select_seg, true);
		rl_refresh_institution.setDelegate(this);

		// Both adapters are created further down, but this listener only fires on a scroll after
		// initView has returned, so neither is null by then.
		lv_institution.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the start of a finger drag closes the open swipe row, using the adapter of
				// the segment now shown.
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
						adapterClass.closeOpenedSwipeItemLayoutWithAnim();
					} else {
						adapterOrg.closeOpenedSwipeItemLayoutWithAnim();
					}

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		rl_refresh_institution
				.setRefreshViewHolder(new BGANormalRefreshViewHolder(this,
						false));
		// Both adapters take the same location and distance settings from the base activity and
		// report child taps to onItemChildClick here.
		adapterOrg = new OrganizationListAdapter(this, true);
		adapterOrg.setLocation_auto(location_auto);
		adapterOrg.setShowDistance(isShowDistance());
		adapterOrg.setOnItemChildClickListener(this);

		adapterClass = new CouseAdapter(this);
		adapterClass.setLocation_auto(location_auto);
		adapterClass.setShowDistance(isShowDistance());
		adapterClass.setShowDel(true);
		adapterClass.setOnItemChildClickListener(this);

		// No request is sent here; onResume runs after onCreate and calls reqByType for the first
		// load.
		if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
			lv_institution.setAdapter(adapterClass);
		} else {
			lv_institution.setAdapter(adapterOrg);
		}

		segment.setSegChangeListener(new HeadSegmentButton.SegChangeListener() {
			@Override
			public void onSegmentChangeClick(int index, boolean isBack) {
				LogUtil.d("segment-->", index + "");
				select_seg = index;
				if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
					lv_institution.setAdapter(adapterClass);
				} else {
					lv_institution.setAdapter(adapterOrg);
				}
				reqByType();
			}
		});
	}

	private void reqOrgList() {
		// Only one list request is tracked at a time; the older one is cancelled before the field
		// is replaced.
		if (!CheckUtil.isEmpty(protocol)) {
			protocol.cancel();
		}
		protocol = new CollectOrgListProtocol();
		protocol.execute(context, tokenHandler, false,
				new LibBaseProtocol.CallBack() {
					@Override
					public void onSuccess(boolean isSuccess, String msg,
							Object data) {
						// The reply is applied only when isCancelNetwork returns false; otherwise
						// the refresh header is not ended here.
						if (!isCancelNetwork()) {
							rl_refresh_institution.endRefreshingAndLoadingMore();
							if (isSuccess) {
								List<OrganizationEntity> list = (List<OrganizationEntity>) data;
								// An empty result still goes to resetData, so rows from an earlier
								// load are cleared and the toast is added on top.
								if (CheckUtil.isEmpty(list)) {
									ToastUtil.showStringToast("暂无收藏的机构！");
								}
								adapterOrg.resetData(list);
							} else {
								ToastUtil.showStringToast(msg);
							}
						}
					}

					@Override
					public boolean onUseBufferDataAndCancelNetwork(Object data) {
						return false;
					}

					@Override
					public boolean onFailure(int statusCode, Header[] headers,
							NetErrorEntity errorEntity) {
						// Unlike onSuccess, the refresh is ended here without checking
						// isCancelNetwork; the return value is whether a message was shown.
						rl_refresh_institution.endRefreshingAndLoadingMore();
						boolean isUsedError = false;
						String msg = NetErrorEntity.getMsg(errorEntity);
						if (!CheckUtil.isEmpty(msg)) {
							isUsedError = true;
							ToastUtil.showStringToast(msg);
						}
						return isUsedError;
					}

					@Override
					public void onStart() {
						// onStart shows the refresh header, so loads started from onResume or a
						// segment change display it too, not just pull-downs.
						rl_refresh_institution.beginRefreshing();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs straight after onCreate, which makes this the first load of either list.
		reqByType();
	}

	private void reqCourse() {
		if (!CheckUtil.isEmpty(protocol)) {
			protocol.cancel();
		}
		protocol = new CollectCourseListProtocol();
		protocol.execute(context, tokenHandler, false,
				new LibBaseProtocol.CallBack() {
					@Override
					public void onSuccess(boolean isSuccess, String msg,
							Object data) {
						if (!isCancelNetwork()) {
							rl_refresh_institution.endRefreshingAndLoadingMore();
							if (isSuccess) {
								List<CourseEntity> list = (List<CourseEntity>) data;
								if (!CheckUtil.isEmpty(list)) {
									adapterClass.resetData(list);
									// A non-empty result scrolls the list back to its first row;
									// an empty one only clears it.
									lv_institution.setSelection(0);
								} else {
									adapterClass.resetData(list);
									ToastUtil.showStringToast("暂无收藏的课程");
								}
							} else {
								ToastUtil.showStringToast(msg);
							}
						}
					}

					@Override
					public boolean onUseBufferDataAndCancelNetwork(Object data) {
						return false;
					}

					@Override
					public boolean onFailure(int statusCode, Header[] headers,
							NetErrorEntity errorEntity) {
						// This path calls only endRefreshing, while the institution request ends
						// with endRefreshingAndLoadingMore.
						rl_refresh_institution.endRefreshing();
						boolean isUsedError = false;
						String msg = NetErrorEntity.getMsg(errorEntity);
						if (!CheckUtil.isEmpty(msg)) {
							isUsedError = true;
							ToastUtil.showStringToast(msg);
						}
						return isUsedError;
					}

					@Override
					public void onStart() {
						rl_refresh_institution.beginRefreshing();
					}
				});
	}

	@Override
	public void onItemChildClick(ViewGroup parent, final View childView,
			final int position, Object model) {
		// The cast of model follows the child id: course ids come with a CourseEntity, institution
		// ids with an OrganizationEntity.
		if (!CheckUtil.isEmpty(childView)) {
			switch (childView.getId()) {
				case R.id.ll_item_class:// 课程的item点击
					CourseEntity entity = (CourseEntity) model;
					ActivityUtil.startCourseActivity(this, entity);
					break;
				case R.id.ll_del://课程的item的删除事件
					CourseEntity entity_del = (CourseEntity) model;
					// Each delete uses its own local protocol, not the shared field, so a list
					// reload neither cancels it nor is cancelled by it.
					CancelCourseProtocol cancelCourseProtocol = new CancelCourseProtocol(entity_del.getId(), "N");
					cancelCourseProtocol.execute(context, tokenHandler, false,
							new LibBaseProtocol.CallBack() {
								@Override
								public void onSuccess(boolean isSuccess, String msg, Object data) {
									// The child stays unclickable from onStart until success or
									// failure, so repeat taps cannot send a second delete while
									// one is in flight.
									childView.setClickable(true);
									if (!isCancelNetwork()) {
										if (isSuccess) {
											ToastUtil.showStringToast("删除成功！");
											// Removes the row at the position captured at tap
											// time, then closes the open swipe row.
											adapterClass.removeItem(position);
											adapterClass.closeOpenedSwipeItemLayout();
										} else {
											ToastUtil.showStringToast(msg);
										}
									}
								}

								@Override
								public boolean onUseBufferDataAndCancelNetwork(Object data) {
									return false;
								}

								@Override
								public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
									childView.setClickable(true);
									return true;
								}

								@Override
								public void onStart() {
									childView.setClickable(false);
								}
							});
					break;
				case R.id.ll_del_organization://机构的删除收藏
					final OrganizationEntity entityDelOrg = (OrganizationEntity) model;
					// The institution delete is skipped when the entity or its id is empty; the
					// course delete above makes no such check.
					if (!CheckUtil.isEmpty(entityDelOrg) && !CheckUtil.isEmpty(entityDelOrg.getId())) {
						CancelOrgProtocol cancelOrgProtocol = new CancelOrgProtocol(entityDelOrg.getId(), "N");
						cancelOrgProtocol.execute(context, tokenHandler, false,
								new LibBaseProtocol.CallBack() {
									@Override
									public void onSuccess(boolean isSuccess, String msg, Object data) {
										childView.setClickable(true);
										if (!isCancelNetwork()) {
											if (isSuccess) {
												ToastUtil.showStringToast("删除成功！");
												adapterOrg.removeItem(position);
												adapterOrg.closeOpenedSwipeItemLayout();
											} else {
												ToastUtil.showStringToast(msg);
											}
										}
									}

									@Override
									public boolean onUseBufferDataAndCancelNetwork(Object data) {
										return false;
									}

									@Override
									public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
										childView.setClickable(true);
										return true;
									}

									@Override
									public void onStart() {
										childView.setClickable(false);
									}
								});
					}

					break;
				case R.id.rl_item_org://机构的item点击
					OrganizationEntity entityOrg = (OrganizationEntity) model;
					// Opens the institution's page, passing both its id and its org type.
					ActivityUtil.startOrgIndexActivity(this, entityOrg.getId(), entityOrg.getOrg_type());
					break;
			}
		}
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout refreshLayout) {
		// A pull-down reloads whichever segment is currently shown.
		reqByType();
	}

	private void reqByType() {
		if (select_seg == HeadSegmentButton.SEGMENT_LEFT) {
			this.reqCourse();
		} else {
			this.reqOrgList();
		}
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// Load-more is ended at once and false is returned, so the list never pages.
		rl_refresh_institution.endLoadingMore();
		return false;
	}

	/**
	 * 点击事件
	 */
	@OnClick({R.id.common_left_lay})
	public void viewClick(View view) {
		// Only the back layout is bound to this handler, and it finishes the activity.
		int rid = view.getId();
		switch (rid) {
			case R.id.common_left_lay:
				this.finish();
				break;	
			
			default:
				break;
		}
	}

	/**
	 * Shared by reqOrgList and reqCourse; it is null until the first list request.
	 */
	LibJosnBaseProtocol protocol = null;
}
