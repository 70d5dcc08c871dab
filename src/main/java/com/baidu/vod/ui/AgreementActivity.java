/*
 * Displays the agreement page in a WebView with a close button. The BaseActivity hooks return 0 or
 * null or do nothing, and the window, layout and WebView are all set up in onCreate.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.WebView;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initListener(Context mCtx) {
    }

    @Override
    protected void initParam(Context mCtx) {
    }

    @Override
    protected void initView(Context mCtx) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement);
        webView = (WebView) findViewById(R.id.agreement_webview);
        webView.setBackgroundResource(R.drawable.yunbo_dialog_bg9);
        try {
            // Exceptions thrown by loadUrl are swallowed, so the screen still opens with the close
            // button wired.
            webView.loadUrl("http://agreement.example/duty.php");
        } catch (Exception e) {
        }
        webView.setWebViewClient(new AgreementWebViewClient(this));
        findViewById(R.id.close_button).setOnClickListener(new AgreementCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        // webView is still null if onCreate never reached the lookup; destroy frees the WebView's
        // native resources before the activity goes away.
        if (null != webView) {
            webView.destroyDrawingCache();
            webView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
