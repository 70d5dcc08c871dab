/*
 * Robolectric tests of the launcher's tab screen, each run as an anonymous user: switching the
 * five tabs, hiding the tab bar while history is being edited, the upgrade dialog and its
 * download, and fetching the player plugin on an armv6 CPU. Each test launches the app through
 * StartApp, clicks views with performClick and calls StartApp.follow or followUntil before
 * checking which activity or dialog resulted. The update tests first start StubServers and publish
 * a release, whose version decides whether the upgrade dialog appears.
 */
package com.baidu.vod;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.ui.ConfigureDeviceActivity;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.PcsCloudVideoActivity;
import com.baidu.vod.ui.PlayHistoryActivity;
import com.baidu.vod.ui.YunboTabActivity;
import com.baidu.vod.ui.activity.ResourceActivity;
import com.baidu.vod.util.DownloadApkHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before every test, so each launch below starts with an anonymous account already logged
     * in.
     */
    @Before
    public void anonymousUser() {
        AccountUtils.getInstance().loginAsAnonymous();
    }

    @Test
    public void radioButtonsSwitchTheFiveTabs() {
        StubServers.start();
        // The test expects no upgrade dialog, so release 1.0.0 must count as no newer than the
        // installed build.
        StubServers.publishRelease("1.0.0", "the installed version");
        YunboTabActivity main = (YunboTabActivity) StartApp.launch();
        TabHost tabs = main.getTabHost();
        assertEquals("HotResource", tabs.getCurrentTabTag());
        assertTrue(StartApp.showCurrentTab(main) instanceof ResourceActivity);
        assertTrue(((RadioButton) main.findViewById(R.id.button_hot_resource)).isChecked());
        // The text "Films" must appear on screen on the first start, with no network call made by
        // the test.
        assertTrue("seeded hot resources", StartApp.visibleTexts(main.getWindow().getDecorView()).contains("Films"));
        assertNull("no newer version, no upgrade dialog", ShadowAlertDialog.getLatestAlertDialog());

        // buttons and pages are parallel arrays of four each; buttons[i] must open pages[i], e.g.
        // i = 2 clicks button_dongle_config and expects ConfigureDeviceActivity. The hot resource
        // tab, checked above, is the fifth.
        int[] buttons = {R.id.button_my_files, R.id.button_play_history, R.id.button_dongle_config,
                R.id.button_more};
        Class<?>[] pages = {PcsCloudVideoActivity.class, PlayHistoryActivity.class,
                ConfigureDeviceActivity.class, com.baidu.vod.ui.SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // The click alone is not checked; follow runs before the current tab's activity class
            // is compared.
            StartApp.follow(main);
            assertEquals(pages[i], StartApp.showCurrentTab(main).getClass());
        }
    }

    @Test
    public void historyEditModeHidesTheTabBar() {
        // The record is stored before launch so the History tab has a row titled "Harbour at dusk"
        // to show.
        ContentValues record = new ContentValues();
        record.put(PlayRecordUtil.PlayRecordColumns.TYPE, 1);
        record.put(PlayRecordUtil.PlayRecordColumns.RES_ID, "harbour");
        record.put(PlayRecordUtil.PlayRecordColumns.HOST_NAME, "pcs.baidu.com");
        record.put(PlayRecordUtil.PlayRecordColumns.VIDEO_TITLE, "Harbour at dusk");
        record.put(PlayRecordUtil.PlayRecordColumns.URL, "http://pcs.baidu.com/harbour.mp4");
        PlayRecordUtil.insertOrUpdatePlayRecord(RuntimeEnvironment.getApplication(), record);
        YunboTabActivity main = (YunboTabActivity) StartApp.launch();
        View tabBar = main.findViewById(R.id.main_radiogroup);

        main.findViewById(R.id.button_play_history).performClick();
        StartApp.follow(main);
        Activity history = StartApp.showCurrentTab(main);
        assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("Harbour at dusk"));
        // The edit button sets the shared tab bar to GONE, and clicking edit_bar sets it back to
        // VISIBLE.
        history.findViewById(R.id.playHistoryEditButton).performClick();
        assertEquals(View.GONE, tabBar.getVisibility());
        history.findViewById(R.id.edit_bar).performClick();
        assertEquals(View.VISIBLE, tabBar.getVisibility());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        StubServers.start();
        // 9.9.9 is newer than the installed build, so the launch should show a DongleAlert whose
        // text names that version.
        StubServers.publishRelease("9.9.9", "faster start");
        Activity main = StartApp.launch();
        DongleAlert alert = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.getAlertContent().getText().toString().contains("9.9.9"));

        // The left button accepts. followUntil returns once some intent has gone to another app,
        // and the last of these must be the install intent for the downloaded APK, with main still
        // the tab activity.
        alert.findViewById(R.id.lft_btn).performClick();
        main = StartApp.followUntil(main, () -> !StartApp.OTHER_APPS.isEmpty());
        Intent install = StartApp.OTHER_APPS.get(StartApp.OTHER_APPS.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("_9.9.9.apk"));
        assertTrue(main instanceof YunboTabActivity);
    }

    @Test
    public void playerPluginIsFetchedAndInstalledOnAnOldArmPhone() {
        // os.arch is a JVM-wide property, so it is saved here and restored in finally; otherwise
        // later tests would also see armv6l.
        String arch = System.getProperty("os.arch");
        System.setProperty("os.arch", "armv6l");
        try {
            Activity main = StartApp.launch();
            File plugin = new File(main.getFilesDir(), DownloadApkHelper.LIB_CYBER_PLAYER_SO);
            // Waits for the first library file to exist, then checks that the second file exists
            // too and that the helper reports the plugin installed.
            StartApp.followUntil(main, () -> plugin.exists());
            assertTrue(plugin.exists());
            assertTrue(new File(main.getFilesDir(), DownloadApkHelper.LIB_CYBER_PLAYER_SO2).exists());
            assertTrue(DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().isInstalled(main));
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void laterIsRememberedAtTheNextStart() {
        StubServers.start();
        StubServers.publishRelease("9.9.9", "faster start");
        StartApp.launch();
        DongleAlert alert = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        // The right button is "later" in this dialog; clicking it must dismiss it.
        alert.findViewById(R.id.right_btn).performClick();
        assertTrue(!alert.isShowing());

        // reset clears the dialog recorded above, so a null after the second launch means no new
        // dialog was shown.
        ShadowAlertDialog.reset();
        StartApp.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
