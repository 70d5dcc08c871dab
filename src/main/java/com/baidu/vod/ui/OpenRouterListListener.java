/*
 * Opens the router list through the implicit action com.baidu.router.list, passing getBduss() as
 * the "bduss" extra.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.account.AccountUtils;

class OpenRouterListListener implements View.OnClickListener {
    final ConfigureDeviceActivity activity;

    OpenRouterListListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("bduss", AccountUtils.getInstance().getBduss());
        intent.setAction("com.baidu.router.list");
        // setPackage limits intent resolution to activities in this app's own package.
        intent.setPackage(activity.getPackageName());
        activity.startActivity(intent);
    }
}
