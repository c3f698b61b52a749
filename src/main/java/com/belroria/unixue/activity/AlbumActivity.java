/*
 * Shows a list of pictures passed in through the intent under a single pinned header. initView
 * takes the picture list from the extras, loads it into an AlbumGridAdapter and installs
 * MySectionedAdapter on the pinned-header list. That adapter's only row is a GridView backed by
 * the shared grid adapter. Tapping a picture opens PreviewActivity at that index with the whole
 * list. An empty or missing list shows a toast and closes the page.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.AlbumGridAdapter;
import com.belroria.unixue.entity.OrgAlbumEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.headerlistview.PinnedHeaderListView;
import com.belroria.unixue.widget.headerlistview.SectionedBaseAdapter;

import java.util.ArrayList;

/**
 * 我的相册
 */
public class AlbumActivity extends BaseActivity {

	@Bind(R.id.lv_album)
	PinnedHeaderListView lv_album;
	MySectionedAdapter albumAdapter;// 图片列表
	/** 图片 GridAdapter */
	AlbumGridAdapter albumGridAdapter;
	public static final String KEY_IMGS = "key_imglist";
	ArrayList<OrgAlbumEntity> key_imgs;// 图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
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
		setActionBarTitle(R.string.album);
		Bundle bd = getIntent().getExtras();
		// The extras may be absent, in which case key_imgs stays null and the empty check below
		// catches it.
		if (!CheckUtil.isEmpty(bd)) {
			key_imgs = bd.getParcelableArrayList(KEY_IMGS);
		}
		if (CheckUtil.isEmpty(key_imgs)) {
			ToastUtil.showToast(R.string.album_date_isnull);
			finishWithAnimation();
		}

		albumGridAdapter = new AlbumGridAdapter(AlbumActivity.this);
		albumGridAdapter.resetData(key_imgs);
		albumAdapter = new MySectionedAdapter();
		lv_album.setAdapter(albumAdapter);

	}

	/**
	 * 图片 分组Adapter
	 */
	public class MySectionedAdapter extends SectionedBaseAdapter {

		@Override
		public Object getItem(int section, int position) {
			return null;
		}

		@Override
		public long getItemId(int section, int position) {
			return 0;
		}

		/**
		 * There is exactly one section with one row, and that row is the whole picture grid, so
		 * item objects and ids are not used.
		 */
		@Override
		public int getSectionCount() {
			return 1;
		}

		@Override
		public int getCountForSection(int section) {
			return 1;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView, then attaches the shared
		 * grid adapter and the preview click listener.
		 */
		@Override
		public View getItemView(int section, int position, View convertView,
				ViewGroup parent) {
			View v = View.inflate(AlbumActivity.this.context,
					R.layout.list_adapter_content, null);
			GridView gridview = (GridView) v.findViewById(R.id.gridview);
			gridview.setAdapter(albumGridAdapter);
			gridview.setOnItemClickListener(onItemClickListener);

			return v;
		}

		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			View v = View.inflate(AlbumActivity.this.context,
					R.layout.list_adapter_head, null);
			TextView album_count = (TextView) v.findViewById(R.id.album_count);
			TextView album_date = (TextView) v.findViewById(R.id.album_date);
			// For 12 pictures the count reads "12张"; the year comes from DateUtil.getYear, not
			// from the pictures themselves.
			TextViewUtils.setText(album_count, key_imgs.size() + "张");
			TextViewUtils.setText(album_date, DateUtil.getYear() + "年");
			return v;
		}

	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {

			Intent intent = new Intent(context, PreviewActivity.class);
			// position is the index in the grid, which matches the index in key_imgs because the
			// grid adapter was loaded from that same list.
			intent.putExtra("pictures-index", position);
			intent.putParcelableArrayListExtra("pictures-intent", key_imgs);
			startActivityWithAnimation(intent);
		}
	};

}
