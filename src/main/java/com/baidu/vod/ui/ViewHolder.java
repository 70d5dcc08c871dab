/*
 * Caches the child views of one play-history row so PlayHistoryAdapter.getView looks them up only
 * when it inflates a new row.
 */
package com.baidu.vod.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView typeIcon;

    TextView titleView;

    TextView timeView;

    CheckBox checkBox;
    final PlayHistoryActivity owner;

    ViewHolder(PlayHistoryActivity owner) {
        this.owner = owner;
    }
}
