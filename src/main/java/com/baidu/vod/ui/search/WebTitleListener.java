/*
 * Copies each page title the web fragment reports into the search activity's title view and
 * ignores the load-start, load-finish and progress callbacks.
 */
package com.baidu.vod.ui.search;

import com.baidu.vod.ui.web.ui.WebFragment;

class WebTitleListener implements WebFragment.IWebListener {

    final VideoSearchActivity activity;

    WebTitleListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebFragment WebFragment, String url) {
        // do nothing
    }

    @Override
    public void onPageStated(WebFragment WebFragment, String url) {
        // do nothing
    }

    @Override
    public void onProgressChanged(WebFragment view, long progress) {
        // do nothing
    }

    @Override
    public void onReceiveTitle(WebFragment view, String title) {
        // Reaches the package-private titleView directly; it stays null until the activity's
        // initView has run.
        activity.titleView.setText(title);
    }
}
