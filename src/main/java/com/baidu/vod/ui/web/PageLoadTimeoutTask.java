package com.baidu.vod.ui.web;

/**
 * Posted by DefaultWebViewClient when a page starts: when the page has not finished by then, the
 * fragment shows its loading view.
 */
class PageLoadTimeoutTask implements Runnable {

    private final DefaultWebViewClient webViewClient;

    PageLoadTimeoutTask(DefaultWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void run() {
        webViewClient.mWebFragment.showLoading();
    }
}
