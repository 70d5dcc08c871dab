/*
 * Injects script into the fragment's web view. The script collects the src and type of each source
 * inside the first element of class video, puts the document title at index 0, and calls the
 * page's JavaScript bridge with code 999 only if at least one source was found. After injecting,
 * it schedules the page's hide callback one second later unless sniffing has already succeeded.
 */
package com.baidu.vod.ui.web.page;

import android.webkit.WebView;

class VideoScrapeRunnable implements Runnable {
    final BaiduCloudTVWebPage webPage;

    VideoScrapeRunnable(BaiduCloudTVWebPage webPage) {
        this.webPage = webPage;
    }

    @Override
    public void run() {
        if (webPage.mWebFragment != null) {
            WebView webView = webPage.mWebFragment.getWebView();
            String js = "javascript:" +
                    "var videos = document.getElementsByClassName(\"video\");" +
                    "if (videos)  {" +
                    "var node = videos.item(0);" +
                    "var sources = node.getElementsByTagName(\"source\");" +
                    "if (sources) {" +
                    "var srcArray = new Array();" +
                    "var typeArray = new Array();" +
                    "srcArray.push(document.title);" +
                    "typeArray.push(\"title\");" +
                    "for (var i = 0; i < sources.length; i++) {" +
                    "var source = sources.item(i);" +
                    "var src = source.getAttribute(\"src\");" +
                    "var type = source.getAttribute(\"type\");" +
                    "srcArray.push(src);" +
                    "typeArray.push(type);" +
                    "}" +
                    "if (srcArray.length > 1 && typeArray.length > 1) {" +
                    "Android.onMessage(999, srcArray, typeArray);" +
                    "}" +
                    "}" +
                    "}";
            webView.loadUrl(js);

            // VideoMessageHandler removes this callback when sources arrive, so it runs only if
            // none come within the second.
            if (!webPage.sniffDone) {
                webPage.handler.postDelayed(webPage.hideRunnable, 1000);
            }
        }
    }
}
