/*
 * Passes events from the cyber player's BVideoView to the callback held by a BVideoPlayer. Error
 * codes are passed through unchanged, and info codes 701 and 702 become loading show and hide
 * calls. After preparation it also applies a pending start position once, by seeking the video
 * view and then clearing the position. Each event is dropped when player.callback is null.
 */
package com.baidu.vod.plugin.videoplayer;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.cyberplayer.core.BVideoView.OnSeekCompleteListener;

/**
 * 播放器事件转换器 负责将播放器内部事件转换为callback接口
 */
class PlayerEventForwarder implements BVideoView.OnCompletionListener,
        OnErrorListener, OnInfoListener, OnPlayingBufferCacheListener,
        OnPreparedListener, OnSeekCompleteListener {

    final BVideoPlayer player;

    PlayerEventForwarder(BVideoPlayer vp) {
        this.player = vp;
    }

    @Override
    public void onCompletion() {
        if (player.callback != null) {
            player.callback.onComplete();
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        if (player.callback != null) {
            player.callback.onError(what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // 701: 开始缓冲, 702: 缓冲结束
        if (what == 701) {
            if (player.callback != null) {
                player.callback.showLoading();
            }
        } else if (what == 702) {
            if (player.callback != null) {
                player.callback.hideLoading();
            }
        }
        // Returns false for every info code, including 701 and 702.
        return false;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        if (player.callback != null) {
            player.callback.onCache(percent);
        }
    }

    @Override
    public void onPrepared() {
        // onPrepare is delivered before the start-position seek is issued.
        if (player.callback != null) {
            player.callback.onPrepare();
        }

        // A startPosition of 0 means play from the beginning and skips the seek. For example, 45
        // causes seekTo(45) followed by a reset to 0, so a later onPrepared does not seek again.
        if (player.startPosition != 0) {
            if (player.videoView != null) {
                player.videoView.seekTo(player.startPosition);
            }
            // Cleared even when videoView is null, so the position is dropped rather than kept for
            // a retry.
            player.startPosition = 0;
        }
    }

    @Override
    public void onSeekComplete() {
        if (player.callback != null) {
            player.callback.onSeekComplete();
        }
    }
}
