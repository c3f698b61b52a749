/*
 * Loads an image from a URL with Universal Image Loader and applies it to a view by hand: an
 * ImageView gets the bitmap as its image, and any other view gets it as its background. Each
 * loadImage call builds its options through DisplayImageOptionsUtil, creates a fresh instance and
 * starts the load. It returns that instance so the caller can call cancelDisplayTask, which stops
 * the finished bitmap from being applied. When displayer is positive, GetRoundedCornerBitmap
 * rounds the corners using that value as the radius.
 */
package com.belroria.unixue.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.belroria.unixue.util.CheckUtil;

/** ImageLoader图片加载工具类 */
public class ImageLoaderUtil {

	private ImageLoaderUtil() {
		isCancelTask = false;
	}

	public static ImageLoaderUtil loadImage(final Context context, final String url, final View imageview) {
		return loadImage(context, url, imageview, 0, true, true, 0);
	}

	public static ImageLoaderUtil loadImage(final Context context, final String url, final View imageview,
			final int imgDefaultResourceID) {
		return loadImage(context, url, imageview, imgDefaultResourceID, true, true, 0);
	}

	public static ImageLoaderUtil loadImage(final Context context, final String url, final View imageview,
			final int imgDefaultResourceID, final int displayer) {
		return loadImage(context, url, imageview, imgDefaultResourceID, true, true, displayer);
	}

	/**
	 * Per-load flag read by both completion callbacks; once it is set, a later completion leaves
	 * the view unchanged.
	 */
	private boolean isCancelTask = false;

	/** 取消任务 */
	public void cancelDisplayTask() {
		isCancelTask = true;
	}

	public static ImageLoaderUtil loadImage(final Context context, final String url, final View imageview,
			final int imgDefaultResourceID, final boolean inMemory, final boolean onDisc, final int displayer) {

		DisplayImageOptions options = DisplayImageOptionsUtil.createDisplayImageOptions(imgDefaultResourceID, inMemory,
				onDisc, displayer);
		ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil();
		imageLoaderUtil.loader(context, url, imageview, options, imgDefaultResourceID, displayer);
		
		return imageLoaderUtil;
	}

	private void loader(final Context context, final String url, final View imageview,
			final DisplayImageOptions options, final int imgDefaultResourceID, final int displayer) {

		// When CheckUtil.isEmpty reports the view empty, nothing is loaded and the returned
		// instance has no task.
		if (CheckUtil.isEmpty(imageview)) {
			return;
		}

		if (imageview instanceof ImageView) {

			// When rounding is requested, the displayer is swapped for SimpleBitmapDisplayer,
			// because rounding is done in onLoadingComplete instead.
			ImageLoader.getInstance().loadImage(url, displayer > 0 ? new DisplayImageOptions.Builder()
					.cloneFrom(options).displayer(new SimpleBitmapDisplayer()).build() : options,
					new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The placeholder is set only when the context passed in is not reported
					// empty.
					if (CheckUtil.isEmpty(context)) {
						return;
					}
					((ImageView) imageview).setImageResource(imgDefaultResourceID);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (isCancelTask) {
						return;
					}

					// For example, displayer 10 gives the loaded bitmap corners with a radius of
					// 10 pixels.
					if (displayer > 0) {
						((ImageView) imageview).setImageBitmap(GetRoundedCornerBitmap(loadedImage, displayer));
					} else {
						((ImageView) imageview).setImageBitmap(loadedImage);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}else{
			// Non-ImageView targets load with null options, so the placeholder, caching and radius
			// settings built in loadImage are not passed to the loader here.
			ImageLoader.getInstance().loadImage(url, (DisplayImageOptions) null, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					if (CheckUtil.isEmpty(context)) {
						return;
					}
					// The placeholder resource is cast to BitmapDrawable before it is rounded, so
					// it must be a bitmap resource whenever displayer is positive.
					if (displayer > 0) {
						BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(
								imgDefaultResourceID);
						imageview.setBackgroundDrawable(new BitmapDrawable(GetRoundedCornerBitmap(drawable.getBitmap(),
								displayer)));
					} else {
                        imageview.setBackgroundResource(imgDefaultResourceID);
					}
				}

				// A failed load leaves whatever placeholder was set.
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if (isCancelTask) {
						return;
					}

					if (displayer > 0) {
						imageview.setBackgroundDrawable(new BitmapDrawable(GetRoundedCornerBitmap(loadedImage,
								displayer)));
					} else {

						imageview.setBackgroundDrawable(new BitmapDrawable(loadedImage));
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		}
	}

	/**
	 * Draws an opaque rounded rectangle of radius roundPx on a transparent ARGB_8888 canvas the
	 * size of the source. It then draws the source with SRC_IN, so only pixels inside that shape
	 * remain. A 100x100 bitmap with roundPx 10 keeps its full size and gets transparent corners.
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

		try {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff000000;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

			canvas.drawBitmap(bitmap, src, rect, paint);
			return output;
		} catch (Exception e) {
			// Any exception, such as one from a null bitmap, returns the input unchanged.
			return bitmap;
		}
	}
}
