/*
 * Stages of playback tracked in VideoPlayerPresenter.playerState, in order: idle, preparing,
 * prepared.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

enum PlayerState {
    PLAYER_IDLE,
    PLAYER_PREPARING,
    PLAYER_PREPARED;
}
