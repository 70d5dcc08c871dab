/*
 * Reacts to the subtitle switch: it turns subtitles on or off through the presenter and shows or
 * hides the timing controls to match. Each toggle also restarts the popup's dismiss timer.
 */
package com.baidu.vod.ui.view;

import android.view.View;
import android.widget.CompoundButton;

import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;

class SubtitleCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SubtitleSettingPopupWindow window;

    SubtitleCheckListener(SubtitleSettingPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs before the presenter check, so the timer restarts even after the presenter has been
        // collected.
        window.resetDismissTimer();
        VideoPlayerPresenter presenter = window.presenterRef.get();
        // If the presenter is gone, the switch still flips but the container's visibility is left
        // unchanged.
        if (presenter != null) {
            if (isChecked) {
                presenter.SetSubtitleOn();
                window.subtitleContainer.setVisibility(View.VISIBLE);
            } else {
                presenter.SetSubtitleOff();
                window.subtitleContainer.setVisibility(View.GONE);
            }
        }
    }
}
