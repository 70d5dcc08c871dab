/*
 * Routes a tap in the dongle list. Entries of type 0 go to openToNetActivity with their scan
 * result. Any other type goes to openConfigActivity with the TV name and IP.
 */
package com.baidu.vod.ui;

import android.view.View;
import android.widget.AdapterView;

class DongleItemClickListener implements AdapterView.OnItemClickListener 
{
	final DongleSelectActivity activity;

	DongleItemClickListener(DongleSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3)
	{
		// The position indexes dongleList directly, so the list's order must match the rows the
		// adapter shows.
		DongleInfo info = activity.dongleList.get(position);
		if (info.type == 0)
		{
			activity.openToNetActivity(info.scanResult);
		}
		else
		{
			activity.openConfigActivity(info.tvName, info.IP);
		}
	}
}
