/*
 * Plays a video source with Android's MediaPlayer inside a RelativeLayout passed in by the caller;
 * isCyberPlayer reports false for it. create() places a SurfaceView in the container and builds
 * the player. start(seconds) only records the position and sends a message; PlayerHandler later
 * runs internalStart on the control thread once the surface exists, and internalStart resets the
 * player, sets the source and prepares asynchronously. Preparation comes back through
 * MediaPlayerListener as another message, which calls startPlayback to post onPrepare to the
 * container's thread, then start and seek. The flags surfaceReady and startRequested, the holder
 * and the callback are shared across the UI thread, the control thread and the player's listener
 * callbacks.
 */
package com.baidu.vod.plugin.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.baidu.vod.util.NetDiskLog;

/**
 * 使用系统播放器播放
 */
public class ZMediaPlayerCore implements PlayerCore {

    /**
     * 播放器回调类.
     */
    PlayerCore.Callback callback = null;

    /**
     * 播放视频的容器.
     */
    private SurfaceView surfaceView;

    /**
     * video容器,由外部传入.
     */
    private RelativeLayout container;

    /**
     * 系统级别的播放器实例,可以在之后直接使用.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * 播放器异步控制消息执行器,使用异步控制消息能避免播放器出现异步回调导致的冲突问题.
     */
    Handler handler = null;

    /**
     * SurfaceHolder surface显示控制器,通过surfaceCallback接口异步获取.
     */
    SurfaceHolder surfaceHolder;

    /**
     * surface是否准备完毕,不可用对SurfaceHolder做非空判断,可能出现失效对象问题
     */
    boolean surfaceReady = false;

    /**
     * 播放源.
     */
    private String playSource = "";

    /**
     * surface未准备好时已请求start,需在surface创建后再启动.
     */
    boolean startRequested = false;

    /**
     * 开始播放的位置(秒).
     */
    private int startPosition = 0;


    /**
     * surface回调,用于surface的addCallback注册.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceCallbackForwarder(this);


    /**
     * @param cal 播放器回调
     * @param view video容器
     */
    public ZMediaPlayerCore(Callback cal, RelativeLayout view) {
        this.callback = cal;
        this.container = view;
        // Each instance starts its own control thread. Only destroy() quits its looper, so stop()
        // keeps the thread alive for a later start.
        HandlerThread t = new HandlerThread("system_player_control");
        t.start();
        handler = new PlayerHandler(t.getLooper(), this);
    }

    @Override
    public void create() {
        NetDiskLog.i(getClass().getName(), "create");
        surfaceView = new SurfaceView(container.getContext());
        // Any earlier children of the container are removed, so the new surface view is the only
        // child shown.
        container.removeAllViews();
        container.addView(surfaceView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));

        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // This registration is what later delivers surfaceCreated, so create() must run before
        // start() for playback ever to begin.
        holder.addCallback(surfaceCallback);

