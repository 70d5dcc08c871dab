/*
 * Records the tapped device name on the activity and marks that row as selected in the list's
 * adapter, which must be a CustomListAdapter.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.vod.ui.CustomListAdapter;

/**
 * Item click listener for the DLNA device list.
 */
class VideoTrackItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayerActivity activity;
	final String[] items;
	
	VideoTrackItemClickListener(VideoPlayerActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position indexes items directly, so items must match the list's rows one to one.
		activity.deviceName = items[position];
		CustomListAdapter maAdapter = (CustomListAdapter) parent.getAdapter();
		maAdapter.setSelectedPosition(position);
		maAdapter.notifyDataSetChanged();
	}
}
