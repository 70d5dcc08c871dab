/*
 * A web page that turns each navigation it intercepts into a router download request instead of
 * loading it. The state it shares with its task and result runnable lives here: the dialog, the
 * current task id and a main-looper handler.
 */
package com.baidu.vod.ui.web.page;

import android.os.Handler;
import android.webkit.WebView;

import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.activity.VodProgressDialog;

public class RouterDownloadWebPage extends AbstractWebPage {

    VodProgressDialog progressDialog;

    long taskId;

    Handler handler = new android.os.Handler(VodApplication.getInstance().getMainLooper());

    public RouterDownloadWebPage(String startUrl) {
        super(startUrl);
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {

        handler.post(new RouterDownloadTask(this, url));

        return true;
    }

    @Override
    protected void removeJsHandler() {
    }

}
