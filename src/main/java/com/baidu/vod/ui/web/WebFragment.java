/*
 * Hosts a WebView that shows one URL taken from the fragment arguments. onCreate reads the URL,
 * and onCreateView inflates the layout, finds the loading and error views, then applies the config
 * and client, defaulting each if no setter supplied one. onActivityCreated then starts loading.
 * loadUrl shows the error view instead of loading when the network check fails. onDestroyView
 * releases the WebView and drops the reference, so loadUrl, reload and the show/hide methods work
 * only while the view exists.
 */
package com.baidu.vod.ui.web;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.web.ui.DefaultWebViewConfig;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.network.NetworkException;

/**
 * webView的载体
 * 
 */
public class WebFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the URL and onCreate reads it back.
     */
    public static final String URL = "com.baidu.vod.ui.web.WebFragment.URL";

    /**
     * Holds the last requested URL, which reload uses again.
     */
    private String url;

    private WebView webView;

    /**
     * Stays null until onCreateView unless setWebViewClient was called. The field persists across
     * view recreation, so a later view reuses the same client.
     */
    private WebViewClient webViewClient;

    private AnimationDrawable loadingAnimation;

    private View loadingView;

    private View errorView;

    private IWebViewConfig webViewConfig;

    public WebFragment() {
        super();
    }

    /**
     * The fragment must be created through this factory, because onCreate reads the URL from
     * arguments and requires it to be non-empty.
     */
    public static WebFragment newInstance(String url) {
        WebFragment webFragment = new WebFragment();

        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    public final WebView getWebView() {
        return webView;
    }

    public final WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public final IWebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    /**
     * Called by DefaultWebViewClient when a page finishes. It hides the loading view and stops its
     * frame animation.
     */
    protected void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    protected void initListenner() {
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    public void loadUrl(String url) {
        // The URL is stored before the network check, so retrying after an offline failure reloads
        // the same address.
        this.url = url;
        NetworkException exception = new NetworkException(VodApplication
                .getInstance());
        // A true result means the page loads, while false shows the error view and leaves the
        // WebView untouched.
        boolean isAvailable = exception.checkNetworkExceptionNoTip();
        if (isAvailable) {
            webView.loadUrl(url);
        } else {
            showError();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has built and configured the WebView.
        loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(URL);
        Assert.assertTrue(!TextUtils.isEmpty(url));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container,
                false);
        webView = (WebView) view.findViewById(R.id.webview);
        loadingView = view.findViewById(R.id.fragment_container_pb_loading);
        loadingAnimation = (AnimationDrawable) ((ImageView) view
                .findViewById(R.id.fragment_container_pb_pic)).getDrawable();
        errorView = (LinearLayout) view
                .findViewById(R.id.search_fragment_web_error);
        initListenner();

        // A client or config set before the view is created takes effect here. A setter called
        // after this point only applies to the next view creation.
        if (null == webViewClient) {
            webViewClient = new DefaultWebViewClient(this);
        }
        if (null == webViewConfig) {
            webViewConfig = new DefaultWebViewConfig();
        }
        // The config is applied to the new WebView before the client is attached.
        webViewConfig.config(webView);

        webView.setWebViewClient(webViewClient);
        return view;
    }

    @Override
    public void onDestroyView() {
        // 释放WebView持有的资源
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.setDownloadListener(null);
        webView.clearCache(false);
        webView.clearView();
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.freeMemory();
        webView.destroy();
        // Dropping the reference lets the destroyed WebView be collected, and getWebView returns
        // null until the view is created again.
        webView = null;
        // The base class is called only after the WebView has been torn down.
        super.onDestroyView();
    }

    /**
     * reload WebView的加载URL
     */
    public void reload() {
        // Reloads through loadUrl, so the network check runs again and the error view can
        // reappear.
        loadUrl(url);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    public void setWebViewConfig(IWebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    protected void showError() {
        // Only makes the error view visible and does not hide the loading view or the WebView.
        errorView.setVisibility(View.VISIBLE);
    }

    protected void showLoading() {
        // Starts the frame animation that was taken from the loading image's drawable in
        // onCreateView.
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

}
