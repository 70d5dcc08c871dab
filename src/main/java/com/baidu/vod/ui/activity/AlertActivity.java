/*
 * A title-less screen whose one job is a login-expired dialog with a single login button and its
 * own cancel listener. It sets its layout itself in onCreate, then posts AlertShowDialogTask on
 * the root layout with a 30 ms delay. Because getLayoutId returns 0, BaseActivity does not set a
 * layout, and the other init hooks do nothing.
 */
package com.baidu.vod.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;

public class AlertActivity extends BaseActivity {
    private static final int ALERT_DIALOG_ID = 0;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The window feature must be requested before any setContentView. That works here only
        // because getLayoutId returns 0, so BaseActivity.onCreate has not set a layout yet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_activity);
        findViewById(R.id.alert_layout).postDelayed(new AlertShowDialogTask(this), 30);
    }

    /**
     * Id 0 builds the login-expired dialog. Other ids go to the platform default, which gives null
     * for ids it does not know.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {
        Dialog dialog = null;
        switch(dialogId) {
            case ALERT_DIALOG_ID:
            {
                AlertLogoutListener clickListener = new AlertLogoutListener(this);
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.login_expired)
                        .setMessage(R.string.logout_confirm)
                        .setPositiveButton(R.string.login, clickListener)
                        .create();
                // Cancelling the dialog, for example with Back, is handled by AlertCancelListener,
                // separately from the positive button's AlertLogoutListener.
                dialog.setOnCancelListener(new AlertCancelListener(this));

                break;
            }
            default:
            {
                dialog = super.onCreateDialog(dialogId);
                break;
            }
        }
        return dialog;
    }

    /**
     * 0 equals NO_LAYOUT, so BaseActivity skips setContentView and onCreate above supplies the
     * layout instead.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Context context) {
        // 留空
    }

    /**
     * With no handler, BaseActivity passes null to MessageUtil.register on create and to
     * MessageUtil.remove on destroy.
     */
    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initParam(Context context) {
        // 留空
    }

    @Override
    protected void initListener(Context context) {
        // 留空
    }

    /**
     * StatService is told of each resume here and each pause below, so the pair brackets the time
     * this screen is visible.
     */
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
}
