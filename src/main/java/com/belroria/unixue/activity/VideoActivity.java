/*
 * Full-screen video player for the URL in the KEY_VIDEO_URL extra. initView binds the controller
 * view and closes the screen with a toast if the URL is empty; otherwise it configures the
 * controller and starts playback. Zoom callbacks switch between landscape full screen and
 * portrait, and onConfigurationChanged resizes the video to fit. The back key and the controller's
 * back callback both go through toBack. The controller timer runs between onResume and onPause and
 * is closed again in onDestroy, which also stops playback.
 */
package com.belroria.unixue.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.VideoControllerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoActivity extends BaseActivity {
	public static final String KEY_VIDEO_URL = "video_url";

	private String videoStr = "";

	@Bind(R.id.controlllerview)
	VideoControllerView controlllerview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window starts full screen; changedVideoViewScreen(false) is the place that later
		// clears this flag.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		initView();
	}

	@Override
	public void initView() {
		// Must run before any use of controlllerview, because it fills that @Bind field through
		// VideoActivity$$ViewBinder.
		ButterKnife.bind(this);
		videoStr = BundleUtil.getStringFormBundle(getIntent().getExtras(), KEY_VIDEO_URL);
		if (CheckUtil.isEmpty(videoStr)) {
			ToastUtil.showToast(R.string.course_video_url_empty);
			finishWithAnimation();
			// Returning here keeps the controller from being configured or given an empty URL
			// while the activity closes.
			return;
		}
		controlllerview.setAutoSetFullScreenScale(true);
		controlllerview.setControllerListener(SCREEN_WIDTH, 360, controllerListener);
		controlllerview.playUrl(videoStr);

	}

	VideoControllerView.ControllerListener controllerListener = new VideoControllerView.ControllerListener() {

		@Override
		public void onCompletion() {
			ToastUtil.showToast(R.string.video_play_complet);
		}

		@Override
		public void onZoom(boolean isZoomin) {
			changedVideoViewScreen(isZoomin);
		}

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			ToastUtil.showStringToast("播放视频出错");
			VideoActivity.this.finishWithAnimation();
			return true;
		}

		@Override
		public boolean canPlay() {
			return true;
		}

		@Override
		public void onBack() {
			toBack();
		}
	};

	public void changedVideoViewScreen(boolean isZoomin) {
		if (isZoomin) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			// Clears the full-screen bit in the window attributes and applies them, then also
			// removes FLAG_LAYOUT_NO_LIMITS before returning to portrait.
			params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(params);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LogUtil.d("onConfigurationChanged", newConfig.orientation + "---");
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape SCREEN_HEIGHT is passed first and SCREEN_WIDTH second, the reverse of
			// the order given to setControllerListener.
			controlllerview.reSetVideoViewSize(SCREEN_HEIGHT, SCREEN_WIDTH);
		} else {
			controlllerview.reSetVideoViewSize();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		controlllerview.startTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		controlllerview.colseTimer();
	}

	/**
	 * The timer is closed and playback stopped before super.onDestroy runs.
	 */
	@Override
	protected void onDestroy() {
		controlllerview.colseTimer();
		controlllerview.stopPlayback();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the first ACTION_DOWN of the back key is handled; repeats and the key-up fall
			// through to super.
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				// The event is consumed when toBack only left full screen. When toBack has started
				// finishing, the event is still passed to super.
				return toBack() ? true : super.dispatchKeyEvent(event);
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns true only when it left full screen. Otherwise it finishes the activity and returns
	 * false.
	 */
	private boolean toBack() {
		if (controlllerview.isFullScreen()) {
			changedVideoViewScreen(false);
			return true;
		}
		finishWithAnimation();
		return false;
	}

}
