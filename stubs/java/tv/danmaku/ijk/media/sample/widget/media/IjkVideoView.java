// Stand-in for the ijkplayer video renderer (not obtainable here): only the members this app calls; nothing is decoded: the player reads the file's header (MP4 length, HLS playlist) and keeps the play/pause state and a running position.
package tv.danmaku.ijk.media.sample.widget.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频视图：setVideoURI 后在后台读取地址的文件头（回调 onLoadingStart），读到后准备完成（onPrepared、
 * onLoadingEnd），打不开或不认识的格式回调 onError。时长取自 MP4 的 mvhd，或点播 HLS 列表各段之和；
 * 直播列表（没有 #EXT-X-ENDLIST）时长为 0。start/pause 切换状态并回调 onStateChanged，播放时位置随时间
 * 前进，到时长处停止并回调 onCompletion。没有解码器，不回调画面尺寸；画面为黑底上的地址和状态文字。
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

    /** 与 ijkplayer 相同的错误码：读取失败、格式不支持 */
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    private static final int TIMEOUT_MS = 15000;

    private Uri uri;
    private String userAgent;
    private int state = STATE_IDLE;
    private boolean targetPlaying = false;
    private boolean firstRendered = false;
    private long basePosition = 0;
    private long startedAt = 0;
    /** 毫秒，0 为未知或直播 */
    private long duration = 0;
    /** 每次 setVideoURI / stopPlayback 加一，过时的读取结果不再生效 */
    private int generation = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            basePosition = duration;
            state = STATE_PAUSED;
            targetPlaying = false;
            invalidate();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    };

    private void prepared(long durationMs) {
        state = STATE_PREPARED;
        duration = durationMs;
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

    private void failed(int extra) {
        state = STATE_IDLE;
        targetPlaying = false;
        invalidate();
        if (onErrorListener != null) {
            onErrorListener.onError(player, 1, extra);
        }
    }

    /**
     * 在后台读取文件头，结果回到主线程
     */
    private void load(final Uri uri, final String agent, final int gen) {
        // Preparing opens a separate connection just to read the header, and load closes it once
        // readDuration returns. A real player keeps its stream open and reads from it for the
        // whole of playback, while this stub never fetches media data after preparing.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                long length;
                int error = 0;
                try {
                    length = readDuration(uri.toString(), agent);
                } catch (UnsupportedOperationException e) {
                    length = 0;
                    error = MEDIA_ERROR_UNSUPPORTED;
                } catch (Exception e) {
                    length = 0;
                    error = MEDIA_ERROR_IO;
                }
                final long result = length;
                final int err = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation || state != STATE_PREPARING) {
                            return;
                        }
                        if (err != 0) {
                            failed(err);
                        } else {
                            prepared(result);
                        }
                    }
                });
            }
        }, "ijk-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * 打开地址，按文件头得出时长（毫秒）：MP4 读 moov/mvhd，HLS 列表有 #EXT-X-ENDLIST 时为各段之和，否则是直播（0）
     */
    static long readDuration(String address, String agent) throws IOException {
        URLConnection conn = new URL(address).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        if (agent != null) {
            conn.setRequestProperty("User-Agent", agent);
        }
        if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() >= 400) {
            throw new IOException("HTTP " + ((HttpURLConnection) conn).getResponseCode());
        }
        InputStream in = conn.getInputStream();
        try {
            DataInputStream data = new DataInputStream(in);
            byte[] head = new byte[8];
            data.readFully(head);
            String start = new String(head, StandardCharsets.ISO_8859_1);
            if (start.startsWith("#EXTM3U")) {
                return playlistDuration(start + readText(data));
            }
            String type = start.substring(4);
            // Only an HLS playlist or an MP4 whose first top-level box is one of these four types
            // gets through; every other container is reported as unsupported. ijkplayer is built
            // on FFmpeg and opens many more formats, such as FLV and MPEG-TS streams.
            if (!"ftyp".equals(type) && !"moov".equals(type) && !"mdat".equals(type) && !"free".equals(type)) {
                throw new UnsupportedOperationException(type);
            }
            return mp4Duration(data, boxSize(head, data) - 8, type);
        } finally {
            in.close();
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static long playlistDuration(String text) {
        if (!text.contains("#EXT-X-ENDLIST")) {
            return 0;
        }
        double seconds = 0;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim());
            }
        }
        return Math.round(seconds * 1000);
    }

    private static long boxSize(byte[] head, DataInputStream data) throws IOException {
        long size = ((head[0] & 0xffL) << 24) | ((head[1] & 0xffL) << 16) | ((head[2] & 0xffL) << 8) | (head[3] & 0xffL);
        return size == 1 ? data.readLong() - 8 : size;
    }

    /**
     * 顺序走过顶层的盒子，进到 moov 里找 mvhd：时长 = duration / timescale
     */
    private static long mp4Duration(DataInputStream data, long firstBody, String firstType) throws IOException {
        long body = firstBody;
        String type = firstType;
        while (true) {
            if ("moov".equals(type)) {
                body = -1;  // 进入 moov，接着读它的子盒子
            } else if ("mvhd".equals(type)) {
                int version = data.readInt() >>> 24;
                long timescale;
                long length;
                if (version == 1) {
                    data.readLong();
                    data.readLong();
                    timescale = data.readInt() & 0xffffffffL;
                    length = data.readLong();
                } else {
                    data.readInt();
                    data.readInt();
                    timescale = data.readInt() & 0xffffffffL;
                    length = data.readInt() & 0xffffffffL;
                }
                if (timescale == 0) {
                    throw new UnsupportedOperationException("mvhd");
                }
                return length * 1000 / timescale;
            } else {
                skipFully(data, body);
            }
            byte[] head = new byte[8];
            try {
                data.readFully(head);
            } catch (EOFException e) {
                throw new UnsupportedOperationException("no moov");
            }
            type = new String(head, 4, 4, StandardCharsets.ISO_8859_1);
            body = boxSize(head, data) - 8;
        }
    }

    private static void skipFully(DataInputStream data, long n) throws IOException {
        while (n > 0) {
            int step = (int) Math.min(n, Integer.MAX_VALUE);
            int skipped = data.skipBytes(step);
            if (skipped <= 0) {
                throw new EOFException();
            }
            n -= skipped;
        }
    }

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
        mainHandler.removeCallbacks(completionTask);
        this.uri = uri;
        state = STATE_PREPARING;
        firstRendered = false;
        basePosition = 0;
        duration = 0;
        if (onLoadingListener != null) {
            onLoadingListener.onLoadingStart(player);
        }
        load(uri, userAgent, ++generation);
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
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;  // 播完后再播从头开始
        }
        state = STATE_PLAYING;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(player, false);
        }
        if (!firstRendered) {
            // The first start fires both rendering callbacks straight away, although this view
            // never outputs a sound or draws a video frame.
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
            mainHandler.removeCallbacks(completionTask);
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(player, true);
            }
            invalidate();
        }
    }

    public void stopPlayback() {
        generation++;
        mainHandler.removeCallbacks(completionTask);
        state = STATE_IDLE;
        targetPlaying = false;
        basePosition = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(int msec) {
        basePosition = duration > 0 ? Math.min(Math.max(0, msec), duration) : Math.max(0, msec);
        startedAt = SystemClock.uptimeMillis();
        if (state == STATE_PLAYING) {
            scheduleCompletion();
        }
        invalidate();
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completionTask);
        if (duration > 0) {
            mainHandler.postDelayed(completionTask, Math.max(0, duration - basePosition));
        }
    }

    public long getCurrentPosition() {
        if (state == STATE_PLAYING) {
            // The position is worked out from the clock alone, so it keeps moving even when no
            // data arrives; it never stalls for buffering. For example, a view started at
            // basePosition 2000 and read 3500 ms later reports 5500, capped at the duration. A
            // real player reports the position of what it has actually decoded.
            long position = basePosition + SystemClock.uptimeMillis() - startedAt;
            return duration > 0 ? Math.min(position, duration) : position;
        }
        return basePosition;
    }

    /**
     * 毫秒，文件头读到的时长；直播或未准备好时为 0
     */
    public long getDuration() {
        return duration;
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
