package com.baidu.vod.blink;

import android.view.View;

/**
 * The title bar's right button enters edit mode; in edit mode it selects or deselects all.
 */
class RightButtonClickListener implements View.OnClickListener {

    private final DownLoadActivity activity;

    RightButtonClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mode == 1) {
            activity.goEditMode();
        } else {
            activity.changeSelectedItem();
        }
    }
}
