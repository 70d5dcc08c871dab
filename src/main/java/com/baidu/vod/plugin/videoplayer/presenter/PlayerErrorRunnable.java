/*
 * Handles a player error on the thread of presenter.mainHandler, where VideoPlayerCallback.onError
 * posts it. If the player is not the cyber player, it first releases the subtitle, wakes any
 * thread waiting on playerLock and sets the shared state to idle; it returns early if the state
 * was already idle. Error 2 on such a player rebuilds the player and queues a replay from the
 * file's last played position. Every other case clears the resume position, marks the presenter as
 * exited and shows the panel's error completion.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import com.baidu.vod.plugin.videoplayer.BVideoPlayer;
import com.baidu.vod.util.NetDiskLog;

class PlayerErrorRunnable implements Runnable {
    final VideoPlayerCallback callback;
    final int errorCode;
    final int extra;

    PlayerErrorRunnable(VideoPlayerCallback callback, int errorCode, int extra) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.extra = extra;
    }


    @Override
    public void run() {
        NetDiskLog.e("VideoPlayerPresenter", "cyberplayer onError=====================" +
                errorCode + "===========arg1========" + extra);
        if (callback.presenter.player != null && !callback.presenter.player.isCyberPlayer()) {
            if (callback.presenter.subtitle != null) {
                callback.presenter.subtitle.release();
                callback.presenter.subtitle = null;
            }
            synchronized (VideoPlayerPresenter.playerLock) {
                // Wakes the play step in VideoPlayerHandler, which waits on this lock until the
                // previous playback is released.
                VideoPlayerPresenter.playerLock.notify();
            }

            if (VideoPlayerPresenter.playerState == PlayerState.PLAYER_IDLE) {
                return;
            }
            VideoPlayerPresenter.playerState = PlayerState.PLAYER_IDLE;
        }

        // Error 2: recreate the player and retry from the last played position
        if (callback.presenter.player != null && !callback.presenter.player.isCyberPlayer()
                && errorCode == 2) {
            callback.presenter.player.destroy();
            callback.presenter.player = new BVideoPlayer(callback.presenter.playerCallback,
                    callback.presenter.panel.getPlayerHodler());
            callback.presenter.player.create();
            callback.presenter.mLastPos = callback.presenter.fileModel.getLastPlayed();
            callback.presenter.panel.onLoadingStart();
            // 10000 runs the play step in VideoPlayerHandler. That step starts from mLastPos
            // unless stopPos is above zero.
            callback.presenter.playHandler.sendEmptyMessage(10000);
            callback.presenter.panel.changePlayButtonState(false);
        } else {
            callback.presenter.mLastPos = 0;
            callback.presenter.exited = true;
            if (callback.presenter.fileModel.isLocalPath2Play()) {
                // The panel receives 1 for a local file and 2 otherwise.
                callback.presenter.panel.onErrorCompletion(1);
            } else {
                callback.presenter.panel.onErrorCompletion(2);
            }
        }
    }
}
