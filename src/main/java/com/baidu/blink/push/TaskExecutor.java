/*
 * Runs a remote task on the caller's thread, logging and skipping a null task.
 */
package com.baidu.blink.push;

import com.baidu.vod.util.NetDiskLog;

public class TaskExecutor {
	public static void execute(RemoteTask task) {
		if (null==task) {
			NetDiskLog.e("return","task is null");
			return;
		}
		NetDiskLog.e("execute","execute the task");
		task.onExecute();
	}
	
}
