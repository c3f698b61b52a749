/*
 * A RelativeLayout overlay that drives an IjkVideoView and shows its controls: title, play and
 * pause buttons, time labels, a seek bar, a loading indicator and a poster image. A Timer task
 * posts a message every 500 ms to the view's Handler, which reads the player's position and
 * duration and refreshes the seek bar unless the user is dragging it. Player callbacks toggle the
 * loading indicator, and completion reloads the same url in the paused state. The Handler also
 * hides the controls 10 seconds after they were last shown. Decisions the view cannot make itself,
 * such as whether playback is allowed, going back and zooming, go through a ControllerListener
 * supplied by setControllerListener.
 */
package com.belroria.unixue.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belroria.unixue.R;
import com.belroria.unixue.image.ImageUrlUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.TextViewUtils;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.load.MyLoadProgressBar;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 视频播放页面的上层控制层布局（包括播放进度、文字信息、拉伸按钮、载入视频状态等）
 */
public class VideoControllerView extends RelativeLayout {

    @Bind(R.id.myloadprogressbar)
    MyLoadProgressBar myloadprogressbar;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_start_btn)
    TextView tv_start_btn;
    @Bind(R.id.tv_start_pause_bottom)
    TextView tv_start_pause_bottom;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.seekBar)
    SeekBar seekBar;
    @Bind(R.id.my_videoview)
    IjkVideoView my_videoview;
    @Bind(R.id.li_load)
    LinearLayout li_load;
    @Bind(R.id.view_narrow_icon)
    View view_narrow_icon; // 展开视频全屏或收起的按钮
    @Bind(R.id.img_video)
    ImageView img_video;
    @Bind(R.id.rl_hint_img)
    RelativeLayout rl_hint_img;
    @Bind(R.id.rl_middle)
    RelativeLayout rl_middle;
    @Bind(R.id.li_video_bottom)
    LinearLayout li_video_bottom;
    @Bind(R.id.rl_controller_all)
    RelativeLayout rl_controller_all;

    public static enum PlayState{        // 播放状态
        STATE_PLAYING,                   // 正在播放
        STATE_PAUSE ;                    // 视频暂停
    }

    /**
     * All three delays are in milliseconds and are used with Timer.schedule or
     * Handler.sendEmptyMessageDelayed.
     */
    public static final int TIMER_DELAY_TIME = 500;                                     // 计时器时间间隔
    public static final int TIMER_HIDE_CONTROLLER_DELAY_TIME = 10000;                   // 静止点击屏幕后10秒后隐藏控制器
    public static final int TOUCH_RESET_DELAY_TIME = 3000;                              // 拖动进度条结束3秒后恢复进度刷新
    /**
     * currentTime and allTime are in milliseconds, as returned by getCurrentPosition and
     * getDuration, and also serve as seek bar units.
     */
    long currentTime = 0 ; // 当前时间
    long allTime = 0 ; // 总时间
    /**
     * Only changed by initViewByState, and only when the listener allows playback.
     */
    PlayState playState = PlayState.STATE_PLAYING ;
    ControllerListener controllerListener ;
    Context context ;
    Timer timer ;
    boolean isPreparedFinished = false ;//视频是否准备完成
    boolean isUserChangeProgress = false ;//用户是否正在拖动进度条
    boolean isAutoSetFullScreenScale = true ;//是否需要根据视频尺寸，等比拉伸视频
    public static final int MESSAGE_INIT_ISUSERCHANGEPROGRESS = 1000001 ;
    public static final int MESSAGE_HIDE_CONTROLLER = 1000002 ;
    public static final int MESSAGE_INIT_SEEKBARINFO = 1000114 ;
    int act_width ; // 视频窗口的宽
    int act_height ; // 视频窗口的高
    /**
     * Height divided by width of the decoded video. It starts at 1.0, so the window is square
     * until the first size callback arrives.
     */
    double hwScale = 1.0 ;
    boolean isFullScreen = false ; // flag 是否为全屏状态

    public boolean isFullScreen(){
        return isFullScreen ;
    }

    public void setAutoSetFullScreenScale(boolean flag){
        isAutoSetFullScreenScale = flag ;
    }

    /**
     * 设置控制回调监听
     * @param listener
     */
    public void setControllerListener(int act_width,int act_height,String img_url, ControllerListener listener){
        // act_width and act_height set the window size used when not full screen. They should be
        // set before the first video size callback, because reSetVideoViewHeight multiplies
        // act_width by the ratio.
        this.controllerListener = listener ;
        this.act_width = act_width ;
        this.act_height = act_height ;
        this.video_img_default_url = img_url ;
        showHintImage();
    }

    public void setControllerListener(int act_width,int act_height,ControllerListener listener){
        // Passes an empty image url, so showHintImage hides the poster layer.
        setControllerListener(act_width, act_height, "", listener);
    }


    private void showHintImage(){
        // The poster stays visible until onPrepared hides it.
        if(!CheckUtil.isEmpty(video_img_default_url)){
            ImageLoader.getInstance().displayImage(ImageUrlUtil.getUrl(video_img_default_url),img_video);
            rl_hint_img.setVisibility(VISIBLE);
        }else{
            hideHintImage();
        }
    }


    private void hideHintImage(){
        rl_hint_img.setVisibility(GONE);
    }

    public void setMyloadprogressbar(MyLoadProgressBar myloadprogressbar) {
        this.myloadprogressbar = myloadprogressbar;
    }

    public VideoControllerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A fresh task is built on every call because a cancelled TimerTask cannot be scheduled again.
     * The task runs on the Timer thread, so it only posts a message and the Handler touches the
     * views.
     */
    private TimerTask getTimerTask(){
        return new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MESSAGE_INIT_SEEKBARINFO);
            }
        };
    }

    public void initView(Context context){
        this.context = context ;
        // Inflating with this as root attaches the layout children directly to this RelativeLayout
        // before ButterKnife binds the fields.
        View view = RelativeLayout.inflate(context, R.layout.video_controll_view, this);
        ButterKnife.bind(this,view);
        isPreparedFinished = false ;
        isFullScreen = false ;
        view_narrow_icon.setBackgroundResource(R.drawable.narrow_btn);
        // controllerListener is still null at this point, so the STATE_PAUSE call below is not
        // vetoed by canPlay and pauses the player.
        myloadprogressbar.init(1);

        /**
         * 初始化播放界面
         */
        initViewByState(VideoControllerView.PlayState.STATE_PAUSE);
        initProgressTime(0, 0);
        my_videoview.setOnCompletionListener(onCompletionListener);
        my_videoview.setOnPreparedListener(onPreparedListener);
        my_videoview.setOnErrorListener(errorListener);
        my_videoview.setOnLoadingListener(onLoadingListener);
        my_videoview.setOnRenderingListener(onRenderingListener);
        my_videoview.setOnStateChangedListener(onStateChangedListener);
        my_videoview.setmAvSizeChangedListener(avSizeChangedListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // No url is set yet, so the middle and bottom bars are hidden and only the outer container
        // is shown.
        showController();
    }

    IjkVideoView.AVSizeChangedListener avSizeChangedListener = new IjkVideoView.AVSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // For example, a 1280x720 video gives 720 / 1280 = 0.5625.
            hwScale = height * 1.0 / width ;
            reSetVideoViewHeight();
        }
    };

    public void reSetVideoViewHeight(){
        if(!isFullScreen && isAutoSetFullScreenScale){
            // With act_width 1080 and hwScale 0.5625, this gives (int) 607.5 = 607 px of height.
            // Full screen and fixed-size modes skip this.
            int tempheight = (int) (hwScale * act_width);
            my_videoview.setVideoLayout(act_width,tempheight);
        }
    }

    /**
     * 还原视频为非全屏状态
     */
    public void reSetVideoViewSize(){
        // The flag is cleared first so that later size callbacks resize the view again through
        // reSetVideoViewHeight.
        isFullScreen = false ;
        if(isAutoSetFullScreenScale) {
            int tempheight = (int) (hwScale * act_width);
            my_videoview.setVideoLayout(act_width,tempheight);
        }else{
            my_videoview.setVideoLayout(act_width,act_height);
        }
        view_narrow_icon.setBackgroundResource(R.drawable.narrow_btn);
        // Posts one progress refresh right away instead of waiting for the next timer tick.
        handler.sendEmptyMessage(MESSAGE_INIT_SEEKBARINFO);
    }

    /**
     * 设置视频为全屏状态
     */
    public void reSetVideoViewSize(int width,int height){
        // While this is true, video size callbacks leave the layout alone.
        isFullScreen = true ;
        my_videoview.setVideoLayout(width, height);
        view_narrow_icon.setBackgroundResource(R.drawable.narrow_btn2);
        handler.sendEmptyMessage(MESSAGE_INIT_SEEKBARINFO);
    }

    public void playUrl(String url){
        // An empty url shows a toast and leaves the current url, state and player untouched.
        if(CheckUtil.isEmpty(url)){
            ToastUtil.showStringToast("播放地址有误");
            return;
        }
        this.url = url ;
        // The state change goes through canPlay, so a listener returning false keeps the old play
        // state. The url is still loaded and the loading indicator still shows.
        initViewByState(VideoControllerView.PlayState.STATE_PLAYING);
        // Resetting allTime to 0 makes setMAXProgress see a change on the first tick and set the
        // seek bar maximum for the new video.
        initProgressTime(0, 0);
        my_videoview.setmUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 5_1 like Mac OS X) AppleWebKit/534.46 (KHTML, like Gecko) Version/5.1 Mobile/9B179 Safari/7534.48.3");
        my_videoview.setVideoURI(Uri.parse(url));       // 播放视频
        showController();
        showLoad();
    }

    private boolean needRedirect(int code){
        return code == 301 || code == 302 || code == 303 || code == 307;
    }

    public void setTitle(String title){
        TextViewUtils.setText(tv_title,title);
    }


    /**
     * 根据play state 初始化控制层状态
     * @param ps
     */
    public void initViewByState(VideoControllerView.PlayState ps){
        // canPlay defaults to true and is replaced by the listener's answer when CheckUtil.isEmpty
        // does not report the listener empty. A false answer leaves the UI, the state and the
        // player all unchanged.
        boolean canPlay = true ;
        if(!CheckUtil.isEmpty(controllerListener))
            canPlay = controllerListener.canPlay();
        if(canPlay){
            this.playState = ps ;
            if(playState == PlayState.STATE_PLAYING){
                tv_start_pause_bottom.setBackgroundResource(R.drawable.bottom_start_btn_pause);
                tv_start_btn.setVisibility(GONE);
                my_videoview.start();
            }else{
                tv_start_btn.setVisibility(VISIBLE);
                tv_start_pause_bottom.setBackgroundResource(R.drawable.bottom_start_btn);
                my_videoview.pause();
            }
        }
    }

    public void showLoad(){
        // The visibility check avoids redundant setVisibility calls. The centre start button is
        // hidden so it doesn't overlap the loading indicator.
        if(li_load.getVisibility() != VISIBLE){
            tv_start_btn.setVisibility(GONE);
            li_load.setVisibility(VISIBLE);
        }
    }

    public void hideLoad(){
        if(li_load.getVisibility() == VISIBLE)
            li_load.setVisibility(GONE);
    }


    /**
     * Call colseTimer before calling this again, because each call schedules one more task that
     * fires immediately and then every 500 ms.
     */
    public void startTimer(){
        if(timer == null)
            timer = new Timer();
        tt = getTimerTask();
        timer.schedule(tt,0,TIMER_DELAY_TIME);
    }


    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener(){

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            hideHintImage();
            // This flag gates the zoom button in viewClick, so zoom is ignored until the first
            // video is prepared.
            isPreparedFinished = true ;
            // Restarts the 10 second countdown so the controls stay up for a full period after
            // preparation.
            handler.removeMessages(MESSAGE_HIDE_CONTROLLER);
            handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLLER,TIMER_HIDE_CONTROLLER_DELAY_TIME);
        }
    };

    IMediaPlayer.OnStateChangedListener onStateChangedListener = new IMediaPlayer.OnStateChangedListener() {
        @Override
        public void onStateChanged(IMediaPlayer mp, boolean pause) {
            // The player reporting a pause while this view expects playback is treated as
            // buffering, so the loading indicator is shown. Any other combination hides it.
            if(playState == PlayState.STATE_PLAYING && pause)
                showLoad();
            else
                hideLoad();
        }
    };

    IMediaPlayer.OnLoadingListener onLoadingListener = new IMediaPlayer.OnLoadingListener() {
        @Override
        public void onLoadingStart(IMediaPlayer mp) {
            showLoad();
            showController();
        }

        @Override
        public void onLoadingEnd(IMediaPlayer mp) {
            hideLoad();
        }
    };

    IMediaPlayer.OnRenderingListener onRenderingListener = new IMediaPlayer.OnRenderingListener(){
        @Override
        public void onFirstRenderingAudio(IMediaPlayer iMediaPlayer) {
            hideLoad();
        }

        @Override
        public void onFirstRenderingVideo(IMediaPlayer iMediaPlayer) {
            hideLoad();
        }
    };

    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener(){
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The error is only forwarded. The UI state and loading indicator are left as they
            // are.
            if(controllerListener != null){
                controllerListener.onError(mp, what, extra);
            }
            return true ;
        }
    };

    // 播放完毕回调
    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Playback is stopped before the listener hears of completion. The url is then opened
            // again, paused, so the start button plays it once more.
            stopPlayback();
            // playState is still STATE_PLAYING when the listener hears of completion.
            if(controllerListener != null)
                controllerListener.onCompletion();
            my_videoview.setVideoURI(Uri.parse(url));
            initViewByState(VideoControllerView.PlayState.STATE_PAUSE);
            hideLoad();
        }
    };

    String url ;
    public void stopPlayback(){
        try{
            if(my_videoview != null)
                my_videoview.stopPlayback();

        }catch(Exception e){e.printStackTrace();}
    }

    TimerTask tt = null ;

    public void colseTimer(){
        // Timer.cancel makes a Timer unusable, so both references are nulled and startTimer then
        // creates new ones.
        if(!CheckUtil.isEmpty(tt)){
            tt.cancel();
            tt = null ;
        }
        if(timer != null){
            timer.cancel();
            timer = null ;
        }
    }

    /**
     * 初始化播放时长时间文字信息和进度
     *
     * @param currentTime
     * @param allTime
     */
    private void initProgressTime(long currentTime, long allTime) {
        this.currentTime = currentTime ;
        this.allTime = allTime ;
        String time_progress = DateUtil.getHmsFromMilliSecond(currentTime);
        String time_all = DateUtil.getHmsFromMilliSecond(allTime);
        TextViewUtils.setText(tv_start_time, time_progress);
        TextViewUtils.setText(tv_end_time, time_all);
        // Unlike setMAXProgress, this does not change the seek bar maximum. It only resets the
        // stored total and the labels.
        seekBar.setProgress((int) currentTime);
    }

    /**
     * 设置进度
     *
     * @param currentTime   当前时间
     * @param changeProgress 是否改变进度条，如果用户拖动进度条，则不需要改变
     */
    public void setProgress(long currentTime, boolean changeProgress) {
        // Clamps to the range [0, allTime]. With allTime 60000, a value of 65000 becomes 60000 and
        // -5 becomes 0. While allTime is still 0, every value becomes 0.
        if(currentTime > allTime)    currentTime = allTime ;
        if(currentTime < 0)    currentTime = 0 ;
        this.currentTime = currentTime ;
        String time_progress = DateUtil.getHmsFromMilliSecond(currentTime);
        TextViewUtils.setText(tv_start_time, time_progress);
        // Passing false updates only the time label, so a drag in progress isn't overwritten by
        // the thumb position being set again.
        if (changeProgress) {
            seekBar.setProgress((int) currentTime);
        }
    }

    /**
     * 展示时间
     * @param currentTime
     * @param allTime
     */
    public void showProgressTime(long currentTime, long allTime){
        // Ticks are dropped while the user drags the thumb and for 3 seconds after letting go, so
        // the thumb doesn't jump back before the seek takes effect.
        if(!this.isUserChangeProgress){
            setMAXProgress(allTime);
            setProgress(currentTime, true);
        }
    }

    /**
     * 如果长度不一样，则设置最大进度条和显示的文字
     * @param allTime
     */
    public void setMAXProgress(long allTime){
        // The maximum and end label are only touched when the duration actually changes, which
        // keeps the 500 ms ticks cheap.
        if(this.allTime != allTime){
            seekBar.setMax((int) allTime);
            this.allTime = allTime ;
            String time_all = DateUtil.getHmsFromMilliSecond(allTime);
            TextViewUtils.setText(tv_end_time, time_all);
        }
    }

    /**
     * 展示控制层，10秒后隐藏
     */
    public void showController(){                   // 显示控制快
        // Without a url, the play controls and progress bar are hidden and only the outer layer,
        // such as the back button area, can show.
        if(CheckUtil.isEmpty(url)){
            rl_middle.setVisibility(GONE);  // 无地址
            li_video_bottom.setVisibility(GONE);
        }
        else{
            li_video_bottom.setVisibility(VISIBLE);
            rl_middle.setVisibility(VISIBLE);
        }
        rl_controller_all.setVisibility(VISIBLE);
        // Removing the pending hide first leaves a single hide message queued, so each call
        // restarts the 10 second window.
        handler.removeMessages(MESSAGE_HIDE_CONTROLLER);
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROLLER, TIMER_HIDE_CONTROLLER_DELAY_TIME);
    }

    @OnClick({R.id.li_pause_restart, R.id.ll_return_expand, R.id.li_narrow_expand, R.id.tv_start_btn, R.id.rl_all})
    public void viewClick(View v){
        switch (v.getId()) {
            case R.id.rl_all:
                // Tapping the surface toggles the controls. The hide goes through the Handler so
                // it also clears any pending delayed hide.
                if(rl_controller_all.getVisibility() == VISIBLE){
                    handler.sendEmptyMessage(MESSAGE_HIDE_CONTROLLER);
                }else{
                    showController();
                }
                break;
            case R.id.ll_return_expand:
                if(!CheckUtil.isEmpty(controllerListener))
                    controllerListener.onBack();
                break;
            case R.id.li_pause_restart: // 点击播放暂停
                // Taps are ignored while a drag or its 3 second settle period is active.
                if(!isUserChangeProgress)
                    initViewByState(changePlayState());
                break;
            case R.id.li_narrow_expand: // 箭头点击
                if (isPreparedFinished && !CheckUtil.isEmpty(controllerListener)) {
                    // The listener is asked for the opposite of the current mode. This view only
                    // changes size when a reSetVideoViewSize overload is called.
                    controllerListener.onZoom(!isFullScreen);
                }
                break;
            case R.id.tv_start_btn: // 播放按钮
                if(!isUserChangeProgress){
                    initViewByState(PlayState.STATE_PLAYING);
                }
                break;
            default: break;
        }
    }

    /**
     * 改变状态
     */
    private PlayState changePlayState(){
        // Only two states exist, so this simply flips between playing and paused.
        return (playState == PlayState.STATE_PLAYING)?PlayState.STATE_PAUSE:PlayState.STATE_PLAYING;
    }

    /**
     * 控制层对象回调监听
     */
    public interface ControllerListener extends IMediaPlayer.OnErrorListener {
        /**
         * 是否能够播放，可在此做网络状态判断
         * @return
         */
        public boolean canPlay();

        /**
         * 视频播放完成回调
         */
        public void onCompletion();

        /**
         * 返回事件回调
         */
        public void onBack();

        /**
         * 展开、收起
         */
        public void onZoom(boolean isExpand);

    }

    /**
     * seekbar的进度条监听
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                LogUtil.d("OnSeekBarChangeListener","onProgressChanged -->"+seekBar.getProgress());
                // Only user drags update the time label. Progress set from code reaches here with
                // fromUser false and is skipped.
                setProgress(seekBar.getProgress(), false);
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels a pending reset from an earlier drag, so a new drag started within 3 seconds
            // is not cut short.
            handler.removeMessages(MESSAGE_INIT_ISUSERCHANGEPROGRESS);
            isUserChangeProgress = true ;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar progress is in milliseconds, the same unit as the player position.
            my_videoview.seekTo(seekBar.getProgress());    // 调节视频播放进度
            handler.sendEmptyMessageDelayed(MESSAGE_INIT_ISUSERCHANGEPROGRESS, TOUCH_RESET_DELAY_TIME);
        }
    };

    /**
     * The no-argument Handler uses the looper of the thread that creates the view, so all view
     * updates from the timer task run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_INIT_ISUSERCHANGEPROGRESS:
                    isUserChangeProgress = false ;
                    break;
                case MESSAGE_HIDE_CONTROLLER:
                    // Drops any other queued hide so that a direct hide, as from a tap on rl_all,
                    // leaves no stale delayed one behind.
                    removeMessages(MESSAGE_HIDE_CONTROLLER);
                    if(rl_controller_all.getVisibility() == VISIBLE)  // 控制层 visible
                        rl_controller_all.setVisibility(GONE);        // 控制层 gone
                    break;
                case MESSAGE_INIT_SEEKBARINFO:
                    // Reads the player on each tick, typically every 500 ms while the timer runs,
                    // and on explicit requests after a resize.
                    showProgressTime(  // 设置进度
                            my_videoview.getCurrentPosition(),  // 时间
                            my_videoview.getDuration()); // seekBar 总时间
                break;
                default: break;
            }
            super.handleMessage(msg);
        };
    };

    String video_img_default_url="";
}
