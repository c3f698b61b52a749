// Stand-in for the ijkplayer video renderer (not obtainable here): only the members this app calls; nothing is decoded, the player keeps the path, play/pause state and a running position.
package tv.danmaku.ijk.media.sample.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频视图：setVideoURI 后准备（回调 onLoadingStart、onPrepared、onLoadingEnd），
 * start/pause 切换状态并回调 onStateChanged，播放时位置随时间前进；画面为黑底上的地址和状态文字。
 * 没有解码器，读不到时长和画面尺寸：时长报 0（与直播流相同），不回调尺寸变化。
 */
public class IjkVideoView extends View {

    public interface AVSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private Uri uri;
    private String userAgent;
    private int state = STATE_IDLE;
    private boolean targetPlaying = false;
    private boolean firstRendered = false;
    private long basePosition = 0;
    private long startedAt = 0;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnLoadingListener onLoadingListener;
    private IMediaPlayer.OnRenderingListener onRenderingListener;
    private IMediaPlayer.OnStateChangedListener onStateChangedListener;
    private AVSizeChangedListener avSizeChangedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public void start() {
            IjkVideoView.this.start();
        }

        @Override
        public void pause() {
            IjkVideoView.this.pause();
        }

        @Override
        public boolean isPlaying() {
            return IjkVideoView.this.isPlaying();
        }

        @Override
        public long getCurrentPosition() {
            return IjkVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return IjkVideoView.this.getDuration();
        }

        @Override
        public void seekTo(long msec) {
            IjkVideoView.this.seekTo((int) msec);
        }
    };

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PREPARING) {
                return;
            }
            state = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
            if (onLoadingListener != null) {
                onLoadingListener.onLoadingEnd(player);
            }
            if (targetPlaying) {
                doStart();
            }
            invalidate();
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnLoadingListener(IMediaPlayer.OnLoadingListener l) {
        onLoadingListener = l;
    }

    public void setOnRenderingListener(IMediaPlayer.OnRenderingListener l) {
        onRenderingListener = l;
    }

    public void setOnStateChangedListener(IMediaPlayer.OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setmAvSizeChangedListener(AVSizeChangedListener l) {
        avSizeChangedListener = l;
    }

    public void setmUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * 设置视频窗口大小（像素）
     */
    public void setVideoLayout(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    public void setVideoURI(Uri uri) {
        removeCallbacks(prepareTask);
        this.uri = uri;
        state = STATE_PREPARING;
        firstRendered = false;
        basePosition = 0;
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingStart(player);
        }
        post(prepareTask);
        invalidate();
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void start() {
        targetPlaying = true;
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            doStart();
        }
    }

    private void doStart() {
        state = STATE_PLAYING;
        startedAt = SystemClock.uptimeMillis();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(player, false);
        }
        if (!firstRendered) {
            firstRendered = true;
            if (onRenderingListener != null) {
                onRenderingListener.onFirstRenderingAudio(player);
                onRenderingListener.onFirstRenderingVideo(player);
            }
        }
        invalidate();
    }

    public void pause() {
        targetPlaying = false;
        if (state == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            state = STATE_PAUSED;
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(player, true);
            }
            invalidate();
        }
    }

    public void stopPlayback() {
        removeCallbacks(prepareTask);
        state = STATE_IDLE;
        targetPlaying = false;
        basePosition = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(int msec) {
        basePosition = Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public long getCurrentPosition() {
        if (state == STATE_PLAYING) {
            return basePosition + SystemClock.uptimeMillis() - startedAt;
        }
        return basePosition;
    }

    /**
     * 没有解码器读不到时长，报 0
     */
    public long getDuration() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        String title = uri == null ? "" : String.valueOf(uri.getLastPathSegment());
        String status;
        switch (state) {
            case STATE_PREPARING:
                status = "加载中";
                break;
            case STATE_PLAYING:
                status = "播放中 " + getCurrentPosition() / 1000 + "秒";
                break;
            case STATE_PAUSED:
            case STATE_PREPARED:
                status = "已暂停 " + getCurrentPosition() / 1000 + "秒";
                break;
            default:
                status = "";
                break;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawText(title, cx, cy - paint.getTextSize(), paint);
        canvas.drawText(status, cx, cy + paint.getTextSize(), paint);
        if (state == STATE_PLAYING) {
            postInvalidateDelayed(1000);
        }
    }
}
