/*
 * Runs a third-party login inside a WebView and returns the resulting account data to the caller.
 * The login URL is built from the "loginPlatform" extra (default 2) and loaded with JavaScript on
 * and caching off. After each page finishes, injected script sends the page HTML back: through the
 * local_obj bridge on API 17 and up, or through a prompt() caught in onJsPrompt below that.
 * saveOtherAccount handles only pages on the auth-callback URL: it parses the body with XmlParser
 * into an AuthBean and either handles an error code or asks FileSystemServiceHelper for account
 * info. mGetAccountThirdInfoResultReceiver then completes mAuthBean and finishes with RESULT_OK.
 * initParam uses mOtherLogin, which initView sets, so initView must run first.
 */
package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.io.model.filesystem.AccountThirdInfo;
import com.baidu.vod.io.parser.XmlParser;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.VodUtils;

import java.util.List;

public class OtherLoginActivity extends BaseActivity {

    private static final String TAG = "OtherLoginActivity";

    private String mLoginUrl;

    WebView mOtherLogin;

    TextView mOtherLoginLoadingText;

    /**
     * Set in saveOtherAccount before the account-info request starts, so the receiver always finds
     * it filled when it completes the bean.
     */
    AuthBean mAuthBean = null;

    /**
     * URL of the last finished page; showSource pairs it with that page's HTML and then nulls it,
     * so each finished page is processed at most once.
     */
    String urls;

    /**
     * Static flags read outside this class; this class only ever sets them (mFirstLogin to 1,
     * mOtherAccountLogin to true) and never resets them.
     */
    public static int mFirstLogin = 0;
    public static boolean mOtherAccountLogin = false;
    private TextView mTitleTextView;
    private ImageView mTitleBackImageView;

