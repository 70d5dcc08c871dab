/*
 * Keeps a static list of Handlers that screens register so they can be told to close together, and
 * offers two ways back to login. finishAll sends message 200 to each registered Handler and then
 * empties the list. backToLogin can restart Navigate with the current intent's extras, and always
 * empties the list without notifying anyone. backToLoginPending resets the account and starts
 * AlertActivity in a new task. It does so only when the most recent task's base activity belongs
 * to this package and is not Navigate, the imported LoginActivity or AlertActivity.
 */
package com.baidu.vod.util;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 管理各界面注册的Handler，用于统一退出及返回登录界面
 */
public class ActivityStackHelper {

    /**
     * Holds each registered Handler at most once, since reg skips a handler already present by
     * equals.
     */
    static List<Handler> handlers = new ArrayList<Handler>();


    /**
     * 返回登陆界面
     *
     * @param activity
     * @param isRestart
     */
    public static void backToLogin(Activity activity, boolean isRestart) {
        // Without isRestart no activity is started; only the handler list is cleared.
        if (isRestart) {
            Intent intent = new Intent(activity, Navigate.class);
            Intent startingIntent = activity.getIntent();
            if (null != startingIntent) {
                // Copies the extras of the intent that started this activity onto the new one.
                intent.putExtras(startingIntent);
            }
            activity.startActivity(intent);
        }
        NetDiskLog.d("ActivityStackHelper", "---------back to login");
        handlers.clear();
    }

    public static void backToLoginPending(Context mContext) {
        NetDiskLog.d("ActivityStackHelper", "---------back to login");
        // The account is reset before the task check, so it happens even when the method returns
        // early.
        AccountUtils.getInstance().resetAccountInfo(mContext);

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
        // Asks for at most one task, the one most recently running.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        String packageName = mContext.getPackageName();
        boolean runningMainActivity = false;
        for (ActivityManager.RunningTaskInfo info : taskList) {
            String baseActivityPackageName = info.baseActivity.getPackageName();
            // A substring check, so a package whose name merely contains this one also counts.
            if (baseActivityPackageName.contains(packageName)) {
                NetDiskLog.d("ActivityStackHelper", "Activity is running:" + baseActivityPackageName);
                //if running activity is Login activity, it doesn't need to jump to alert activity
                String className = info.baseActivity.getClassName();
                String loginClass = Navigate.class.getName();
                String sapiLoginClass = LoginActivity.class.getName();
                String taskKillerClass = AlertActivity.class.getName();
                // Returns without starting anything when the base activity is one of these three
                // screens.
                if (className.equals(loginClass) || className.equals(sapiLoginClass) || className.equals(taskKillerClass)) {
                    return;
                } else {
                    runningMainActivity = true;
                    break;
                }
            }
        }
        if (runningMainActivity) {
            Intent intent = new Intent(mContext, AlertActivity.class);
            // NEW_TASK is required because the Context may not be an Activity; CLEAR_TOP removes
            // activities above an existing AlertActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }


    /**
     * 对各个界面发下通知，要求全部退出并清除过渡数据
     */
    public static void finishAll(Context context) {
        NetDiskLog.v("ActivityStackHelper", "in ActivityStackHelper finishAll token = null");
        for (Handler handler : handlers) {
            // obtainMessage targets this handler, so sendToTarget posts the 200 message to it.
            Message message = handler.obtainMessage();
            message.what = 200;
            message.sendToTarget();
        }
        NetDiskLog.i("ActivityStackHelper", "--------finish all");
        // Cleared after sending, so a handler must call reg again to be notified next time.
        handlers.clear();
    }

    /**
     * 注册接收体
     *
     * @param handler
     */
    public static void reg(Handler handler) {
        // Linear scan using equals; a handler already registered is not added twice.
        for (Handler registered : handlers) {
            if (registered.equals(handler)) {
                return;
            }
        }
        handlers.add(handler);
    }

    /**
     * 去掉接收体
     *
     * @param handler
     */
    public static void unreg(Handler handler) {
        for (Handler registered : handlers) {
            if (registered.equals(handler)) {
                // The break is needed, because continuing the for-each after remove could throw
                // ConcurrentModificationException.
                handlers.remove(handler);
                break;
            }
        }
    }
}
