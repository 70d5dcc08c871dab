/*
 * A web view client for the video detail page that adds nothing to DefaultWebViewClient and keeps
 * its loading and error handling.
 */
package com.baidu.vod.ui.search;

import com.baidu.vod.ui.web.DefaultWebViewClient;
import com.baidu.vod.ui.web.WebFragment;

/**
 * 内置浏览webView
 * 
 */
public class VideoDetailWebViewClient extends DefaultWebViewClient {

    /**
     * Constructs
     * 
     * @param webFragment
     *            WebFragment的引用
     */
    public VideoDetailWebViewClient(WebFragment webFragment) {
        super(webFragment);

    }

}
