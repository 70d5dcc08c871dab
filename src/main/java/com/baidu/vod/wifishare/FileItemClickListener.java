/*
 * Forwards a tap on a file row to DLNASharingFileListActivity.handleItemClick. The raw adapter
 * position is passed on and later used as an index into the activity's file list.
 */
package com.baidu.vod.wifishare;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final DLNASharingFileListActivity activity;

    FileItemClickListener(DLNASharingFileListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.handleItemClick(position);
    }
}
