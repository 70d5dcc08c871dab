/*
 * On click starts an implicit intent that carries only an action string and no data or extras, so
 * the system decides which activity opens.
 */
package com.baidu.vod.blink;

import android.content.Intent;
import android.view.View;

class RouterListOpenClickListener implements View.OnClickListener {
    private final RouterListActivity activity;

    RouterListOpenClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.router.list");
        activity.startActivity(intent);
    }
}
