/*
 * Click handler that picks between two DownLoadActivity calls by reading its mode field.
 */
package com.baidu.vod.blink;

import android.view.View;

/**
 * Back leaves edit mode first, else the screen.
 */
class BackClickListener implements View.OnClickListener {

    private final DownLoadActivity activity;

    BackClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every mode other than 2 finishes the activity.
        if (activity.mode == 2) {
            activity.exitEditMode();
        } else {
            activity.finish();
        }
    }
}
