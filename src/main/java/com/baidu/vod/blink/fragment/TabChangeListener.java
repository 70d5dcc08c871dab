/*
 * Keeps the tab host, view pager and top-right button in step. On each tab change it records the
 * tab index and moves the pager to it, and what follows depends on mTabMode. In mode 1 the
 * selected tab's fragment starts loading and the other stops. In mode 2 edit mode is left first
 * and loading is neither started nor stopped. In both modes the right button is enabled only when
 * the selected tab's fragment has items; any other mode value only syncs the pager.
 */
package com.baidu.vod.blink.fragment;

import android.widget.TabHost;

final class TabChangeListener implements TabHost.OnTabChangeListener {
    final AggregateDownloadListFragment fragment;

    TabChangeListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Index 0 maps to downloadFragment and any other index to allFragment; the same index
        // selects the pager page.
        int currentTab = fragment.tabHost.getCurrentTab();
        fragment.currentTab = currentTab;
        fragment.viewPager.setCurrentItem(currentTab);
        if (fragment.mTabMode == 1) {
            if (currentTab == 0) {
                // If the selected tab's fragment is null, neither loading nor the button state is
                // touched.
                if (fragment.downloadFragment != null) {
                    fragment.downloadFragment.startLoading();
                    //判断右上角是否为灰色
                    if (fragment.downloadFragment
                            .getAllItemCount() > 0) {
                        if (fragment.callBack != null) {
                            fragment.callBack.enableRightBtn();
                        }
                    } else {
                        if (fragment.callBack != null) {
                            fragment.callBack.disableRightBtn();
                        }
                    }
                }
                if (fragment.allFragment != null) {
                    fragment.allFragment.stopLoading();
                }

            } else {
                if (fragment.downloadFragment != null) {
                    fragment.downloadFragment.stopLoading();
                }
                if (fragment.allFragment != null) {
                    fragment.allFragment.startLoading();
                    //判断右上角是否为灰色
                    if (fragment.allFragment.getAllItemCount() > 0) {
                        if (fragment.callBack != null) {
                            fragment.callBack.enableRightBtn();
                        }
                    } else {
                        if (fragment.callBack != null) {
                            fragment.callBack.disableRightBtn();
                        }
                    }
                }

            }
        } else if (fragment.mTabMode == 2) {
            // exitEditMode runs on every switch in this mode, before the button state is decided.
            fragment.exitEditMode();
            if (currentTab == 0) {
                if (fragment.downloadFragment != null) {
                    //判断右上角是否为灰色
                    if (fragment.downloadFragment
                            .getAllItemCount() > 0) {
                        if (fragment.callBack != null) {
                            fragment.callBack.enableRightBtn();
                        }
                    } else {
                        if (fragment.callBack != null) {
                            fragment.callBack.disableRightBtn();
                        }
                    }
                }
            } else {
                if (fragment.allFragment != null) {
                    //判断右上角是否为灰色
                    if (fragment.allFragment.getAllItemCount() > 0) {
                        if (fragment.callBack != null) {
                            fragment.callBack.enableRightBtn();
                        }
                    } else {
                        if (fragment.callBack != null) {
                            fragment.callBack.disableRightBtn();
                        }
                    }
                }
            }
        }
    }
}
