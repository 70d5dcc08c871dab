package com.baidu.vod.ui.web.page;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Handle detail page of Baidu TV: an episode link that leaves the page's host is not opened;
 * its stream is looked up (FetchVideoInfoTask) and played in the video player.
 */
public class BaiduCloudTVDetailWebPage extends AbstractWebPage {

    /**
     * Playable stream of one episode.
     */
    static class BaiduCloudTVVideoInfo {
        final String title;
        final String dlink;
        final String mimeType;

        BaiduCloudTVVideoInfo(String title, String dlink, String mimeType) {
            this.title = title;
            this.dlink = dlink;
            this.mimeType = mimeType;
        }
    }

    public BaiduCloudTVDetailWebPage(String url) {
        super(url);
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        if (mWebFragment == null || "tv.baidu.com".equalsIgnoreCase(Uri.parse(url).getHost())) {
            return false;
        }
        // mUrl is the detail url (#video/detail/<aid>) the stream lookup is built from.
        new FetchVideoInfoTask(mWebFragment).execute(mUrl, url);
        return true;
    }

    @Override
    protected void removeJsHandler() {
        // no js handler has been registered
    }
}
