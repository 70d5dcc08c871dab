package com.baidu.vod.ui;

import android.webkit.WebView;

/**
 * video webview的适配器接口
 */
public interface IVodWebViewAdapter {

    /**
     * 获取webview
     * @return {@link WebView}
     */
	public abstract WebView getWebView();

    /**
     * 加载地址
     * @param url
     * @param loginCallback
     */
	public abstract void loadUrl(String url, Runnable loginCallback);

    /**
     * 刷新
     * @param loginCallback
     */
	public abstract void reload(Runnable loginCallback);

}
