package com.baidu.vod.ui.web;

import android.view.View;

/**
 * A tap on the error view loads the fragment's url again.
 */
class RetryClickListener implements View.OnClickListener {

    private final WebFragment webFragment;

    RetryClickListener(WebFragment webFragment) {
        this.webFragment = webFragment;
    }

    @Override
    public void onClick(View v) {
        webFragment.reload();
    }
}
