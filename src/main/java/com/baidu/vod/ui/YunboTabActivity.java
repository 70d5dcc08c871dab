/*
 * Hosts the main tab screen. onCreate inflates the layout, binds the radio group to
 * TabSelectionListener, posts YunboTabInitTask to the main handler and starts an upgrade check.
 * Tabs are built in initTabs from parallel arrays, where the same index names a tag, a radio
 * button and a page class. selectTab picks the tab from the "current_tab_using" extra, both at
 * start and when onNewIntent brings a new intent. The upgrade check reports back through
 * onUpgradeResult, which builds a DongleAlert when a result parses. The "later" choice is stored
 * in GlobalConfig, so checkUpgrade can skip the server for a day.
 */
package com.baidu.vod.ui;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.blink.listener.TabWidgetListener;
import com.baidu.vod.ui.activity.ResourceActivity;
import com.baidu.vod.util.config.GlobalConfig;

import java.lang.ref.WeakReference;

/**
 * Main screen: a tab host whose five tabs are activities, switched by the radio buttons of its
 * tab bar.
 */
public class YunboTabActivity extends TabActivity implements UpgradeResultReceiver.Listener {
    /**
     * Set by the static setters below; weak so a registered activity can still be collected after
     * it is destroyed.
     */
    public static WeakReference<PlayHistoryActivity> mPlayHistoryReference;
    public static WeakReference<FragmentActivity> mDownLoadReference;
    public static WeakReference<PcsCloudVideoActivity> mPlayPcsReference;

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the span during which a "later" choice holds back the
     * upgrade check.
     */
    private static final long REMIND_LATER_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Index i here, in BUTTONS and in the page classes of initTabs must name the same tab, so the
     * arrays must stay the same length; selectTab bounds-checks against BUTTONS but reads TAGS.
     */
    private static final String[] TAGS = {"HotResource", "BaiduCloudVideo", "PlayHistory",
            "ConfigureDevice", "More"};
    private static final int[] BUTTONS = {R.id.button_hot_resource, R.id.button_my_files,
            R.id.button_play_history, R.id.button_dongle_config, R.id.button_more};

    TabHost tabHost;
    View tabWidget;
    TabWidgetListener tabWidgetListener = new TabWidgetVisibilityListener(this);
    Dialog dialog;
    UpgradeInfo upgradeInfo;
    private boolean destroying;

    public static void setPlayHistoryActivity(PlayHistoryActivity activity) {
        mPlayHistoryReference = new WeakReference<PlayHistoryActivity>(activity);
    }

    public static void setDownloadListActivity(FragmentActivity activity) {
        mDownLoadReference = new WeakReference<FragmentActivity>(activity);
    }

    public static void setPlayPcsActivity(PcsCloudVideoActivity activity) {
        mPlayPcsReference = new WeakReference<PcsCloudVideoActivity>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunbo_tab);
        tabHost = getTabHost();
        tabWidget = findViewById(R.id.main_radiogroup);
        ((RadioGroup) tabWidget).setOnCheckedChangeListener(new TabSelectionListener(this));
        // Posted rather than run here, so YunboTabInitTask runs only after onCreate has returned.
        new Handler().post(new YunboTabInitTask(this));
        checkUpgrade();
    }

    /** Asks the upgrade server for a newer version, unless "later" was chosen within a day. */
    private void checkUpgrade() {
        // Time since the stored "later" click; with no stored time the default 0 makes this the
        // whole current epoch time, far more than a day.
        long sinceLater = System.currentTimeMillis()
                - GlobalConfig.getLong("last_click_cancle_upgrade_time", 0L);
        // Checks when "later" was never clicked or more than a day has passed, e.g. a click 25
        // hours ago gives 90,000,000 > 86,400,000.
        if (!GlobalConfig.getBoolean("is_click_cancle_upgrade", false) || sinceLater > REMIND_LATER_MILLIS) {
            FileSystemServiceHelper.checkUpgrade(this, new UpgradeResultReceiver(this));
        }
    }

    @Override
    public void onUpgradeResult(String result) {
        // When parsing yields null or the activity is going away, no alert is built.
        upgradeInfo = UpgradeInfo.parse(result, VodApplication.getAppVersionName(this));
        if (upgradeInfo == null || isDestroying()) {
            return;
        }
        DongleAlert alert = new DongleAlert(this);
        alert.setAlertTitle(getString(R.string.upgrade_found_title));
        alert.setAlertContent(getString(R.string.upgrade_found_content, upgradeInfo.versionName));
        alert.setlftButton(getString(R.string.upgrade_download), new DownloadPluginListener(this));
        alert.setrghtButton(getString(R.string.upgrade_later), new CancelUpdateListener(this));
        dialog = alert;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so selectTab reads the extra of the new intent rather than the one
        // that started the activity.
        setIntent(intent);
        selectTab();
    }

    /**
     * Adds one tab per TAGS entry with the page class at the same index as content; the tag also
     * serves as the indicator label.
     */
    void initTabs() {
        Class<?>[] pages = {ResourceActivity.class, PcsCloudVideoActivity.class,
                PlayHistoryActivity.class, ConfigureDeviceActivity.class, SettingsActivity.class};
        for (int i = 0; i < TAGS.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(TAGS[i]).setIndicator(TAGS[i])
                    .setContent(new Intent(this, pages[i])));
        }
        selectTab();
    }

    private void selectTab() {
        // Defaults to tab 0; an index outside 0..4 leaves the current selection as it is.
        int tab = getIntent().getIntExtra("current_tab_using", 0);
        if (tab >= 0 && tab < BUTTONS.length) {
            ((RadioGroup) tabWidget).check(BUTTONS[tab]);
            tabHost.setCurrentTabByTag(TAGS[tab]);
        }
    }

    void loadPluginsDeferred() {
        VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(60000, "YOUR_ACCESS_KEY",
                "YOUR_SECRET_KEY", new VideoPluginCpuCallback(this));
    }

    /**
     * True from onDestroy on, or as soon as finish has been called.
     */
    public boolean isDestroying() {
        return destroying || isFinishing();
    }

    /**
     * Both setters commit at once, so the "later" state outlives this activity and is read by
     * checkUpgrade on the next start.
     */
    void setIsClickCancleButtonState(Context context, boolean clicked) {
        GlobalConfig.putBoolean("is_click_cancle_upgrade", clicked);
        GlobalConfig.commit();
    }

    void setLastClickCancleButtonTime(Context context, long time) {
        GlobalConfig.putLong("last_click_cancle_upgrade_time", time);
        GlobalConfig.commit();
    }

    void onCancelUpdate() {
        upgradeInfo = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so isDestroying already answers true during teardown.
        destroying = true;
        super.onDestroy();
    }
}
