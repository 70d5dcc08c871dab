/*
 * Turns the two result codes sent through an Android ResultReceiver into callbacks: a sender calls
 * sendSuccess or sendFailed, and onReceiveResult passes the matching code on to onSuccess or
 * onFailed, while any other code is ignored.
 */
package com.baidu.vod.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public abstract class TaskResultReceiver extends ResultReceiver {
	public static final int RESULT_FAILED = 2;
	public static final int RESULT_SUCCESS = 1;

	public TaskResultReceiver(Handler handler) {
		super(handler);
	}

	public abstract void onFailed();

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);

		switch (resultCode) {
		case RESULT_SUCCESS:
			onSuccess();
			break;
		case RESULT_FAILED:
			onFailed();
			break;
		default:
			break;
		}
	}

	public abstract void onSuccess();

	public void sendFailed() {
		send(RESULT_FAILED, null);
	}

	public void sendSuccess() {
		send(RESULT_SUCCESS, null);
	}
}
