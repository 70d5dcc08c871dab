package com.baidu.vod.ui.activity;

import android.view.View;

/**
 * Play on TV: opens the DLNA controller for the remembered TV, enabling DLNA first when needed
 * (the result comes back to WapResourceAcitivty.onEnableDLNA).
 */
class WapTransferClickListener implements View.OnClickListener {

	final WapResourceAcitivty activity;

	WapTransferClickListener(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dlnaManager.isDlanEnabled()) {
			activity.launchDlnaPlayer();
		} else {
			activity.dlnaManager.enableDlna(activity);
		}
	}
}
