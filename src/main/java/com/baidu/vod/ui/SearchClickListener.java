package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that starts PcsVideoSearchActivity from the given activity on each click, with an
 * Intent carrying no extras.
 */
class SearchClickListener implements View.OnClickListener {

    final PcsCloudVideoActivity activity;

    SearchClickListener(PcsCloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PcsVideoSearchActivity.class);
        activity.startActivity(intent);

    }

}
