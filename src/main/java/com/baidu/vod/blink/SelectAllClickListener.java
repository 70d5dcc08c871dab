package com.baidu.vod.blink;

import android.view.View;

/**
 * The edit bar under the selected items asks to delete them.
 */
class SelectAllClickListener implements View.OnClickListener {

    private final DownLoadActivity activity;

    SelectAllClickListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirmDialog();
    }
}
