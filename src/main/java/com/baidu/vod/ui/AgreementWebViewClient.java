/*
 * Keeps navigation inside the agreement WebView by loading each requested URL into the same view,
 * and takes no action when a page finishes.
 */
package com.baidu.vod.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
  final AgreementActivity activity;

  AgreementWebViewClient(AgreementActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    // Returning true tells WebView the load was handled here rather than by another app.
    return true;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
  }
}
