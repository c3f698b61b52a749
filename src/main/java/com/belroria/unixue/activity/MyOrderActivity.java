/*
 * Shows orders in a pull-to-refresh, paged list under three tabs: the first tab lists orders with
 * the obligation status, the second lists paid orders minus those already reviewed, and the third
 * lists all orders. Tab clicks, the starting intent extra and the success events all lead to
 * getData. getData turns show_type into an order status, highlights the matching tab, cancels any
 * pending search and starts a new one. A refresh resets to page 0 and replaces the adapter's rows,
 * while loading more asks for page + 1 and appends. Rows call back through orderListener to open
 * details, start a review or delete an order, and a successful delete removes that row in place.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AdapterCallback;
import com.belroria.unixue.adapters.MyOrderListAdapter;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.entityenum.OrderStatusTypeEnum;
import com.belroria.unixue.event.AgainPaySuccessEvent;
import com.belroria.unixue.event.CouseCommentSuccessEvent;
import com.belroria.unixue.event.DeleteOrderSuccessEvent;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.OrderDeleteProtocol;
import com.belroria.unixue.net.OrderSearchProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.nearby.NearByHeadTabView;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单列表
 * */
public class MyOrderActivity extends BaseEventActivity implements AdapterCallback,BGARefreshLayout.BGARefreshLayoutDelegate{

	/**
	 * Intent extra that picks the starting tab; its value is one of the three codes below, and the
	 * code for all orders is used when the extra is absent.
	 */
	public static final String KEY_SHOW_ORDER = "key_show_order";
	public static final int KEY_SHOW_ORDER_ALL = 10000;
	public static final int KEY_SHOW_ORDER_OBLIGATION = 10001; 
	public static final int KEY_SHOW_ORDER_APPRAISE = 10002;

	BGARefreshLayout rl_listview_refresh;
	ListView listview_two;
	NearByHeadTabView top_headview_tab;
	MyOrderListAdapter adapter;

	/**
	 * Set again by every successful search; only a full page of DEFALUTSIZE orders keeps it true.
	 */
	boolean canLoadMore = true;
	/**
	 * page is the last page loaded; a refresh requests page 0.
	 */
	int page = 0,DEFALUTSIZE = 20;
	private Handler handler = new Handler();

