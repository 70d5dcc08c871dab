/*
 * Contract for the player's control panel view. It is told when video info changes, when the
 * control overlay shows or hides, and when playback ends or fails, and it receives each button and
 * seek-bar interaction.
 */
package com.baidu.vod.plugin.videoplayer;

import android.app.Activity;

import com.baidu.vod.ui.view.IView;

public interface IVideoPlayerPanelView extends IView {

    /**
     * 视频信息更新后
     */
    void onUpdateVideoInfo(VideolFileModel info);

    /**
     * 操控界面状态变化后
     */
    void onControlViewStateChanged(boolean isShown);

    /**
     * 视频播放完成后，或播放错误后
     */
    void onErrorComplete();

    /**
     * 投屏按钮点击后
     */
    void onDlnaButtonClick();

    /**
     * 屏幕解锁按钮点击后
     */
    void onLockScreenButtonClick();

    /**
     * 清晰度选择框点击后
     */
    void onQualityBoxClick(boolean showed);

    /**
     * 字幕点击后
     */
    void onSubTitleViewClick();

    /**
     * 声音（亮度、进度）seek bar点击后
     */
    void onVoiceSeekBarClick(boolean isDown);

    public Activity getActivity();
}
