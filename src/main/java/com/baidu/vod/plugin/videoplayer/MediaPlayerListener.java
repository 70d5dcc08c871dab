/*
 * Turns events from Android's MediaPlayer into calls on the callback held by ZMediaPlayerCore. One
 * instance is registered for all six listener types. Each event reads core.callback or
 * core.handler at the moment it arrives and is dropped when that field is null, so events that
 * come after destroy() do nothing. Preparation goes through core.handler instead of the callback,
 * so playback starts on the control thread.
 */
package com.baidu.vod.plugin.videoplayer;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;

import com.baidu.vod.util.NetDiskLog;

/**
 * 系统播放器事件转换为callback接口.
 */
class MediaPlayerListener implements OnBufferingUpdateListener, OnCompletionListener,
        OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener {

    /**
     * Shared with the core; callback and handler are read on each event rather than cached, so
     * values cleared by destroy() take effect at once.
     */
    final ZMediaPlayerCore core;

    MediaPlayerListener(ZMediaPlayerCore c) {
        this.core = c;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (core.callback != null) {
            core.callback.onCache(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        NetDiskLog.i(getClass().getName(), "onCompletion");
        if (core.callback != null) {
            core.callback.onComplete();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        NetDiskLog.i(getClass().getName(), "onError what : " + what + " extra : " + extra);
        if (core.callback != null) {
            // The platform's what code is dropped: every MediaPlayer error is reported with a
            // fixed first argument of 2 plus the extra code, the same 2 that internalStart uses
            // for its own failures.
            core.callback.onError(2, extra);
        }
        // Returning false marks the error as unhandled, so MediaPlayer then invokes the completion
        // listener and onComplete can follow onError.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            if (core.callback != null) {
                core.callback.showLoading();
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            if (core.callback != null) {
                core.callback.hideLoading();
            }
            break;
        default:
            break;
        }
        // Returning true marks every info event as handled, including codes other than the two
        // buffering ones.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        NetDiskLog.i(getClass().getName(), "onPrepared");
        if (core.handler != null) {
            // Playback does not start here; the message makes PlayerHandler call
            // core.startPlayback() on the control thread, and that call posts onPrepare to the UI.
            core.handler.sendEmptyMessage(PlayerHandler.HANDLE_PREPARED);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        NetDiskLog.i(getClass().getName(), "onSeekComplete");
        if (core.callback != null) {
            core.callback.onSeekComplete();
        }
    }
}
