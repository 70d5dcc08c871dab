/*
 * Switches the activity's TabHost to the tab tag that matches the checked radio button; an unknown
 * id changes nothing.
 */
package com.baidu.vod.ui;

import android.widget.RadioGroup;

import com.baidu.vod.R;

class TabSelectionListener implements RadioGroup.OnCheckedChangeListener {
    final YunboTabActivity activity;

    TabSelectionListener(YunboTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button_hot_resource:
                activity.tabHost.setCurrentTabByTag("HotResource");
                break;
            case R.id.button_my_files:
                activity.tabHost.setCurrentTabByTag("BaiduCloudVideo");
                break;
            case R.id.button_play_history:
                activity.tabHost.setCurrentTabByTag("PlayHistory");
                // Selecting play history also registers the activity's tabWidgetListener with the
                // play-history screen, and does so again on every selection of this tab.
                if (YunboTabActivity.mPlayHistoryReference != null
                        && YunboTabActivity.mPlayHistoryReference.get() != null) {
                    YunboTabActivity.mPlayHistoryReference.get()
                            .registerTabWidgetListener(activity.tabWidgetListener);
                }
                break;
            case R.id.button_dongle_config:
                activity.tabHost.setCurrentTabByTag("ConfigureDevice");
                break;
            case R.id.button_more:
                activity.tabHost.setCurrentTabByTag("More");
                break;
            default:
                break;
        }
    }
}