	/**
	 * Starts at 0, which matches none of the three codes, so the first showDataByType call always
	 * loads.
	 */
	int show_type;
	/**
	 * The most recent search, kept so that the next getData can cancel it.
	 */
	OrderSearchProtocol protocol;
	OrderStatusTypeEnum orderStatus = OrderStatusTypeEnum.StatusAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		initView();
	}

	/**
	 * Switches to the all-orders tab and reloads even when that tab is already shown, because
	 * showDate skips the equality check in showDataByType.
	 */
	public void onEventMainThread(AgainPaySuccessEvent event){
		showDate(KEY_SHOW_ORDER_ALL);
	}
    
   /**
    * Reloads page 0 of the current tab without changing it.
    */
   public void onEventMainThread(CouseCommentSuccessEvent event){
	   page = 0;
	   getData(true, page);
	}
   
   public void onEventMainThread(DeleteOrderSuccessEvent event){
	   page = 0;
	   getData(true, page);
	}

	/**
	 * Does nothing when the entity is empty. On success it removes only the row at postion instead
	 * of reloading, so pages already appended stay in the list.
	 */
	private void toDeleteOrder(final int postion,OrderEntity orderEntity ) {
		if(!CheckUtil.isEmpty(orderEntity)){
			OrderDeleteProtocol protocol =new OrderDeleteProtocol(orderEntity.getOrder_id());
			protocol.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {

				@Override
				public void onSuccess(boolean isSuccess, String msg, Object result) {
					if(isCancelNetwork()){
						return;
					}
					closeProgressBar();
					if(isSuccess){
						ToastUtil.showToast(R.string.order_delete_success);
						adapter.removeItem(postion);
						adapter.closeOpenedSwipeItemLayout();
					}else{
						ToastUtil.showStringToast(context, msg);
					}

				}

				@Override
				public void onStart() {
					startProgressBar();
				}

				@Override
				public boolean onUseBufferDataAndCancelNetwork(Object object) {
					return false;
				}

				@Override
				public boolean onFailure(int statusCode, Header[] headers,NetErrorEntity errorEntity) {
					closeProgressBar();
					String msg = NetErrorEntity.getMsg(errorEntity);
					if(!CheckUtil.isEmpty(msg)){
						ToastUtil.showStringToast(msg);
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyOrderActivity.this.finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_myorder);
		top_headview_tab = (NearByHeadTabView)findViewById(R.id.top_headview_tab);
		top_headview_tab.setShowPullDown(false);
		top_headview_tab.setTabName("待付款", "待评价", "全部");
		top_headview_tab.setHeadTabOnClickListener(headTabOnClickListener);

		listview_two = (ListView)findViewById(R.id.listview_two);
		rl_listview_refresh = (BGARefreshLayout)findViewById(R.id.rl_listview_refresh);
		rl_listview_refresh.setDelegate(this);
		rl_listview_refresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
		LoginInfoDao loginInfoDao = new LoginInfoDao();
		LoginInfEntity loginInfEntity=  loginInfoDao.findFirst(LoginInfEntity.class);
		// Without a stored login the activity finishes and returns here, before the adapter exists
		// and before the first load.
		if(CheckUtil.isEmpty(loginInfEntity)){
			ToastUtil.showStringToast("用户信息不存在");
			finishWithAnimation();
			return;
		}
		UserDao dao = new UserDao();
		dao.getUserByUserId(loginInfEntity.getUser_id());

		adapter = new MyOrderListAdapter(MyOrderActivity.this,orderListener);
		listview_two.setAdapter(adapter);
		addListener();
		
		// For example, with no extras type is 10000, and the all-orders tab is loaded.
		int type = BundleUtil.getIntFormBundle(getIntent().getExtras(), KEY_SHOW_ORDER, KEY_SHOW_ORDER_ALL);
		showDataByType(type);
	}

	private void addListener() {

	}

	MyOrderListAdapter.Listener orderListener = new MyOrderListAdapter.Listener() {

		/***
		 * 点击条目
		 * */
		@Override
		public void click(int postion, OrderEntity orderEntity) {
			adapter.closeOpenedSwipeItemLayout();
			Intent intent = new Intent(context, OrderInfoActivity.class);
			intent.putExtra("key_order_id", orderEntity.getOrder_id());
			startActivityWithAnimation(intent);
		}

		@Override
		public void toPay(OrderEntity orderEntity) {
		}        

		/***
		 * 删除
		 * */
		@Override
		public void delete(int postion, OrderEntity orderEntity) {
			toDeleteOrder(postion, orderEntity);
		}

		/***
		 * 发表评论
		 * */
		@Override
		public void toComment(OrderEntity orderEntity) {
			if(!CheckUtil.isEmpty(orderEntity)){
				Intent intent_comment = new Intent(context, CourseEvaluateActivity.class);
				intent_comment.putExtra("key_order", orderEntity);
				startActivityWithAnimation(intent_comment);
			}
		}
	};



	NearByHeadTabView.HeadTabOnClickListener headTabOnClickListener = new NearByHeadTabView.HeadTabOnClickListener() {

		@Override
		public void onClick(int postion) {
			// Positions follow the order of the names given to setTabName, with all orders at
			// position 2.
			switch (postion) {
			case 0:
				showDataByType(KEY_SHOW_ORDER_OBLIGATION);
				break;
			case 1:
				showDataByType(KEY_SHOW_ORDER_APPRAISE);
				break;
			case 2:
				showDataByType(KEY_SHOW_ORDER_ALL);
				break;  
			default:
				break;
			}
		}
	};

	/**
	 * Reloads only when the type changes, so tapping the tab that is already selected does
	 * nothing.
	 */
	public void showDataByType(int type){
		if(show_type != type ){
			showDate(type);
		}
	}

	public void showDate(int type){
		show_type = type;
		page = 0;
		getData(true,page);
	}

	@Override
	public void clickAdapterItem(int resId, Object data) {


	}

	void getData(final boolean isRefresh,int _page){
		// Cancelling stops a late reply for an earlier tab or page from being applied; onSuccess
		// also returns early when the network call was cancelled.
		if(protocol != null){
			protocol.cancel();
		}
		// Setting the tab here keeps the highlight in step when a load starts from the intent or
		// an event rather than a tap. An unknown type keeps the status from the previous call.
		switch (show_type) {
		case KEY_SHOW_ORDER_ALL:
			orderStatus = OrderStatusTypeEnum.StatusAll;
			top_headview_tab.setSelectPostion(2);
			break;
		case KEY_SHOW_ORDER_OBLIGATION:
			orderStatus = OrderStatusTypeEnum.StatusObligation;
			top_headview_tab.setSelectPostion(0);
			break;
		case KEY_SHOW_ORDER_APPRAISE:
			// The review tab asks the server for paid orders, and both callbacks below drop the
			// ones already reviewed.
			orderStatus = OrderStatusTypeEnum.StatusPaid;   //先显示所有已支付的
			top_headview_tab.setSelectPostion(1);
			break;
		default:
			break;
		}
		adapter.closeOpenedSwipeItemLayout();
		protocol = new OrderSearchProtocol( orderStatus,_page, DEFALUTSIZE);
		protocol.execute(context, tokenHandler,new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				if(isRefresh){
					rl_listview_refresh.beginRefreshing();
					canLoadMore = true;
				}
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				// Only on a refresh, the buffered list is filtered like the network result and
				// shown at once; the method returns false in every case.
				if(isRefresh){
					List<OrderEntity> orderEntityList = (List<OrderEntity>) object;
					if(orderStatus == OrderStatusTypeEnum.StatusPaid && !CheckUtil.isEmpty(orderEntityList)){//如果是待评价，则去除已评价
						Iterator<OrderEntity> stuIter = orderEntityList.iterator(); 
						while(stuIter.hasNext()){ 
							OrderEntity orderEntity = stuIter.next();  
							// An order's state is compared with the StatusAppraise key, ignoring
							// case. Matches are removed through the iterator, because removing
							// from the list while looping over it would throw
							// ConcurrentModificationException.
							if(OrderStatusTypeEnum.StatusAppraise.get_key().equalsIgnoreCase(orderEntity.getState())){
								stuIter.remove();
							}
						}  
					}
					adapter.resetData(orderEntityList);
				}
				return false;
			}
			@Override 
			public void onSuccess(boolean isSuccess,String msg, Object result) {
				if(isCancelNetwork()){
					return;
				}
				rl_listview_refresh.endRefreshingAndLoadingMore();
				if(isSuccess){
					@SuppressWarnings("unchecked")
					List<OrderEntity> orderEntityList = (List<OrderEntity>)result;
					// Decided on the size before filtering. For example, 20 orders with 5 reviewed
					// show 15 rows and still allow loading more, while 19 orders stop it.
					if(!CheckUtil.isEmpty(orderEntityList)&&orderEntityList.size()>=DEFALUTSIZE){
						canLoadMore = true;
					}else{
						canLoadMore = false;
					}
					if(orderStatus == OrderStatusTypeEnum.StatusPaid && !CheckUtil.isEmpty(orderEntityList)){//如果是待评价，则去除已评价
						Iterator<OrderEntity> stuIter = orderEntityList.iterator(); 
						while(stuIter.hasNext()){ 
							OrderEntity orderEntity = stuIter.next();  
							if(OrderStatusTypeEnum.StatusAppraise.get_key().equalsIgnoreCase(orderEntity.getState())){
								stuIter.remove();
							}
						}  
					}
					if(isRefresh){
						adapter.resetData(orderEntityList);
						// Jumps back to the top after the rows are replaced.
						listview_two.setSelection(0);
					}else{
						// page moves forward with every page the server answered, also one whose
						// orders were all filtered out as reviewed.
						page++;
						if(!CheckUtil.isEmpty(orderEntityList)){
							adapter.addData(orderEntityList);
						}
					}
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers,NetErrorEntity errorEntity) {
				// Stops both indicators; page and the rows stay as they were, so the next load
				// more asks for the same page again.
				rl_listview_refresh.endRefreshingAndLoadingMore();
				String msg = NetErrorEntity.getMsg(errorEntity);
				if(!CheckUtil.isEmpty(msg)){
					ToastUtil.showStringToast(msg);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		page = 0;
		getData(true,page);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		boolean temp = false;
		// For example, after a refresh page is 0, so this asks for page 1; on success page becomes
		// 1 and the next call asks for page 2.
		if (canLoadMore){
			getData(false,page+1);
			temp = true;
		}else{
			// With no more pages the indicator is ended at once and false is returned; true means
			// a load was started.
			rl_listview_refresh.endLoadingMore();
		}
		return temp;
	}
}
