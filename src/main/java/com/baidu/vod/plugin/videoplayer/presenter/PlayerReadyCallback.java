/*
 * Makes sure the presenter holds a player once a boolean result arrives, creating a
 * ZMediaPlayerCore when the flag is true and a BVideoPlayer otherwise, each bound to the
 * presenter's player callback and the panel's holder. It then hands the file model to the panel,
 * posts message 10000 to the play handler and passes false to the play-button state.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import com.baidu.vod.plugin.videoplayer.BVideoPlayer;
import com.baidu.vod.plugin.videoplayer.ZMediaPlayerCore;

/**
 * Creates the player if none exists yet, publishes the file info and asks the handler to continue.
 */
class PlayerReadyCallback implements BooleanResultCallback {
    final VideoPlayerPresenter presenter;

    PlayerReadyCallback(final VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(final boolean isLiveVideo) {
        if (isLiveVideo) {
            // An existing player is kept whatever its type, so create() runs only on a newly built
            // instance.
            if (presenter.player == null) {
                presenter.player = new ZMediaPlayerCore(presenter.playerCallback, presenter.panel.getPlayerHodler());
                presenter.player.create();
            }
        } else {
            if (presenter.player == null) {
                presenter.player = new BVideoPlayer(presenter.playerCallback, presenter.panel.getPlayerHodler());
                presenter.player.create();
            }
        }

        // The file info is sent on every call, not once.
        presenter.panel.onGetVideoFileInfo(presenter.fileModel);
        presenter.playHandler.sendEmptyMessage(10000);
        presenter.panel.changePlayButtonState(false);
    }
}
