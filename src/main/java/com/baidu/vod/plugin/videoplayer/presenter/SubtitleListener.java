/*
 * Draws each subtitle item the parser reports onto the presenter's subtitle view, but only while
 * presenter.subtitleOn is true. Items that arrive while it is off are not kept.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import com.baidu.vod.subtitle.parser.ISubtitle;
import com.baidu.vod.subtitle.parser.Item;

class SubtitleListener implements ISubtitle.SubtitleCallback {

    final VideoPlayerPresenter presenter;

    SubtitleListener(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubtitleChanged(Item item) {
        if (presenter.subtitleOn) {
            presenter.subtitleView.drawSubtitle(item);
        }
    }
}
