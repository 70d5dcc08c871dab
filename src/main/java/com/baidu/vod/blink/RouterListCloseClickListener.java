/*
 * Finishes RouterListActivity when the close button is clicked.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListCloseClickListener implements View.OnClickListener {
    private final RouterListActivity activity;

    RouterListCloseClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