        this.createMediaPlayer();
    }

    /**
     * 创建并设定系统级别的播放器,之后直接使用.
     */
    private void createMediaPlayer() {
        NetDiskLog.i(getClass().getName(), "createMediaPlayer");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MediaPlayerListener listener = new MediaPlayerListener(this);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnSeekCompleteListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
    }


    /**
     * Unlike stop(), this also quits the control looper and clears callback, container and
     * handler. After it, start() sends nothing and later listener events are dropped.
     */
    @Override
    public synchronized void destroy() {
        NetDiskLog.i(getClass().getName(), "destroy");
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if(handler != null){
            // Queued start and prepared messages are discarded before the looper quits, so none of
            // them runs against the released player.
            handler.removeCallbacksAndMessages(null);
            handler.getLooper().quit();
        }
        container = null;
        callback = null;
        handler = null;
        surfaceReady = false;
        startRequested = false;
    }

    @Override
    public int getCurrentPos() {
        try{
            if(this.mediaPlayer != null){
                // MediaPlayer reports milliseconds, and integer division truncates: 125999 ms
                // becomes 125 s. Any exception, or a missing player, yields 0.
                return this.mediaPlayer.getCurrentPosition() / 1000;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        try{
            if(this.mediaPlayer != null){
                // Same millisecond-to-second truncation as getCurrentPos; a player that is not yet
                // prepared also ends in 0 through the exception path or the player's own value.
                return this.mediaPlayer.getDuration() / 1000;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        try{
            if(this.mediaPlayer != null){
                return this.mediaPlayer.getVideoHeight();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        try{
            if(this.mediaPlayer != null){
                return this.mediaPlayer.getVideoWidth();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean isCyberPlayer() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        // Not wrapped in try, unlike the other queries, so an exception from isPlaying() reaches
        // the caller.
        return this.mediaPlayer == null ? false : this.mediaPlayer.isPlaying();
    }


    @Override
    public boolean pause() {
        boolean result = false;
        NetDiskLog.i(getClass().getName(), "pause");
        if(this.mediaPlayer != null){
            try{
                if(this.mediaPlayer.isPlaying()){
                    this.mediaPlayer.pause();
                    // The result is true only when pause() was actually called.
                    result = true;
                }else{
                    // Nothing was playing, so the result stays false.
                    result = false;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean resume() {
        boolean result = false;
        NetDiskLog.i(getClass().getName(), "resume");
        if(this.mediaPlayer != null){
            try{
                // Returns true only when start() was called here. It returns false if the video is
                // already playing, if there is no player, or if start() threw.
                if(!this.mediaPlayer.isPlaying()){
                    this.mediaPlayer.start();
                    result = true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    public void seeking(int second) {
        try{
            if(this.mediaPlayer != null){
                // Converts seconds to milliseconds, so 90 becomes 90000. Values above 2147483
                // seconds overflow the int product.
                this.mediaPlayer.seekTo(second * 1000);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setPlaySource(String vodSource) {
        NetDiskLog.i(getClass().getName(), "play source: " + vodSource);
        // Only stored here; it takes effect at the next internalStart.
        this.playSource = vodSource;
    }


    @Override
    public void setVideoSize(int width, int height) {
        NetDiskLog.i(getClass().getName(), "setVideoSize width : " + width + " height : " + height);
        // Ignored before create() has run and after stop() or destroy() has cleared the player.
        if (container != null && mediaPlayer != null && surfaceView != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            lp.width = width;
            lp.height = height;
            surfaceView.setLayoutParams(lp);
        }
    }

    @Override
    public void start(int seconds) {
        // Saved before the message is sent, so startPlayback can seek to it after the asynchronous
        // prepare finishes.
        this.startPosition = seconds;
        if(handler != null){
            handler.sendEmptyMessage(PlayerHandler.HANDLE_INTERNAL_START);
        }
    }

    /**
     * Clears pending messages and both flags, so a queued or deferred start is not carried over.
     * The control thread keeps running.
     */
    @Override
    public synchronized void stop() {
        NetDiskLog.i(getClass().getName(), "stop");
        if(mediaPlayer != null){
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        surfaceReady = false;
        startRequested = false;
    }

    /**
     * Runs on the control thread only after the surface is ready. A null player, a bad source or
     * an illegal player state all end in onError(2, 0); on success, the prepared event arrives
     * later through MediaPlayerListener.
     */
    final void internalStart(){
        NetDiskLog.i(getClass().getName(), "internalStart");
        try {
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this.playSource);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(2, 0);
            }
        }
    }

    /**
     * Runs on the control thread for HANDLE_PREPARED. onPrepare is only posted to the container's
     * thread, so it may run before or after start() below.
     */
    final synchronized void startPlayback() {
        if (mediaPlayer != null) {
            if (null != container) {
                container.post(new PrepareRunnable(this));
            }
            // For example, start(30) plays and then seeks to 30000 ms; a position of 0 or less
            // plays from the beginning without a seek.
            if (startPosition > 0) {
                mediaPlayer.start();
                mediaPlayer.seekTo(startPosition * 1000);
            } else {
                mediaPlayer.start();
            }
        }
    }

}
