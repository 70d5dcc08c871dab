/*
 * When run, this calls getConfig on the activity's httpThread with its tvIp, reading both fields
 * at run time rather than when it is built.
 */
package com.baidu.vod.ui;

class GetConfigRunnable implements Runnable 
{
	final DongleConfigActivity activity;

	GetConfigRunnable(DongleConfigActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() 
	{
		activity.httpThread.getConfig(activity.tvIp);
	}

}
