/*
 * Settings screen whose version row checks for an app upgrade: a tap sets upgradeAsked and calls
 * checkAccountThenUpgrade, which either sends the user back to login or starts the check with an
 * UpgradeResultReceiver. Each answer updates the new-version marker, but only an answer following
 * a tap produces a toast or dialog. Logout and upgrade prompts are DongleAlert dialogs kept in
 * fields, and a FeedbackReplyTask runs on every resume.
 */
package com.baidu.vod.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.ActivityStackHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

/**
 * 设置界面：帐号、意见反馈(新回复提示)、检查更新、关于、退出登录
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
        UpgradeResultReceiver.Listener {
    private static final String TAG = "SettingsActivity";

    /**
     * Hold the most recent logout and upgrade alerts; each new prompt replaces the reference.
     */
    Dialog upgradeAlert;
    Dialog logoutAlert;
    private UpgradeInfo upgradeInfo;
    /** Set when the user tapped the version row, so the check's outcome is shown. */
    private boolean upgradeAsked;
    private View feedbackMessage;
    private View newVersionImage;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_layout;
    }

    @Override
    protected void initView(Context context) {
        ((TextView) findViewById(R.id.account_username)).setText(AccountUtils.getInstance().getUserNickName());
        feedbackMessage = findViewById(R.id.set_feed_back_message);
        newVersionImage = findViewById(R.id.new_version_imageview);
    }

    @Override
    protected Handler initHandler() {
        return new SettingsMessageHandler(this);
    }

    @Override
    protected void initParam(Context context) {
        // The delayed runnable is posted on the root view and starts 500 ms after setup.
        findViewById(R.id.setting_root).postDelayed(new SettingsDelayedRunnable(this), 500);
    }

    @Override
    protected void initListener(Context context) {
        findViewById(R.id.set_feed_back_title).setOnClickListener(this);
        findViewById(R.id.version_info_title).setOnClickListener(this);
        findViewById(R.id.set_about_title).setOnClickListener(this);
        findViewById(R.id.button_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_feed_back_title:
                navigate(FeedBackActivity.class);
                break;
            case R.id.version_info_title:
                upgradeAsked = true;
                checkAccountThenUpgrade();
                break;
            case R.id.set_about_title:
                navigate(AboutActivity.class);
                break;
            case R.id.button_logout:
                DongleAlert alert = new DongleAlert(this);
                alert.setAlertTitle(getString(R.string.settings_logout));
                alert.setAlertContent(getString(R.string.settings_logout_confirm));
                alert.setlftButton(getString(R.string.ok), new LogoutListener(this));
                alert.setrghtButton(getString(R.string.cancel), new CancelDialogListener(this));
                logoutAlert = alert;
                break;
            default:
                break;
        }
    }

    /**
     * A login the app still holds but the sign-in SDK has dropped has expired: back to login.
     * Otherwise asks the upgrade server for a newer version.
     */
    void checkAccountThenUpgrade() {
        if (AccountUtils.getInstance().isLogin() && !BDAccountManager.getInstance().isLogin()) {
            NetDiskLog.d(TAG, "login expired");
            ActivityStackHelper.backToLoginPending(this);
            return;
        }
        FileSystemServiceHelper.checkUpgrade(this, new UpgradeResultReceiver(this));
    }

    /** result is the upgrade server's answer, or null when it could not be had. */
    @Override
    public void onUpgradeResult(String result) {
        // A screen being torn down ignores the answer, marker and dialog included.
        if (isDestroying()) {
            return;
        }
        if (result != null) {
            // parse returns null unless the server offers a newer version: server 2.1.0 against
            // installed 2.0.9 compares 2 = 2, then 1 > 0, giving a dialog, while 2.0 against 2.0.0
            // compares equal and gives null.
            upgradeInfo = UpgradeInfo.parse(result, VodApplication.getAppVersionName(this));
            // The marker follows every answer that arrives, including those with upgradeAsked
            // unset; a null result leaves both it and upgradeInfo as they were.
            newVersionImage.setVisibility(upgradeInfo != null ? View.VISIBLE : View.GONE);
        }
        if (!upgradeAsked) {
            return;
        }
        // Cleared before reporting, so a later answer with no new tap shows nothing.
        upgradeAsked = false;
        // The null result is checked first, so an upgradeInfo kept from an earlier answer is never
        // shown after a failed request.
        if (result == null) {
            ToastHelper.showToast(this, R.string.network_error);
        } else if (upgradeInfo == null) {
            ToastHelper.showToast(this, R.string.settings_latest_version);
        } else {
            DongleAlert alert = new DongleAlert(this);
            alert.setAlertTitle(getString(R.string.upgrade_found_title));
            alert.setAlertContent(getString(R.string.upgrade_found_content, upgradeInfo.versionName));
            alert.setlftButton(getString(R.string.upgrade_download), new UpgradeDownloadListener(this, upgradeInfo));
            alert.setrghtButton(getString(R.string.upgrade_later), new SettingsDialogDismissListener(this));
            upgradeAlert = alert;
        }
    }

    void showFeedbackReplyDialog(boolean hasReply) {
        // Only shows or hides the feedback marker; no dialog is opened here.
        feedbackMessage.setVisibility(hasReply ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        new FeedbackReplyTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
