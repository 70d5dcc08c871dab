/*
 * Static helpers for leaving the signed-in screens, built around a shared list of Handlers that
 * screens add with reg. finishAll clears account data, sends message code 200 to every registered
 * handler and empties the list. backToLoginPending resets the account and, when this app's task is
 * the top task and has some other screen at its base, opens AlertActivity. backToLogin may start
 * Navigate, and it always empties the handler list.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.ui.LoginActivity;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.ui.activity.AlertActivity;
import com.baidu.vod.ui.activity.Navigate;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityStackHelper {
	/**
	 * Handlers added by reg; both finishAll and backToLogin empty this list.
	 */
	static List<Handler> registeredHandlers = new ArrayList<Handler>();

	public static void backToLogin(Activity context, boolean isOnLoginPage, boolean self) {
        NetDiskLog.d("ActivityStackHelper", "backToLogin==========================" + self);
        
		// Navigate starts only when the caller is on the login page and self is false, and the
		// caller's intent extras are copied so Navigate receives them too.
		if (isOnLoginPage && !self) {
			Intent i = new Intent(context, Navigate.class);
			Intent intent = context.getIntent();
			if (intent != null) {
				i.putExtras(intent);
			}
			
			context.startActivity(i);
		}
        NetDiskLog.d("ActivityStackHelper", "---------back to login");
		// The list is cleared in every case, so handlers registered before this call get no later
		// finishAll message unless they call reg again.
		registeredHandlers.clear();
	}

	public static void backToLoginPending(Context context) {
        NetDiskLog.d("ActivityStackHelper", "---------back to login");
		
		AccountUtils.getInstance().resetAccountInfo(context);

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single topmost task is requested, so the loop inspects at most one entry.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		
		boolean processAlert = false;

		String packageName = context.getPackageName();
		for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
			String baseActivityName = taskInfo.baseActivity.getPackageName();
			// contains rather than equals, so a base package whose name merely includes this
			// package name also counts as this app.
			if (baseActivityName.contains(packageName)){
	            NetDiskLog.d("ActivityStackHelper", "Activity is running:" + baseActivityName);
				
				String activityName = taskInfo.baseActivity.getClassName();
				String navigateClassName = Navigate.class.getName();
				String loginClassName = LoginActivity.class.getName();
				String alertClassName = AlertActivity.class.getName();
				
				// No alert when the login flow or the alert itself is already at the base of the task
				if (activityName.equals(navigateClassName)
						|| activityName.equals(loginClassName)
						|| activityName.equals(alertClassName)) {
					processAlert = false;
				} else {
					processAlert = true;
				}
				break;
			}
		}

		if (processAlert == true){
	        Intent alertIntent = new Intent(context, AlertActivity.class);
	        // NEW_TASK lets a non-activity Context start the alert; CLEAR_TOP removes activities
	        // above an existing AlertActivity in its task.
	        alertIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(alertIntent);
		}
	}

	public static void finishAll(Context context) {
		AccountUtils accountUtil = AccountUtils.getInstance();
		accountUtil.clearData();
		NetDiskLog.v("token_debug","in ActivityStackHelper finishAll token = null");

        for (Handler handler : registeredHandlers) {
            // obtainMessage sets this handler as the target, so sendToTarget queues the message on
            // that handler's own thread.
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.sendToTarget();
        }
		
		NetDiskLog.i("ActivityStackHelper", "--------finish all");
		
		registeredHandlers.clear();
	}

	public static void reg(Handler handler) {
		// Registering an equal handler twice has no effect.
		for (Handler aRegisteredHandler : registeredHandlers) {
			if (aRegisteredHandler.equals(handler)) {
				return;
			}
		}
		
		registeredHandlers.add(handler);
	}
	
	public static void unreg(Handler handler) {
		for (Handler aRegisteredHandler : registeredHandlers) {
			if (aRegisteredHandler.equals(handler)) {
				// break right after remove stops the for-each iterator from stepping on, which
				// would throw ConcurrentModificationException once the list has changed.
				registeredHandlers.remove(handler);
				break;
			}
		}
	}
}
