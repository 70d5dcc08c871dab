/*
 * Keeps the four child views of a favorite row, filled once by newView, so bindView avoids
 * repeated findViewById lookups.
 */
package com.baidu.vod.ui.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder
 */
class ViewHolder {

    RelativeLayout container;

    ImageView thumbnail;

    TextView titleView;

    ImageView deleteButton;
    final FavoriteResourceAdapter adapter;

    ViewHolder(FavoriteResourceAdapter adapter) {
        this.adapter = adapter;
    }

}
