/*
 * Lists photo albums, each row showing a name, date, count and a grid of thumbnails four to a row.
 * The constructor reads the display width once. initItemView binds a fresh ViewHolder to the row,
 * fills each text only when the entity supplies it, and hands the image list to intitAlbum, which
 * rebuilds the thumbnail rows from scratch. Tapping a thumbnail reports its index and the whole
 * image list to the AlbumPreviewListener given at construction.
 */
package com.belroria.unixue.adapters;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.AlbumEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.BoundsImageView;

import java.util.List;

public class AlbumAdapter extends UnixueLibraryBaseAdapter<AlbumEntity> {

	AlbumPreviewListener listener;
	/**
	 * Display width in pixels, read once in init and used to size every thumbnail.
	 */
	int width;

	public AlbumAdapter(Context ctx, AlbumPreviewListener listener) {
		super(ctx);
		this.listener = listener;
		init();
	}

	private void init() {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.adapter_album, null);
	}

	@Override
	public void initItemView(int position, View itemView, ViewGroup parent) {
		// A new holder is bound on every call, so the row's views are looked up again each time
		// the row is filled.
		ViewHolder holder = new ViewHolder(itemView);

		AlbumEntity entity = libraryAdapterList.get(position);
		if (!CheckUtil.isEmpty(entity)) {
			if (!CheckUtil.isEmpty(entity.getName())) {
				holder.tv_album_name.setText(entity.getName());
			}
			if (!CheckUtil.isEmpty(entity.getDate())) {
				holder.album_date.setText(entity.getDate());
			}
			if (!CheckUtil.isEmpty(entity.getCount())) {
				holder.album_count.setText(entity.getCount() + "张");
			}
			if (!CheckUtil.isEmpty(entity.getAlbums())) {
				intitAlbum(holder, entity.getAlbums());
			}
		}
	}

	private void intitAlbum(ViewHolder holder, final List<String> infos) {
		// Clearing comes first because the row view may be reused; without it, rows from an
		// earlier album would stay and new rows would be appended below them.
		holder.ll_album.removeAllViews();
		LinearLayout linearLayout = new LinearLayout(ctx);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// This one params object is shared by every row, giving each row a 1px gap below it.
		params.setMargins(0, 0, 0, 1);
		params.gravity = Gravity.CENTER;
		linearLayout.setLayoutParams(params);

		holder.ll_album.addView(linearLayout);

		for (int t = 0; t < infos.size(); t++) {
			// four images per row
			if (t > 0 && (t) % 4 == 0) {
				// A new row starts at indices 4, 8, 12 and so on; 10 images give rows of 4, 4 and
				// 2.
				linearLayout = new LinearLayout(ctx);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(params);
				holder.ll_album.addView(linearLayout);
			}
			BoundsImageView imageView = new BoundsImageView(ctx);
			// The width less 3 is split four ways and truncated: a 1080px display gives (1080 - 3)
			// / 4.0 = 269.25, so 269px, and the height equals the width for square cells.
			int pic_width = (int) ((width - 3) / 4.0);
			int pic_height = (int) (pic_width * 1.0);
			Log.d("pic-widht:", pic_width + "-->pic_height:" + pic_height);
			LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(pic_width, pic_height);
			// Each thumbnail gets a 1px gap on its right.
			paramsImg.setMargins(0, 0, 1, 0);
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setLayoutParams(paramsImg);
			// Only the placeholder drawable is set here; no album image is loaded into the
			// thumbnail.
			imageView.setImageResource(R.drawable.img_default_bg);
			linearLayout.addView(imageView);
			// The tag is the index in the full list, not within the row, so the click handler can
			// recover it.
			imageView.setTag(t);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// The listener passed to the constructor must be non-null, since it is called
					// here without a check.
					listener.click(position, infos);
				}
			});
		}
	}

	static class ViewHolder {
		@Bind(R.id.ll_album_head)
		LinearLayout ll_album_head;
		@Bind(R.id.tv_album_name)
		TextView tv_album_name;
		@Bind(R.id.album_date)
		TextView album_date;
		@Bind(R.id.album_count)
		TextView album_count;
		@Bind(R.id.ll_album)
		LinearLayout ll_album;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the tapped index and the full image list of the album row.
	 */
	public interface AlbumPreviewListener {
		public void click(int position, List<String> images);
	}
}