    /**
     * API level threshold that isBelowSDK42 compares against to choose between the prompt channel
     * and the JavaScript interface.
     */
    private static final int VERSION_17 = 17;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetDiskLog.d(TAG, "msg id " + msg.what);
            switch (msg.what) {
                // Posted by the result receiver when account-info lookup fails; shows the failure
                // toast and closes.
                case 100011:
                    ToastHelper.showToast(VodApplication.mContext, R.string.other_account_login_fail_toast);
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so it precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Handler initHandler() {
        return mHandler;
    }

    @Override
    protected void initParam(Context context) {
        // handleIntent is also called in initView; both read the same extra, so title and URL
        // always match the same platform.
        int loginPlatform = handleIntent(getIntent());
        NetDiskLog.i(TAG, "initParam:loginPlatform:" + loginPlatform);
        // The platform id is formatted into the server's login-URL template.
        mLoginUrl = initLoginUrl(loginPlatform);
        initWebViewSettings(mOtherLogin);
        initWebView(mOtherLogin, mLoginUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_login_layout;
    }

    @Override
    protected void initView(Context context) {
        mOtherLogin = (WebView) findViewById(R.id.other_web_view);
        mOtherLoginLoadingText = (TextView) findViewById(R.id.other_webview_loading_tip);
        mTitleTextView = (TextView) findViewById(R.id.topbar_title);
        mTitleBackImageView = (ImageView) findViewById(R.id.topbar_back_icon);
        int loginPlatform = handleIntent(getIntent());
        // Platforms 1, 2 and 15 have titles; any other id gives an empty title.
        mTitleTextView.setText(initTitle(loginPlatform));
        mTitleBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener(Context context) {

    }

    @SuppressLint("InlinedApi")
    private void initWebViewSettings(WebView appWebView) {
        WebSettings webSettings = appWebView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each login page come fresh from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void initWebView(final WebView otherLogin, String loginUrl) {
        // On API 17 and up the page reaches showSource through window.local_obj; older levels use
        // the prompt path in onJsPrompt instead.
        if (!isBelowSDK42()) {
            otherLogin.addJavascriptInterface(
                    new InJavaScriptLocalObj(this), "local_obj");
        }
        otherLogin.setWebViewClient(new MyWebViewClient(this));
        // Only on older levels does Back step through WebView history; otherwise the key falls
        // through to the activity.
        if (isBelowSDK42()) {
            otherLogin.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View mView, int keyCode, KeyEvent mKeyEvent) {
                    if (mKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)
                                && otherLogin.canGoBack()) {
                            otherLogin.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        otherLogin.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onCloseWindow(WebView window) {
                NetDiskLog.d(TAG, "onCloseWindow::finish()");
                finish();
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                    String defaultValue, JsPromptResult result) {
                // The injected script calls prompt with message "local_obj_source" and the HTML as
                // defaultValue; confirming and returning true consumes it without showing a
                // dialog.
                if (isBelowSDK42() && "local_obj_source".equals(message)) {
                    new InJavaScriptLocalObj(OtherLoginActivity.this).showSource(defaultValue);
                    result.confirm();
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        otherLogin.loadUrl(loginUrl);
        otherLogin.requestFocus();
    }

    static final class MyWebViewClient extends WebViewClient {

        private final OtherLoginActivity activity;

        MyWebViewClient(OtherLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, with the loading tip shown until
            // onPageFinished.
            activity.showLaoding();
            NetDiskLog.v(TAG, "shouldOverrideUrlLoading:" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The URL is stored before the script is injected, so showSource can pair the HTML
            // with this page.
            activity.urls = url;
            super.onPageFinished(view, url);
            activity.mOtherLoginLoadingText.setVisibility(View.GONE);
            activity.mOtherLogin.setVisibility(View.VISIBLE);
            NetDiskLog.v(TAG, "onPageFinished:" + url);
            if (activity.isBelowSDK42()) {
                // Both branches send the same "<head>"+innerHTML string; only the channel differs.
                view.loadUrl("javascript:prompt('local_obj_source','<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            } else {
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            NetDiskLog.v(TAG, "onPageStarted:" + url);
            activity.showLaoding();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            NetDiskLog.v(TAG, "https error !" + error.toString());
            // Cancelling stops the load on any certificate error, leaving the loading tip visible.
            handler.cancel();
        }
    }

    static final class InJavaScriptLocalObj {

        private final OtherLoginActivity activity;

        InJavaScriptLocalObj(OtherLoginActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void showSource(final String html) {
            // Called on the JavaScript bridge's thread; the page and the screen are handled on the
            // main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null urls means this page's HTML was already handled, so a late or
                    // repeated call is dropped.
                    if (html != null && activity.urls != null) {
                        NetDiskLog.i(TAG, "url.contains(authcallback)::"
                                + activity.urls.contains(ServerURL.getAuthcallback())
                                + "::url::" + activity.urls
                                + ":html:" + html);
                        // The HTML is URI-decoded before parsing.
                        activity.saveOtherAccount(activity.urls, Uri.decode(html));
                        activity.urls = null;
                    }
                }
            });
        }
    }

    final void saveOtherAccount(String url, String htmlSourceCode) {
        NetDiskLog.i(TAG, "url.contains(authcallback)::"
                + url.contains(ServerURL.getAuthcallback())
                + "::url::" + url);
        // Pages whose URL lacks the auth-callback part are ignored, so only the final callback
        // page is parsed.
        if (url
                .contains(ServerURL.getAuthcallback())) {
            XmlParser parser = new XmlParser();
            AuthBean authBean = null;
            // Keeps only the body element; e.g. "<head>…<body><x/></body>" becomes
            // "<body><x/></body>". Without both tags it returns null and nothing happens.
            htmlSourceCode = subStringHtml(htmlSourceCode);
            if (htmlSourceCode == null) {
                return;
            }
            // &nbsp; is not a predefined XML entity, so it is turned into a space before XmlParser
            // reads the text.
            htmlSourceCode = htmlSourceCode.replaceAll("&nbsp;", " ");
            // Only the first parsed AuthBean is used.
            List<AuthBean> auths = (List<AuthBean>) parser.parse(htmlSourceCode);
            if (auths != null && !auths.isEmpty()) {
                authBean = auths.get(0);
                this.mAuthBean = authBean;
                NetDiskLog.i(TAG, "authBean::" + authBean.toString());
                // Error 501 closes the screen without a toast or result data.
                if (authBean.errorCode == 501) {
                    finish();
                } else if (handleError(authBean.errorCode)) {
                    // handleError has already shown the toast and finished
                } else if (authBean.errorDescription != null) {
                    // A bean carrying an error description clears cookies and reloads the login
                    // page so the user can retry, then shows the description.
                    clearCookie();
                    mOtherLogin.loadUrl(mLoginUrl);
                    ToastHelper.showToast(this, authBean.errorDescription);
                } else {
                    // No error: the bduss is used to fetch account info, which ends in the result
                    // receiver.
                    startHttpAccountThirdInfo(authBean.bduss);
                }
            }
        }

    }

    /**
     * Built with a Handler on the main thread, so onReceiveResult runs there and may finish the
     * activity.
     */
    final ResultReceiver mGetAccountThirdInfoResultReceiver = new ResultReceiver(
            new Handler()) {

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            switch (resultCode) {
                case 1:
                    AccountThirdInfo accountInfo = resultData
                            .getParcelable("com.baidu.vod.EXTRA_RESULT");
                    // On a missing result or nonzero errno the bean is still returned, just
                    // without type, first-login and passport name.
                    if (accountInfo != null && accountInfo.errno == 0) {
                        mAuthBean.accountType = String.valueOf(accountInfo.type);
                        // mFirstLogin is set only for account type 2 on a first login.
                        if (accountInfo.type == 2 && accountInfo.first_login == 1) {
                            mFirstLogin = accountInfo.first_login;
                        }
                        mAuthBean.firstLogin = String.valueOf(accountInfo.first_login);
                        mAuthBean.passportUname = accountInfo.pass_name;
                    }
                    getAccountThirdInfoSuccess(mAuthBean);
                    break;

                case 2:
                    Message message = new Message();
                    message.what = 100011;
                    mHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    };

    final void getAccountThirdInfoSuccess(AuthBean authBean) {
        // A null bean does nothing and leaves the screen open.
        if (authBean != null) {
            mOtherAccountLogin = true;
            NetDiskLog.d(TAG, "authBean::" + authBean.toString());
            Intent intent = new Intent();
            // The bean is returned under "authSerializable" with RESULT_OK.
            intent.putExtra("authSerializable", authBean);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void startHttpAccountThirdInfo(String bduss) {
        FileSystemServiceHelper.getAccountThirdInfo(getApplicationContext(),
                mGetAccountThirdInfoResultReceiver, bduss);
    }

    private void clearCookie() {
        // CookieSyncManager.createInstance is called before CookieManager is used; removeAllCookie
        // clears every WebView cookie, not just this site's.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    final void showLaoding() {
        mOtherLoginLoadingText.setVisibility(View.VISIBLE);
        mOtherLogin.setVisibility(View.INVISIBLE);
    }

    private String initLoginUrl(int loginPlatform) {
        return String.format(ServerURL.getCloudloginUrl(), loginPlatform);
    }

    private String initTitle(int loginPlatform) {
        String title = "";
        switch (loginPlatform) {
            case 1:
                title = getString(R.string.account_tencent_title);
                break;
            case 2:
                title = getString(R.string.account_edu_title);
                break;
            case 15:// QQ登录
                title = getString(R.string.account_weixin_title);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Codes -6, -1, 401, 502 and 901 show the failure toast and close, returning true so
     * saveOtherAccount stops; any other code returns false.
     */
    private boolean handleError(int errorCode) {
        boolean isError = false;
        switch (errorCode) {
            case -6:
            case -1:
            case 401:
            case 502:
            case 901:
                isError = true;
                ToastHelper.showToast(VodApplication.mContext, R.string.other_account_login_fail_toast);
                NetDiskLog.d(TAG, "handleError::finish():errorCode:" + errorCode);
                finish();
                break;
            default:
                break;
        }
        NetDiskLog.i(TAG, "errorCode::" + errorCode + ":isError:" + isError);
        return isError;
    }

    private int handleIntent(Intent intent) {
        int loginPlatform = 2;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Defaults to platform 2 when the extra is absent.
            loginPlatform = bundle.getInt("loginPlatform", 2);
        }
        return loginPlatform;
    }

    private String subStringHtml(String htmlSourceCode) {
        if (htmlSourceCode == null) {
            return null;
        }
        // Both tags must be present; the cut runs from the start of "<body" through the end of the
        // first "</body>".
        if (htmlSourceCode != null && htmlSourceCode.length() > "<body".length()) {
            if (htmlSourceCode.contains("<body") && htmlSourceCode.contains("</body>")) {
                return htmlSourceCode.substring(htmlSourceCode.indexOf("<body"),
                        htmlSourceCode.indexOf("</body>") + String.valueOf("</body>").length());
            }
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cookies are cleared on destroy so a later login starts without this session.
        clearCookie();
    }

    private boolean isBelowSDK42() {
        // VodUtils.VERSION is compared against API level 17.
        return VodUtils.VERSION < VERSION_17;
    }
}
