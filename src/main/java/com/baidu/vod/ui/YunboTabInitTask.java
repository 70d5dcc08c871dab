/*
 * Deferred setup for the tab activity: if it still exists and is not being destroyed, it builds
 * the tabs and then loads plugins, in that order. The weak reference keeps the pending job from
 * holding the activity.
 */
package com.baidu.vod.ui;

import java.lang.ref.WeakReference;

class YunboTabInitTask implements Runnable {
    private WeakReference<YunboTabActivity> activityRef;

    public YunboTabInitTask(YunboTabActivity activity) {
        activityRef = new WeakReference<YunboTabActivity>(activity);
    }

    @Override
    public void run() {
        YunboTabActivity activity = activityRef.get();
        if (activity != null && !activity.isDestroying()) {
            activity.initTabs();
            activity.loadPluginsDeferred();
        }
    }
}
