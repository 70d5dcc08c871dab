package com.baidu.vod.ui.web.page;

import android.webkit.WebView;

/**
 * Default IWebPage used to load web url
 */
public class DefaultWebPage extends AbstractWebPage {

    public DefaultWebPage(String url) {
        super(url);
    }

    /**
     * Returning false makes the base class load every url in the fragment.
     */
    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        // Do nothing
        return false;
    }

    @Override
    protected void removeJsHandler() {
    }
}
