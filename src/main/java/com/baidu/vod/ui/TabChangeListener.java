package com.baidu.vod.ui;

import android.widget.TabHost;

/**
 * Keeps the pages of a router's files in step with the tabs; a tab change leaves edit mode, and
 * the right button is enabled only when the shown list has items.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    private final DownloadListActivity activity;

    TabChangeListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (activity.tabMode == 0 || activity.downloadFragment == null || activity.allFileFragment == null) {
            return;
        }
        activity.currentTabIndex = activity.tabHost.getCurrentTab();
        activity.viewPager.setCurrentItem(activity.currentTabIndex);
        if (activity.tabMode == 2) {
            activity.exitEditMode();
        }
        int count = activity.currentTabIndex == 0 ? activity.downloadFragment.getAllItemCount()
                : activity.allFileFragment.getAllItemCount();
        if (count > 0) {
            activity.enableRightButton();
        } else {
            activity.disableRightBtn();
        }
    }
}
