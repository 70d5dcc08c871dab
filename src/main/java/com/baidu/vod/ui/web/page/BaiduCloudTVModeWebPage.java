package com.baidu.vod.ui.web.page;

import android.content.Context;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;

/**
 * Handle source url of Baidu TV
 */
public class BaiduCloudTVModeWebPage extends AbstractWebPage {

    public BaiduCloudTVModeWebPage(String url) {
        super(url);
    }

    /**
     * Every intercepted url is refused with a long toast, and returning true keeps the base class
     * from loading it.
     */
    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        // Show a notice instead of loading the url
        Context context = VodApplication.getInstance();
        Toast.makeText(context, R.string.baidutv_not_support, Toast.LENGTH_LONG).show();
        return true;
    }

    @Override
    protected void removeJsHandler() {
        //no js handler has been registered
    }
}
