package com.baidu.vod.blink;

import android.widget.TabHost;

/**
 * Keeps the pages in step with the tabs; a tab change leaves edit mode, and the right button is
 * enabled only when the shown list has items.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    private final DownLoadActivity activity;

    TabChangeListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.currentTab = activity.tabHost.getCurrentTab();
        activity.viewPager.setCurrentItem(activity.currentTab);
        if (activity.downloadFragment == null || activity.allFileFragment == null) {
            return;
        }
        if (activity.mode == 2) {
            activity.exitEditMode();
        }
        int count = activity.currentTab == 0 ? activity.downloadFragment.getAllItemCount()
                : activity.allFileFragment.getAllItemCount();
        if (count > 0) {
            activity.enableRightButton();
        } else {
            activity.disableRightBtn();
        }
    }
}
