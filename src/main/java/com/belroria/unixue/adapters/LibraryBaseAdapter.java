/*
 * Generic list adapter that keeps its rows in libraryAdapterList and leaves subclasses two hooks:
 * getItemView creates a row when none can be reused, and initItemView fills a row for its
 * position. Each method that changes the list calls notifyDataSetChanged so attached views redraw,
 * and bulk input that CheckUtil reports as empty is treated as an empty list. The navigation
 * helpers start activities from the stored context. All but startActivity require that context to
 * be an Activity and throw otherwise, and some of them play a slide or present transition.
 */
package com.belroria.unixue.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.refreshlayout.BGAOnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LibraryBaseAdapter<T> extends BaseAdapter {

	/**
	 * @param ctx
	 *            上下文
	 */
	public LibraryBaseAdapter(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 
	 * @param ctx
	 *            上下文
	 * @param data
	 *            初始化数据
	 */
	public LibraryBaseAdapter(Context ctx, List<T> data) {
		this.ctx = ctx;
		// Items are copied in through resetData, so the adapter holds its own list object rather
		// than the caller's.
		resetData(data);
	}

	/** 适配器中所有数据的集合(最终在适配器中，真正显示的数据) */
	protected List<T> libraryAdapterList = new ArrayList<T>();

	/** 上下文 */
	protected Context ctx;

	/** 针对item中子view的监听 */
	protected BGAOnItemChildClickListener mOnItemChildClickListener;

	/**
	 * 设置item和子view的点击监听器
	 * 
	 * @param onItemChildClickListener
	 */
	public void setOnItemChildClickListener(BGAOnItemChildClickListener onItemChildClickListener) {
		mOnItemChildClickListener = onItemChildClickListener;
	}

	/**
	 * 适配器里面的点击事件
	 * 
	 * @param parent
	 * @param clickview
	 * @param postion
	 * @param object
	 */
	protected void setItemChildClickListener(final ViewGroup parent, final View clickview, final int postion,
			final Object object) {
		// The listener is read at bind time: if none is set yet, the child view gets no click
		// handler, so setOnItemChildClickListener must be called before rows are drawn.
		if (mOnItemChildClickListener != null) {
			clickview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemChildClickListener.onItemChildClick(parent, clickview, postion, object);
				}
			});
		}
	}

	/**
	 * 适配器中所有数据的集合
	 * 
	 * @return
	 */
	public List<T> getLibraryAdapterList() {
		// Returns the live list itself; changes made directly through it are not followed by
		// notifyDataSetChanged unless the caller triggers one.
		return libraryAdapterList;
	}

	/**
	 * 获取item 个数
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		return libraryAdapterList.size();
	}

	/**
	 * 获取单个item的对象
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public T getItem(int position) {
		return libraryAdapterList.get(position);
	}

	/**
	 * 获取id
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取对应的view
	 * 
	 * @param position
	 * @param convertView
	 *            如果有缓存view，则直接拿来用
	 * @param parent
	 * @return
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only filled again, so initItemView must reset every
		// view it touches, since the row may still show another position's data.
		if (convertView == null) {
			convertView = getItemView();
		}
		initItemView(position, convertView, parent);
		return convertView;
	}

	/**
	 * 重置数据
	 * 
	 * @param data
	 */
	public void resetData(List<T> data) {
		// Contents are replaced in place rather than swapping the list object, so a reference from
		// getLibraryAdapterList stays current; resetting a 5-item list with 2 items leaves a count
		// of 2.
		if (CheckUtil.isEmpty(data)) {
			data = new ArrayList<T>();
		}
		libraryAdapterList.clear();
		libraryAdapterList.addAll(data);
		this.notifyDataSetChanged();
	}

	/**
	 * 加载更多获取的數據
	 * 
	 * @param data
	 */
	public void addData(List<T> data) {
		if (CheckUtil.isEmpty(data)) {
			data = new ArrayList<T>();
		}
		libraryAdapterList.addAll(data);
		this.notifyDataSetChanged();
	}

	
	/**
	 * @Title: addDataAtFirst
	 * @Description: 添加数据至首部
	 * @param data
	 * @return: void
	 */
	public void addDataAtFirst(List<T> data){
		if (CheckUtil.isEmpty(data)) {
			data = new ArrayList<T>();
		}
		// Prepending 3 items to a list of 10 moves the old first item from index 0 to index 3.
		libraryAdapterList.addAll(0,data);
		this.notifyDataSetChanged();
	}
	/**
	 * 删除 itme
	 * 
	 * @param location
	 */
	public void removeItem(int location) {
		initLibraryAdapterList();
		// Out-of-range indexes are ignored, which is also how removeItem(T) treats an item that
		// isn't found, since indexOf then yields -1.
		if (location >= 0 && location <= getCount() - 1) {
			libraryAdapterList.remove(location);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 删除itme
	 * 
	 * @param t
	 */
	public void removeItem(T t) {
		initLibraryAdapterList();
		removeItem(libraryAdapterList.indexOf(t));
	}

	/**
	 * 新增itme
	 * 
	 * @param index
	 * @param model
	 */
	public void addItem(int index, T model) {
		initLibraryAdapterList();
		// Unlike removeItem there is no range check: an index below 0 or above getCount() throws
		// from the list.
		libraryAdapterList.add(index, model);
		this.notifyDataSetChanged();
	}

	/**
	 * 新增第一项
	 * 
	 * @param model
	 */
	public void addFirstItem(T model) {
		initLibraryAdapterList();
		addItem(0, model);
	}

	/**
	 * 新增最后一项
	 * 
	 * @param model
	 */
	public void addLastItem(T model) {
		initLibraryAdapterList();
		// getCount() as the index appends at the end, the one position past the last that add
		// accepts.
		addItem(getCount(), model);
	}

	/**
	 * 设置特定位置的model
	 * 
	 * @param location
	 * @param newModel
	 */
	public void setItem(int location, T newModel) {
		initLibraryAdapterList();
		// As with addItem a bad index throws, including the -1 from setItem(T, T) when oldModel is
		// not in the list.
		libraryAdapterList.set(location, newModel);
		this.notifyDataSetChanged();
	}

	/**
	 * 设置特定model
	 * 
	 * @param oldModel
	 * @param newModel
	 */
	public void setItem(T oldModel, T newModel) {
		initLibraryAdapterList();
		setItem(libraryAdapterList.indexOf(oldModel), newModel);
	}

	/**
	 * @Title: initLibraryAdapterList
	 * @Description: collection为null或者为"[]"时，重新创建ArrayList
	 * @return: void
	 */
	public void initLibraryAdapterList() {
		// The list is recreated only when CheckUtil reports it empty; the mutators call this
		// before touching the list.
		if (CheckUtil.isEmpty(libraryAdapterList)) {
			libraryAdapterList = new ArrayList<T>();
		}
	}

	/** 获取单个itme */
	public abstract View getItemView();

	/** 这里进行赋值 */
	public abstract void initItemView(int position, View convertView, ViewGroup parent);


	/**
	 * 跳转Activity
	 * 
	 * @param intent
	 */
	public void startActivity(Intent intent) {
		ctx.startActivity(intent);
	}

	/**
	 * 跳转Activity并返回数据
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResult(Intent intent, int requestCode) {
		// startActivityForResult exists only on Activity, hence the check; any other kind of
		// context fails here with a RuntimeException.
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		((Activity) ctx).startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转activity并返回数据，并携带额外的数据
	 * 
	 * @param intent
	 * @param requestCode
	 * @param options
	 */
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		// The overload taking options exists from API 16; on older systems the options bundle is
		// dropped and the plain call is used.
		if (Build.VERSION.SDK_INT >= 16) {
			((Activity) ctx).startActivityForResult(intent, requestCode, options);
		} else {
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 增加滑动效果(跳转Activity)
	 * 
	 * @param intent
	 */
	public void startActivityWithPush(Intent intent){
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		// Push launches tag the intent with intent-state 1001 and present launches use 1002;
		// overridePendingTransition follows startActivity directly so the given animations replace
		// the default one.
		intent.putExtra("intent-state", 1001);
		((Activity)ctx).startActivity(intent);
		((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
	}
	/**
	 * 增加滑动效果(跳转Activity)
	 * 
	 * @param intent
	 */
	public void startActivityWithPresent(Intent intent){
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		intent.putExtra("intent-state", 1002);
		((Activity)ctx).startActivity(intent);
		((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
	}
	/**
	 * 跳转Activity并返回数据(增加滑动效果)
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultWithPush(Intent intent, int requestCode) {
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		((Activity) ctx).startActivityForResult(intent, requestCode);
		intent.putExtra("intent-state", 1001);
		((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
	}
	/**
	 * 跳转Activity并返回数据(增加滑动效果)
	 * 
	 * @param intent
	 * @param requestCode
	 */
	public void startActivityForResultWithPresent(Intent intent, int requestCode) {
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		((Activity) ctx).startActivityForResult(intent, requestCode);
		intent.putExtra("intent-state", 1002);
		((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
	}
	
	/**
	 * 跳转activity并返回数据，并携带额外的数据(增加滑动效果)
	 * 
	 * @param intent
	 * @param requestCode
	 * @param options
	 */
	public void startActivityForResultWithPush(Intent intent, int requestCode, Bundle options) {
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		if (Build.VERSION.SDK_INT >= 16) {
			((Activity) ctx).startActivityForResult(intent, requestCode, options);
			intent.putExtra("intent-state", 1001);
			((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_right, R.anim.library_slide_out_left);
		} else {
			// Below API 16 this falls back to the two-argument push variant, and the options are
			// dropped.
			startActivityForResultWithPush(intent, requestCode);
		}
	}
	/**
	 * 跳转activity并返回数据，并携带额外的数据(增加滑动效果)
	 * 
	 * @param intent
	 * @param requestCode
	 * @param options
	 */
	public void startActivityForResultWithPresent(Intent intent, int requestCode, Bundle options) {
		if (!(ctx instanceof Activity)) {
			throw new RuntimeException("ctx must activity");
		}
		if (Build.VERSION.SDK_INT >= 16) {
			((Activity) ctx).startActivityForResult(intent, requestCode, options);
			intent.putExtra("intent-state", 1002);
			((Activity)ctx).overridePendingTransition(R.anim.library_slide_in_from_bottom, R.anim.library_slide_out_to_top);
		} else {
			startActivityForResultWithPresent(intent, requestCode);
		}
	}

	/**
	 * 开启请求页数
	 * 
	 * @return
	 */
	protected int pageCount() {
		return 10;
	}

	/**
	 * 是否需要重新布局
	 * 
	 * @return
	 */
	protected boolean isRelayout() {
		return true;
	}
}
