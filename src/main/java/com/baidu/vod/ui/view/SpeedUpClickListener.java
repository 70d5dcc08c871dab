/*
 * Handles the speed-up button: it restarts the popup's dismiss timer, asks the presenter to shift
 * the subtitles, and raises the shown offset by half a second.
 */
package com.baidu.vod.ui.view;

import android.view.View;

import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;

class SpeedUpClickListener implements View.OnClickListener {

    final SubtitleSettingPopupWindow window;

    SpeedUpClickListener(SubtitleSettingPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.resetDismissTimer();
        VideoPlayerPresenter presenter = window.presenterRef.get();
        if (presenter != null) {
            presenter.speedUpSubtitle();
            // Two clicks from 0 give 10, which formatOffset shows as "+1" with no decimal part.
            window.subtitleOffset = window.subtitleOffset + 5;
            window.updateTips();
        }
    }
}
