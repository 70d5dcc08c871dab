/*
 * Holds the name view of a server row together with the DLNAServerListAdapter it was created for.
 */
package com.baidu.vod.wifishare;

import android.widget.TextView;

class ServerViewHolder {
    final DLNAServerListAdapter adapter;
    TextView nameView;

    ServerViewHolder(DLNAServerListAdapter adapter) {
        this.adapter = adapter;
    }
}
