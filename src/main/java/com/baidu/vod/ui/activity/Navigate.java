/*
 * Routes the app at start. It enters YunboTabActivity directly when the app already holds a login
 * or the user is anonymous. When sapi holds a login that the app lacks, loadAccountInfo copies the
 * sapi fields and requests a token, and NavigateTokenCallback later saves the login and enters the
 * main screen; a shared first-install login takes the same path through FirstInstallLoginListener.
 * Otherwise it opens LoginRegisterActivity for a result, and onActivityResult decides what
 * follows. NavigateHandler stays registered with ActivityStackHelper for this screen's lifetime
 * and can finish it on account messages.
 */
package com.baidu.vod.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.ui.AuthBean;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.ui.YunboTabActivity;
import com.baidu.vod.ui.ActivityStackHelper;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.Setting;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.imageloader.ImageLoaderHelper;

public class Navigate extends BaseActivity {

    /**
     * Account fields are held here between loadAccountInfo and saveLoginInfo, which packs them
     * into the AuthBean that AccountUtils saves.
     */
    protected String mUsername;
    protected String mDisplayname;
    protected String mUid;
    protected String mPtoken;
    protected String mStoken;
    protected String mBduss;

    /**
     * Request code for the login screen. onActivityResult does not check it, so any returning
     * result closes this screen.
     */
    public static final int REQUEST_LOGIN = 2;
    NavigateHandler actionHandler;

    @Override
    protected void initParam(Context context) {
    }

    @Override
    protected int getLayoutId() {
        // No layout id is given here because onCreate sets share_navigation itself.
        return 0;
    }

    @Override
    protected void initView(Context context) {
    }

    @Override
    protected void initListener(Context context) {
    }

    @Override
    protected Handler initHandler() {
        // Kept in a field because onCreate and onDestroy register and unregister this same handler
        // object with ActivityStackHelper.
        actionHandler = new NavigateHandler(this);
        return actionHandler;
    }

    /**
     * Copies account fields from BDAccountManager into this activity. mBduss is not read here;
     * only NavigateTokenCallback sets it, from the async token request, and then saves the login.
     */
    final void loadAccountInfo() {
        this.mDisplayname = BDAccountManager.getInstance().getUserData(
                "displayname");
        this.mUsername = BDAccountManager.getInstance().getUserData(
                "username");
        this.mPtoken = BDAccountManager.getInstance().getUserData(
                "ptoken");
        this.mStoken = BDAccountManager.getInstance().getUserData(
                "stoken");

        this.mUid = BDAccountManager.getInstance().getUserData(
                "uid");

        BDAccountManager.getInstance().getAuthTokenAsync(
                new NavigateTokenCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_navigation);
        // The share listener is set here and cleared in onDestroy, so a shared first-install login
        // only reaches a live screen.
        BDAccountManager.getInstance().setFirstInstallLoginShareListener(
                new FirstInstallLoginListener(this));
        ActivityStackHelper.reg(this.actionHandler);
        checkLoginAndEnter();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK enters the main screen; every other result only closes this screen through the
        // finish() below.
        if (RESULT_OK == resultCode) {
            enterMainActivity();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        NetDiskLog.d("Navigate", "-----------------Navigate onDestroy");
        BDAccountManager.getInstance().setFirstInstallLoginShareListener(null);
        ActivityStackHelper.unreg(this.actionHandler);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // If a login was saved while this screen was paused, enter the main screen on return
        // (unless this screen already entered it and is finishing).
        if (!isFinishing() && AccountUtils.getInstance().isLogin()) {
            enterMainActivity();
        }
    }

    protected void saveLoginInfo() {

        Log.d("Navigate", "Navigate, on getting shared user info");

        // Does nothing unless sapi reports a login, so no account is saved without a sapi session.
        if (BDAccountManager.getInstance().isLogin()) {

            GlobalConfig.putString("last_username",
                    this.mUsername);
            GlobalConfig.commit();

            AuthBean authBean = new AuthBean();
            authBean.passportUname = this.mUsername;
            authBean.bduid = this.mUid;
            authBean.phoenixToken = this.mPtoken;
            authBean.stoken = this.mStoken;
            authBean.bduss = this.mBduss;
            // When the app was anonymous, it clears the image caches, the account info and the
            // personal config before saving the new account, so the anonymous session's data does
            // not carry over.
            if (AccountUtils.getInstance().isAnonymous()) {
                Setting.setNetworkExceptionDialogSwitcher(true);
                ImageLoaderHelper.getInstance().clearMemoryCache();
                ImageLoaderHelper.getInstance().clearDiskCache();
                AccountUtils.getInstance().resetAccountInfo(
                        getApplicationContext());
                PersonalConfig.destroyMyConfig();
            }
            AccountUtils.getInstance().saveAccount(authBean);
            PersonalConfig.createMyConfig();
            GlobalConfig.createMyConfig();
            // Resetting the expiry count to 0 lets AlertShowDialogTask show the expiry dialog
            // again, and keeps NavigateHandler's 201 case from finishing this screen.
            Common.account_expire_count = 0;
            Setting.initWifiOnlyAndAlbumBackup(); 
        }
    }

    private void checkLoginAndEnter() {
        // Turns the wifi config tips flag on and commits it asynchronously before routing.
        GlobalConfig.putBoolean("on_wifi_config_switch_tips", true);
        GlobalConfig.asyncCommit();
        final boolean needLogin = needLogin();
        
        // Enters directly only when needLogin started nothing; otherwise the token callback or
        // onActivityResult enters later.
        if (!needLogin) {
            enterMainActivity();
        }
    }

    /**
     * Returns true when it has started the login screen or is copying over a sapi login that the
     * app does not yet know. Anonymous users never get the login screen.
     */
    private boolean needLogin() {
        final boolean isLoginSapi = BDAccountManager.getInstance().isLogin();
        boolean isLoginHaokan = AccountUtils.getInstance().isLogin();
        final boolean isAnonymous = AccountUtils.getInstance().isAnonymous();
        // restore from sapi login,
        if (isLoginSapi && !isLoginHaokan) {
            loadAccountInfo();
            // NavigateTokenCallback saves the login and enters the main screen once the token arrives.
            return true;
        }

        if (!isLoginHaokan && !isAnonymous) {
            LoginRegisterActivity.startActivityForResult(this, REQUEST_LOGIN);
            NetDiskLog.d("Navigate", "do login");
            return true;
        }
        return false;

    }

    void enterMainActivity() {
        // Starts the tab screen with a slide transition and finishes this one, so pressing back
        // from the tab screen does not return here.
        final Intent intent = new Intent(getApplicationContext(),
                YunboTabActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

}
