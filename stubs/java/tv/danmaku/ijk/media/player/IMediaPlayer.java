// Stand-in for the ijkplayer video renderer (not obtainable here): only the members this app calls; nothing is decoded: the player reads the file's header (MP4 length, HLS playlist) and keeps the play/pause state and a running position.
package tv.danmaku.ijk.media.player;

/**
 * 播放器，以及播放过程的各个回调
 */
public interface IMediaPlayer {

    void start();

    void pause();

    boolean isPlaying();

    /** 毫秒 */
    long getCurrentPosition();

    /** 毫秒，不知道时为 0 */
    long getDuration();

    void seekTo(long msec);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnLoadingListener {
        void onLoadingStart(IMediaPlayer mp);

        void onLoadingEnd(IMediaPlayer mp);
    }

    interface OnRenderingListener {
        void onFirstRenderingAudio(IMediaPlayer mp);

        void onFirstRenderingVideo(IMediaPlayer mp);
    }

    interface OnStateChangedListener {
        /**
         * @param pause true 为暂停（或缓冲中），false 为播放
         */
        void onStateChanged(IMediaPlayer mp, boolean pause);
    }
}
