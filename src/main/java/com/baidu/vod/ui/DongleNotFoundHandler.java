/*
 * Finishes the not-found screen when message 1001 arrives. Every other what value is ignored.
 */
package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;

class DongleNotFoundHandler extends Handler 
{
	final DongleNotFoundActivity activity;

	DongleNotFoundHandler(DongleNotFoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch (msg.what)
		{
		case 1001:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
