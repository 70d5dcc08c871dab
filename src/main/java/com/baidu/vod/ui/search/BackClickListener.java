/*
 * Closes the search activity when the back button is clicked, by calling its closeActivity method.
 */
package com.baidu.vod.ui.search;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final VideoSearchActivity activity;

    BackClickListener(VideoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }
}
