/*
 * Web page handler for cloud TV pages. It lets the fragment load every navigated URL itself. Each
 * time a page finishes, it registers a JS handler for the sniff-URL message and, until sniffDone
 * is set, posts a scrape runnable to the main thread one second later. release removes that
 * runnable before the base release unregisters the JS handler and drops the fragment. The static
 * helpers choose the source with the highest priority and build an id string from the source URLs.
 */
package com.baidu.vod.ui.web.page;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.vod.VodApplication;
import com.baidu.vod.util.BaiduTVCloudUtil;

/**
 * Handle source url of Baidu TV
 */
public class BaiduCloudTVWebPage extends AbstractWebPage {

    /**
     * javascript message handler
     */
    private JSMessage$JSHandler jsHandler = new VideoMessageHandler(this);
    /**
     * handler associated with main thread
     */
    Handler handler = new Handler(VodApplication.getInstance().getMainLooper());

    /**
     * runnable removed from the main handler on release
     */
    VideoScrapeRunnable hideRunnable = new VideoScrapeRunnable(this);

    /**
     * sniff done flag
     */
    boolean sniffDone = false;

    /**
     * cloud tv web page title
     */
    private String pageTitle;

    /**
     * The URL is stored by AbstractWebPage and exposed through getUrl.
     */
    public BaiduCloudTVWebPage(String url) {
        super(url);
    }

    /**
     * Get best source index
     *
     * @param baiduTVSources BaiduTV source urls parsed from web page
     * @return source index
     */
    final int pickBestSourceIndex(String[] baiduTVSources) {
        // Index 0 is never looked at, and the first entry whose priority is 0 or more beats the
        // starting -1. For example, priorities [x, 3, 5, 5] give 2, since a tie keeps the earlier
        // index.
        int bestPriority = -1;
        int bestIndex = 1;
        for (int i = 1; i < baiduTVSources.length; ++i) {
            Uri baiduTVSource = Uri.parse(baiduTVSources[i]);
            String btvUrl = baiduTVSource.getQueryParameter("src");
            int newPriority = BaiduTVCloudUtil.getVideoPriority(btvUrl);
            if (newPriority > bestPriority) {
                bestIndex = i;
                bestPriority = newPriority;
            }
        }
        return bestIndex;
    }

    /**
     * 构建云视频节目识别ID
     */
    public static String generateFsid(String originSource, String btvSource) {
        String result = "bctv-";
        boolean nothingAppended = true;
        if (!TextUtils.isEmpty(originSource)) {
            Uri uri = Uri.parse(originSource);
            String originHost = uri.getHost();
            if (!TextUtils.isEmpty(originHost)) {
                result += originHost.hashCode();
                nothingAppended = false;
            }
            // The parameter is reused to hold the src query value, not the whole origin URL.
            originSource = uri.getQueryParameter("src");
            if (!TextUtils.isEmpty(originSource)) {
                result += originSource.hashCode();
                nothingAppended = false;
            }
        }
        // A timestamp is appended only when no part of either source could be used
        boolean shouldAddTimestamp = false;
        if (!TextUtils.isEmpty(btvSource)) {
            result += btvSource.hashCode();
        } else {
            // A timestamp is added only when the origin gave neither a host nor a src and
            // btvSource is empty, so such ids differ from call to call.
            shouldAddTimestamp = nothingAppended;
        }
        if (shouldAddTimestamp) {
            result += System.currentTimeMillis();
        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Needs setWebFragment to have been called, because mWebFragment is used without a null
        // check. JSMessage ignores an id that is already registered, so later finishes keep the
        // first handler.
        mWebFragment.addJSMessageHandler(JSMessageID.BAIDU_TV_CLOUD_SNIFF_URL, jsHandler);
        // Post scrape task
        if (!sniffDone) {
            // Uses a main-looper Handler, so the runnable runs on the UI thread one second after
            // the page finishes.
            handler.postDelayed(hideRunnable, 1000);
        }
    }

    @Override
    public void onReceiveTitle(WebView view, String title) {
        super.onReceiveTitle(view, title);
        pageTitle = title;
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        // Returning false makes AbstractWebPage.shouldOverrideUrl load the URL in the fragment.
        return false;
    }

    @Override
    public void release() {
        // Removes the pending runnable before super.release nulls mWebFragment, so it cannot run
        // against a released page.
        handler.removeCallbacks(hideRunnable);
        super.release();
    }

    @Override
    protected void removeJsHandler() {
        // Checks for null because release may run after the fragment has been dropped.
        if (mWebFragment != null) {
            mWebFragment.removeJSMessageHandler(JSMessageID.BAIDU_TV_CLOUD_SNIFF_URL);
        }
        jsHandler = null;
    }

}
