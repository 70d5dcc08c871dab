/*
 * Forwards player core events to the presenter's panel and to the shared playback state. Most
 * panel updates are skipped while the panel is not added. Errors are posted to
 * presenter.mainHandler as a PlayerErrorRunnable, so recovery runs on that handler's thread and
 * not on the thread that reported the error.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import com.baidu.vod.R;
import com.baidu.vod.plugin.videoplayer.PlayerCore;
import com.baidu.vod.util.NetDiskLog;

class VideoPlayerCallback implements PlayerCore.Callback {

    final VideoPlayerPresenter presenter;

    VideoPlayerCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        if (presenter.panel.isAdded()) {
            presenter.panel.onLoadingEnd();
        }
    }

    @Override
    public void onCache(int percent) {
        if (presenter.panel.isAdded()) {
            // For example, a percent of 45 is formatted into the buffering string resource and
            // shown as the loading text.
            String percentStr = presenter.panel.getResources().getString(R.string.videoplayer_buffering_percent, percent);
            presenter.panel.onLoadingStartWithText(percentStr);
        }
    }

    /**
     * Setting the state to idle and notifying, under the lock, first wakes a thread waiting in
     * VideoPlayerHandler's play step, which waits until the state returns to idle.
     */
    @Override
    public void onComplete() {
        synchronized (VideoPlayerPresenter.playerLock) {
            VideoPlayerPresenter.playerState = PlayerState.PLAYER_IDLE;
            VideoPlayerPresenter.playerLock.notify();
        }
        NetDiskLog.e("VideoPlayerPresenter", "onCompletion");
        presenter.exited = true;
        // canResume is passed as it stands, then reset to true for the next completion.
        presenter.panel.onCompletion(presenter.canResume);
        presenter.canResume = true;
        if (presenter.subtitle != null) {
            presenter.subtitle.release();
            presenter.subtitle = null;
        }
    }

    @Override
    public void onError(int errCode, int arg1) {
        presenter.mainHandler.post(new PlayerErrorRunnable(this, errCode, arg1));
    }

    @Override
    public void onPrepare() {
        presenter.exited = false;
        // This state change is made without taking playerLock and notifies no waiter. Only the
        // transitions to idle wake the play step.
        VideoPlayerPresenter.playerState = PlayerState.PLAYER_PREPARED;
        if (presenter.panel.isAdded()) {
            presenter.panel.onPrepared();
        }
    }

    @Override
    public void onSeekComplete() {
        if (presenter.panel.isAdded()) {
            presenter.panel.onSeekComplete();
        }
    }

    @Override
    public void showLoading() {
        if (presenter.panel.isAdded()) {
            presenter.panel.onLoadingStart();
        }
    }
}
