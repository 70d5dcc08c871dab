/*
 * Closes the file list screen when the title bar's back button is pressed, returning to the screen
 * beneath it.
 */
package com.baidu.vod.wifishare;

import android.view.View;

class FileListBackListener implements View.OnClickListener {
    final DLNASharingFileListActivity activity;

    FileListBackListener(DLNASharingFileListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
