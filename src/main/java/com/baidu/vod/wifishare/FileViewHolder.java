/*
 * Caches a file row's three text views so DLNAFileListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.baidu.vod.wifishare;

import android.widget.TextView;

class FileViewHolder {
    final DLNAFileListAdapter adapter;
    TextView sizeView;
    TextView titleView;
    TextView typeView;

    FileViewHolder(DLNAFileListAdapter adapter) {
        this.adapter = adapter;
    }
}
