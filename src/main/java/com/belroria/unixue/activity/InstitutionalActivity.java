/*
 * Shows the courses of one organization, received through the intent, in a list with
 * pull-to-refresh and paged load-more. onCreate reads the organization, sets up the action bar,
 * then initView wires the refresh layout and adapter and fetches page 0. getData sends the
 * course-list request, and its callback either replaces the adapter data (refresh) or appends to
 * it (load-more). The fields page and canLoadMore are shared between that callback and the
 * refresh-layout delegate methods, which decide what to request next.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.CollectClassListAdapter;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.OrgCourseListProtocol;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InstitutionalActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate,BGAOnItemChildClickListener{
	public static final String KEY_INTENT = "key_intent";
    OrganizationEntity entity;
    ListView xlv_institutional;
    CollectClassListAdapter classAdapter;
    BGARefreshLayout rlListviewRefresh;
    
	/**
	 * Holds only the last page returned or buffered and is replaced on every callback; the adapter
	 * keeps the accumulated rows.
	 */
	List<CourseEntity> list_page = new ArrayList<CourseEntity>();
    private Handler handler = new Handler();
    /**
     * Index of the last page appended; it is reset to 0 on refresh and rises only after a
     * successful load-more.
     */
    int page = 0;
    /**
     * Page size sent with each request, and also the threshold used to decide whether another page
     * may exist.
     */
    int size = 20;
    boolean canLoadMore = true;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_institutional);
            // The extra may be missing, so initView and getData both check the organization before
            // using it.
            entity = (OrganizationEntity) getIntent()
        			.getSerializableExtra(KEY_INTENT);
    initHead();
    initView();
	}
	
	
	private void initHead(){
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
	}
    @Override
    public void initView() {
    	if(!CheckUtil.isEmpty(entity)){
        setActionBarTitle(entity.getOrg_name());
    	}
    	xlv_institutional = (ListView)findViewById(R.id.xlv_institutional);
    	rlListviewRefresh = (BGARefreshLayout) findViewById(R.id.rl_listview_refresh);
    	rlListviewRefresh.setDelegate(this);
    	rlListviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    	classAdapter = new CollectClassListAdapter(this);
    	classAdapter.setOnItemChildClickListener(this);
    	xlv_institutional.setAdapter(classAdapter);
    	initScroll(xlv_institutional, classAdapter);
    	// The first fetch runs in refresh mode, so page 0 replaces the adapter data and starts the
    	// refresh indicator.
    	getData(true, page);
    }
 
    private void getData(final boolean isRefresh, final int _page){
		// Without an organization or its id no request is sent, so no indicator is started or
		// ended.
		if(CheckUtil.isEmpty(entity)|| CheckUtil.isEmpty(entity.getOrg_id())){
			return;
		}
		OrgCourseListProtocol orgCourseListProtocol = new OrgCourseListProtocol(entity.getOrg_id(),"","",_page,size,null);
    	orgCourseListProtocol.execute(new BaseProtocol.CallBack() {
			
			@SuppressWarnings("unchecked")
			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				// Buffered data is applied only on a refresh, replacing the list; a load-more
				// ignores it.
				if(isRefresh){
	            	InstitutionalActivity.this.list_page = (List<CourseEntity>) object;
	            	InstitutionalActivity.this.classAdapter.resetData(InstitutionalActivity.this.list_page);
	            }
				return false;
			}
			
			@Override
			public void onStart() {
				if(isRefresh){
					rlListviewRefresh.beginRefreshing();
				}
			}
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// A cancelled request does nothing here, not even ending the indicator.
				if(isCancelNetwork()){
                    return;
                }
				rlListviewRefresh.endRefreshingAndLoadingMore();
				if(isSuccess){
	            	InstitutionalActivity.this.list_page = (List<CourseEntity>) object;
	            	// With size 20, a page of 12 rows disables load-more, while a full page of 20
	            	// keeps it enabled even if the next page is empty; a null result also keeps it
	            	// enabled.
	            	if(InstitutionalActivity.this.list_page!=null && 
							InstitutionalActivity.this.list_page.size()<InstitutionalActivity.this.size){
						InstitutionalActivity.this.canLoadMore = false;
					}else{
						InstitutionalActivity.this.canLoadMore = true;
					}
	            	if(isRefresh){
	            		InstitutionalActivity.this.classAdapter.resetData(InstitutionalActivity.this.list_page);
	            		InstitutionalActivity.this.xlv_institutional.setSelection(0);
	            	}else{
	            		// page advances only on success, so from page 0 a load-more asks for page
	            		// 1 and then sets page to 1; a failed load-more retries the same page next
	            		// time.
	            		InstitutionalActivity.this.page ++;
	            		InstitutionalActivity.this.classAdapter.addData(InstitutionalActivity.this.list_page);
	            	}
				}else{
					ToastUtil.showStringToast(msg);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				rlListviewRefresh.endRefreshingAndLoadingMore();
			}
		});
	}
	
	
	private void addListener() {
		xlv_institutional.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	//跳转到课程详情页，带参数
                CourseEntity courseEntity = (CourseEntity) classAdapter.getItem(position - 1);
                long course_id = courseEntity.getCourse_id();
                ActivityUtil.startCourseActivity(InstitutionalActivity.this, course_id, courseEntity.getData_type());
            }
        });
		xlv_institutional.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return true;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Resetting page before refreshing makes the next load-more request page 1 again.
		page = 0;
		getData(true, page);
	}


	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if(canLoadMore){
			getData(false, page+1);
		}else{
			// With no more pages, the loading indicator is closed at once and false tells the
			// layout that nothing is being loaded.
			rlListviewRefresh.endLoadingMore();
			return false;
		}
		return true;
	}


	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position, Object object) {
		CourseEntity courseEntity = (CourseEntity)object;
		// Opens the course screen only when the row carries a non-empty entity and course id.
		if(!CheckUtil.isEmpty(courseEntity) && !CheckUtil.isEmpty(courseEntity.getCourse_id())){
			long course_id = courseEntity.getCourse_id();
			ActivityUtil.startCourseActivity(this, course_id, courseEntity.getData_type());
		}
	}
	
	
}
