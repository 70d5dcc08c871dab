package com.baidu.vod.ui;

import java.lang.ref.WeakReference;

/**
 * Deferred job that calls checkAccountThenUpgrade only if the settings screen still exists and is
 * not being destroyed; the weak reference lets the activity be collected while the job waits.
 */
class SettingsDelayedRunnable implements Runnable {
    private WeakReference<SettingsActivity> activityRef;

    public SettingsDelayedRunnable(SettingsActivity activity) {
        activityRef = new WeakReference<SettingsActivity>(activity);
    }

    @Override
    public void run() {
        SettingsActivity activity = activityRef.get();
        if (activity != null && !activity.isDestroying()) {
            activity.checkAccountThenUpgrade();
        }
    }
}
