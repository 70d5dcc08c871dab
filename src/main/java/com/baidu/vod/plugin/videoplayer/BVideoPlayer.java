/*
 * Wraps a BVideoView as the PlayerCore engine. create() builds the view inside the caller's
 * RelativeLayout, points the library at its native .so files, and sends the view's prepared,
 * completion, error, info, buffer-cache and seek-complete events to one PlayerEventForwarder built
 * over this instance. Every other method delegates to videoView and checks it for null first, so
 * before create() each does nothing or returns false or 0.
 */
package com.baidu.vod.plugin.videoplayer;

import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils.CPUInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

public class BVideoPlayer implements PlayerCore {

    private RelativeLayout container;
    /**
     * Null until create(). Like callback and startPosition it is package-private, so other classes
     * in this package can reach it.
     */
    BVideoView videoView;

    private PlayerEventForwarder eventListener = null;

    Callback callback = null;

    public BVideoPlayer(final Callback callback, final RelativeLayout container) {
        this.container = container;
        this.callback = callback;
    }

    /**
     * Only start() writes this, and nothing in this class seeks to it.
     */
    int startPosition;

    @Override
    public void create() {
        NetDiskLog.d(getClass().getName(), "create");

        // Clears any earlier view, so a repeated create() leaves only one player in the container.
        container.removeAllViews();

        // Static setup on BVideoView, done before the view is constructed below.
        BVideoView.setAKSK(VideoPlayerConstants.AK, VideoPlayerConstants.SK);

        // The flag picks the directory: files/ when true, lib/ otherwise. Both branches load the
        // same two library names.
        if (VodUtils.getUseCpuDependentLib(container.getContext())) {
            BVideoView.setNativeLibsFileName(VideoPlayerConstants.VIDEO_PLAYER_CPU_DEPENDENT_SO_PATH + "libcyberplayer-yunbo.so",
                    VideoPlayerConstants.VIDEO_PLAYER_CPU_DEPENDENT_SO_PATH + "libcyberplayer-core.so");
        } else {
            BVideoView.setNativeLibsFileName(VideoPlayerConstants.VIDEO_PLAYER_SO_PATH + "libcyberplayer-yunbo.so",
                    VideoPlayerConstants.VIDEO_PLAYER_SO_PATH + "libcyberplayer-core.so");
        }

        // Built with the application context rather than the container's context.
        videoView = new BVideoView(VodApplication.getInstance());
        videoView.showCacheInfo(false);

        // setVideoSize relies on these RelativeLayout.LayoutParams when it casts
        // getLayoutParams().
        container.addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        eventListener = new PlayerEventForwarder(this);
        videoView.setOnPreparedListener(eventListener);
        videoView.setOnCompletionListener(eventListener);
        videoView.setOnErrorListener(eventListener);
        videoView.setOnInfoListener(eventListener);
        videoView.setOnPlayingBufferCacheListener(eventListener);
        videoView.setOnSeekCompleteListener(eventListener);
        videoView.setDecodeMode(1);

        CPUInfo cpuInfo = CyberPlayerCommonUtils.getCPUInfo();

        // Both tests must hold: the feature mask must have the 256 bit set, and the type must
        // equal 256 exactly. For example, a mask of 0x1FF passes the first test and 0x0FF fails
        // it.
        if ((cpuInfo.mCPUFeature & 256) == 256 && cpuInfo.mCPUType == 256) {
            videoView.setParametKey("key-referer", "pan.baidu.com");
        }
    }

    @Override
    public void start(int startAtMs) {
        // The offset is only stored here. start() itself issues no seek.
        startPosition = startAtMs;
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void destroy() {
        // Stops playback while videoView is still set. videoView is not cleared, so getters keep
        // delegating to it afterwards, while setVideoSize returns early because container is now
        // null.
        stop();
        this.container = null;
        this.callback = null;
        eventListener = null;
        System.gc();
    }

    @Override
    public void seeking(int msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    @Override
    public void setPlaySource(String absPath) {
        if (videoView != null) {
            videoView.setVideoPath(absPath);
        }
    }

    @Override
    public boolean pause() {
        // True only when a view exists and a pause was issued.
        boolean ret = false;
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public boolean isPlaying() {
        if (videoView != null) {
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    public int getCurrentPos() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isCyberPlayer() {
        return true;
    }

    @Override
    public int getVideoWidth() {
        if (videoView != null) {
            return videoView.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (videoView != null) {
            return videoView.getVideoHeight();
        }
        return 0;
    }

    @Override
    public void setVideoSize(int width, int height) {
        NetDiskLog.i(getClass().getName(), "setVideoSize width : " + width + " height : " + height);
        if (container == null || videoView == null) {
            return;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        videoView.setLayoutParams(params);
    }

    @Override
    public boolean resume() {
        if (videoView != null) {
            // Returns true whenever a view exists and is not playing, including when nothing was
            // ever started.
            if (!videoView.isPlaying()) {
                videoView.resume();
                return true;
            }
        }
        return false;
    }


}
