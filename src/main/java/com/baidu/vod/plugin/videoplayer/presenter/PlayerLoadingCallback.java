package com.baidu.vod.plugin.videoplayer.presenter;

import com.baidu.vod.plugin.videoplayer.BVideoPlayer;
import com.baidu.vod.plugin.videoplayer.ZMediaPlayerCore;

/**
 * Creates the player if none exists yet and switches the panel into its loading state.
 */
class PlayerLoadingCallback implements BooleanResultCallback {
    final VideoPlayerPresenter presenter;

    PlayerLoadingCallback(final VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(final boolean isLiveVideo) {
        // A live player is constructed here, but whether create() runs is left to the
        // isCyberPlayer check below.
        if (isLiveVideo) {
            if (presenter.player == null) {
                presenter.player = new ZMediaPlayerCore(presenter.playerCallback, presenter.panel.getPlayerHodler());
            }
        } else {
            if (presenter.player == null) {
                presenter.player = new BVideoPlayer(presenter.playerCallback, presenter.panel.getPlayerHodler());
                presenter.player.create();
            }
        }
        // a cyber player is not created here
        if (!presenter.player.isCyberPlayer()) {
            if (presenter.player != null) {
                presenter.player.create();
            }
        }
        // the file info is only published once
        if (presenter.extraInfoPending) {
            presenter.panel.onGetVideoFileInfo(presenter.fileModel);
            // Cleared so that later loading callbacks skip this panel update until the flag is set
            // again.
            presenter.extraInfoPending = false;
        }
        // Queued on every call, even when the player already existed.
        presenter.playHandler.sendEmptyMessage(10000);

        presenter.panel.onLoadingStart();
        presenter.panel.changePlayButtonState(false);
    }
}
