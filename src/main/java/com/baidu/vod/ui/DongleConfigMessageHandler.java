/*
 * Handles messages for the dongle config screen. On what 101 it opens SearchDongleActivity with
 * activity.running as the reason_reboot extra, then finishes the config screen. Any other what
 * value falls through the switch and is ignored.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 101, sent by DongleConfigHttpHandler after a restore or reboot: back to the dongle search.
 */
class DongleConfigMessageHandler extends Handler
{
	final DongleConfigActivity activity;

	DongleConfigMessageHandler(DongleConfigActivity activity)
	{
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg)
    {
    	int what = msg.what;
    	switch (what)
    	{
    	case 101:
        {
        	Intent intent = new Intent(activity, SearchDongleActivity.class);
        	intent.putExtra("reason_reboot", activity.running);
        	activity.startActivity(intent);
        	activity.finish();
        	break;
        }
    	}
    }
}
