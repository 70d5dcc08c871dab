/*
 * Handles the slow-down button: it restarts the popup's dismiss timer, asks the presenter to shift
 * the subtitles, and lowers the shown offset by half a second.
 */
package com.baidu.vod.ui.view;

import android.view.View;

import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;

class SlowDownClickListener implements View.OnClickListener {

    final SubtitleSettingPopupWindow window;

    SlowDownClickListener(SubtitleSettingPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.resetDismissTimer();
        VideoPlayerPresenter presenter = window.presenterRef.get();
        if (null != presenter) {
            presenter.slowDownSubtitle();
            // Changes only when the presenter is still alive, so the tip matches what was applied;
            // for example, 0 becomes -5, which shows as "-0.5".
            window.subtitleOffset = window.subtitleOffset - 5;
            window.updateTips();
        }
    }
}
