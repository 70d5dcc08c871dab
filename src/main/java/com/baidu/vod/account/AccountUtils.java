/*
 * Process-wide holder of the signed-in account: a lazily created singleton that loads the
 * current-login row through AccountDataHelper when first built, keeps the fields in memory, and
 * writes them back whenever a non-empty bduss is set. saveAccount copies a login result into the
 * fields and then calls setBduss, which triggers commitAccount. resetAccountInfo clears the stored
 * flag and the fields and closes the old token's resource database on a worker thread.
 * commonErrorHandling maps error numbers onto that reset and shows an expiry dialog per activity
 * class, whose listeners come back through logoutOnExpire.
 */
package com.baidu.vod.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.sapi2.ui.AuthBean;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

import java.util.HashMap;

public class AccountUtils implements AccountErrorCode {
    public static final String KEY_UID = "uid";
    public static final String KEY_BDUSS = "bduss";
    public static final String KEY_PTOKEN = "ptoken";
    public static final String KEY_STOKEN = "stoken";
    public static final String KEY_AUTH = "auth";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_WEAKPASS = "weakpass";

    public static final String KEY_OSTYPE = "osType";
    public static final String KEY_OSSEX = "osSex";
    public static final String KEY_OSHEADURL = "osHeadurl";
    public static final String KEY_OSUSERNAME = "osUsername";
    public static final String KEY_ACCOUNTTYPE = "accountType";
    public static final String KEY_FRISTLOGIN = "fristLogin";
    public static final String KEY_ISBINDED = "isBinded";
    public static final String KEY_AUTHSERIALIZABLE = "authSerializable";

    /**
     * Codes compared against osType in getOsTypePrompt; the OSTYPE_SINA digit is also searched for
     * inside accountType.
     */
    public static final int OSTYPE_RENREN = 1;
    public static final int OSTYPE_SINA = 2;
    public static final int OSTYPE_TENCENT = 4;
    public static final int OSTYPE_QQ = 15;

    public enum AuthType {
        BDUSS, AccessToken
    }

    public static AuthType authType = AuthType.BDUSS;

    private int accountId = 0;
    private String uid;
    private String userName;
    private String bduss;
    private String phone;
    private String ptoken;
    private String stoken;
    private String email;
    private String auth;
    private String weakPass;
    /**
     * Numeric values such as osType, osIsBinded, accountType and firstLogin are kept as decimal
     * strings; commitAccount parses them back to ints only when they are all digits.
     */
    private String osType;
    private String osSex;
    private String osHeadUrl;
    private String osIsBinded;
    private String osUsername;
    private String accountType;
    private String firstLogin;

    private static volatile AccountUtils instance = null;

    private final AccountDataHelper dataHelper;

    /**
     * Expiry dialogs keyed by activity class name, so commonErrorHandling can skip opening a
     * second one while one is showing; logoutOnExpire removes the entry.
     */
    private HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

    /**
     * Returns the default share name whenever accountType contains the OSTYPE_SINA digit, before
     * osType is looked at, so accountType "2" with osType 1 still gives the default. Otherwise the
     * type-specific prompt is joined with the generic others-account prompt, and unknown types
     * fall back to the default name.
     */
    private String getOsTypePrompt(int osType) {
        String result = "";
        if (accountType != null && accountType.contains(String.valueOf(OSTYPE_SINA))) {
            return VodApplication.mContext.getResources().getString(R.string.fiveshare_default_sharename);
        }
        switch (osType) {
            case OSTYPE_RENREN:
                result = getAppString(R.string.use_renren_prompt) + getAppString(R.string.use_others_account_prompt);
                break;
            case OSTYPE_SINA: {
                result = getAppString(R.string.use_sina_prompt) + getAppString(R.string.use_others_account_prompt);
                break;
            }
            case OSTYPE_TENCENT:
                result = getAppString(R.string.use_tencent_prompt) + getAppString(R.string.use_others_account_prompt);
                break;
            case OSTYPE_QQ:
                result = getAppString(R.string.use_qq_prompt) + getAppString(R.string.use_others_account_prompt);
                break;
            default:
                result = getAppString(R.string.fiveshare_default_sharename);
        }
        return result;
    }

    /**
     * Private so getInstance is the only way in; construction reads the database synchronously.
     */
    private AccountUtils() {
        dataHelper = new AccountDataHelper();
        initAccount();
    }

    /**
     * If no row is flagged as current login, the fields stay null, so isLogin returns false.
     */
    private void initAccount() {
        NetDiskLog.d("AccountUtils", "init account " + userName);
        Cursor cursor = dataHelper.queryAccount();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                readAccountFromCursor(cursor);
            }
            cursor.close();
            NetDiskLog.d("AccountUtils", "oldBduss = null," + "mUserName=" + userName);
            NetDiskLog.d("AccountUtils", "init2 account" + userName);
        }
    }

    /**
     * Common exit for both dialog listeners. Raising the counter stops commonErrorHandling from
     * showing another expiry dialog until an unhandled errno resets it to 0.
     */
    final void logoutOnExpire(Activity activity, String key) {
        Common.account_expire_count++;
        VodUtils.logoutWithoutResetAccount(activity, true);
        dialogs.remove(key);
    }

    /**
     * Reads by fixed column index, so it depends on AccountContract.Query.PROJECTION listing the
     * columns in this order; changing the projection means changing these indices.
     */
    private void readAccountFromCursor(Cursor cursor) {
        bduss = cursor.getString(5);
        userName = cursor.getString(2);
        uid = cursor.getString(1);
        phone = cursor.getString(3);
        auth = cursor.getString(6);
        stoken = cursor.getString(8);
        ptoken = cursor.getString(7);
        weakPass = cursor.getString(9);
        email = cursor.getString(4);
        // A stored os type of 0 counts as no type, so osType becomes null rather than "0".
        int ostype = cursor.getInt(11);
        if (ostype == 0) {
            osType = null;
        } else {
            osType = String.valueOf(ostype);
        }
        osSex = cursor.getString(12);
        osHeadUrl = cursor.getString(13);
        // The other integer columns are always turned into strings, so a 0 in the row gives "0",
        // not null.
        osIsBinded = String.valueOf(cursor.getInt(10));
        osUsername = cursor.getString(14);
        accountType = String.valueOf(cursor.getInt(15));
        firstLogin = String.valueOf(cursor.getInt(16));
    }

    /**
     * Clears the flag in the database first, then the in-memory copy; it returns true in every
     * case.
     */
    private boolean clearAccountState(Context context) {
        clearCurrentLogin(context);
        clearAccountFields();
        return true;
    }

    private String getAppString(int id) {
        return VodApplication.mContext.getString(id);
    }

    private void clearAccountFields() {
        bduss = null;
        userName = null;
        uid = null;
        phone = null;
        auth = null;
        stoken = null;
        ptoken = null;
        weakPass = null;
        email = null;
        osType = null;
        osSex = null;
        osHeadUrl = null;
        osIsBinded = null;
        osUsername = null;
        accountType = null;
        firstLogin = null;
    }

    private void clearCurrentLogin(Context context) {
        dataHelper.markNoCurrentLogin(context);
    }

    /**
     * Synchronized so two commits on the instance cannot run at once. Empty fields are left out of
     * the Bundle, so on update buildOperation keeps the stored column instead of blanking it.
     */
    private synchronized void commitAccount() {
        NetDiskLog.d("AccountUtils", "account commit");
        Bundle data = new Bundle();

        if (!TextUtils.isEmpty(userName)) {
            data.putString("account_name", userName);
        }
        if (!TextUtils.isEmpty(uid)) {
            data.putString("account_uid", uid);
        }
        if (!TextUtils.isEmpty(phone)) {
            data.putString("account_phone", phone);
        }
        if (!TextUtils.isEmpty(bduss)) {
            data.putString("account_bduss", bduss);
        }
        if (!TextUtils.isEmpty(ptoken)) {
            data.putString("account_ptoken", ptoken);
        }
        if (!TextUtils.isEmpty(stoken)) {
            data.putString("account_stoken", stoken);
        }
        if (!TextUtils.isEmpty(auth)) {
            data.putString("account_auth", auth);
        }
        if (!TextUtils.isEmpty(weakPass)) {
            data.putString("account_weakpass", weakPass);
        }
        if (!TextUtils.isEmpty(email)) {
            data.putString("account_email", email);
        }
        // A numeric field goes in as an int only when it is non-empty and all digits; "-1", for
        // example, fails isDigitsOnly and is dropped.
        if (!TextUtils.isEmpty(osType) && TextUtils.isDigitsOnly(osType)) {
            data.putInt("account_os_type", Integer.parseInt(osType));
        }
        if (!TextUtils.isEmpty(osSex)) {
            data.putString("account_os_sex", osSex);
        }
        if (!TextUtils.isEmpty(osHeadUrl)) {
            data.putString("account_os_headurl", osHeadUrl);
        }
        if (!TextUtils.isEmpty(osIsBinded) && TextUtils.isDigitsOnly(osIsBinded)) {
            data.putInt("account_os_is_binded", Integer.parseInt(osIsBinded));
        }
        if (!TextUtils.isEmpty(osUsername)) {
            data.putString("account_os_username", osUsername);
        }
        if (!TextUtils.isEmpty(accountType) && TextUtils.isDigitsOnly(accountType)) {
            data.putInt("account_type", Integer.parseInt(accountType));
        }
        if (!TextUtils.isEmpty(firstLogin) && TextUtils.isDigitsOnly(firstLogin)) {
            data.putInt("is_first_login", Integer.parseInt(firstLogin));
        }

        // Write failures are logged and swallowed, so the in-memory fields stay set even if the
        // row was not written.
        try {
            dataHelper.commitBundle(data);
        } catch (RemoteException e) {
            NetDiskLog.e("AccountUtils", "", e);
        } catch (OperationApplicationException e) {
            NetDiskLog.e("AccountUtils", "", e);
        }
    }

    /**
     * Double-checked locking: the lock keeps two threads from both constructing an instance, and
     * the volatile field makes the outer check see a fully built one.
     */
    public static AccountUtils getInstance() {
        if (instance == null) {
            synchronized (AccountUtils.class) {
                if (instance == null) {
                    instance = new AccountUtils();
                }
            }
        }
        return instance;
    }

    public void clearData() {

    }

    /**
     * Returns true for the two codes handled here and false otherwise. For an invalid bduss it
     * shows an expiry dialog unless the activity is finishing, a dialog for that activity class is
     * already showing, or an earlier expiry already ran logoutOnExpire (count above 0). Any other
     * errno resets that count to 0, so the next expiry shows a dialog again.
     */
    public boolean commonErrorHandling(Activity fromActivity, int errno) {
        NetDiskLog.d("AccountUtils", "commonErrorHandling(), errno=" + errno + ", fromActivity=" + fromActivity);
        int res = errno;
        boolean handledCommonErrcode = false;
        switch (res) {
            case RESULT_BDUSS_INVALID:
                // The reset runs before any early return, so the account is cleared even when no
                // dialog appears.
                resetAccountInfo(fromActivity);

                String key = fromActivity.getComponentName().getClassName();
                Dialog dialog = dialogs.get(key);
                if (fromActivity.isFinishing()) {
                    return true;
                }

                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
                ExpireClickListener expireClickListener = new ExpireClickListener(this, fromActivity, key);
                if (Common.account_expire_count == 0) {
                    dialog = new AlertDialog.Builder(fromActivity).setTitle(R.string.bduss_invalid).setMessage(R.string.bduss_invalid_prom).setPositiveButton(R.string.ok, expireClickListener)
                        .setOnCancelListener(new ExpireCancelListener(this, fromActivity, key)).create();
                    // Touching outside does not dismiss it, but a cancel such as the back key
                    // still reaches logoutOnExpire through ExpireCancelListener.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialogs.put(key, dialog);
                }
                handledCommonErrcode = true;
                break;
            case RESULT_NOT_TEST_USER:
                NetDiskLog.d("AccountUtils", "Common.result_not_test_user:" + res);
                handledCommonErrcode = true;
                break;
            default:
                handledCommonErrcode = false;
                Common.account_expire_count = 0;
                break;
        }

        return handledCommonErrcode;
    }

    public int getAccountId() {
        if (accountId == -1) {
            NetDiskLog.e("AccountUtils", "accountId = " + accountId);
        }
        NetDiskLog.d("AccountUtils", "accountId=" + accountId);
        return accountId;
    }

    public String getAccountInfo() {
        return getUid();
    }

    public String getBduss() {
        return bduss;
    }

    public String getOsType() {
        return osType;
    }

    public String getPersonalPageUK() {
        return "";
    }

    public String getUid() {
        return uid;
    }

    /**
     * Only accounts with accountType "1" and an osType get a type-specific prompt; all others get
     * the default share name. osType goes through parseInt, so it must hold digits.
     */
    public String getUserAccountPrompt() {
        String result = VodApplication.mContext.getResources().getString(R.string.fiveshare_default_sharename);
        if (accountType != null && accountType.equals("1") && !TextUtils.isEmpty(osType)) {
            int type = Integer.parseInt(osType);
            result = getOsTypePrompt(type);
        }

        return result;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Chooses userName, then phone if userName is empty; for accountType "1" a non-empty
     * osUsername overrides both. A user who is not logged in gets the guest string.
     */
    public String getUserNickName() {
        String nickName = null;
        if (isLogin()) {
            nickName = getUserName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = phone;
            }
            if (accountType != null && accountType.equals("1")) {
                String oauthNickName = osUsername;
                if (!TextUtils.isEmpty(oauthNickName)) {
                    nickName = oauthNickName;
                }
            }
        } else {
            nickName = VodApplication.mContext.getResources().getString(R.string.guest);
        }
        return nickName;
    }

    public boolean isAnonymous() {
        return "ANONYMOUS".equals(bduss);
    }

    public boolean isLockPasswordEnabled() {
        return false;
    }

    /**
     * Logged in means a non-empty bduss that is not the anonymous marker, so after
     * loginAsAnonymous this stays false.
     */
    public boolean isLogin() {
        boolean isLogin =
            !TextUtils.isEmpty(bduss) && (!isAnonymous());
        NetDiskLog.d("AccountUtils", "isLogin=" + isLogin);

        return isLogin;
    }

    /**
     * Matches either the uid or the user name exactly; a null or empty argument never matches.
     */
    public boolean isSameUser(String uidOrName) {
        if (!TextUtils.isEmpty(uidOrName) && (uidOrName.equals(getUid()) || uidOrName.equals(getUserName()))) {
            return true;
        } else {
            return false;
        }
    }

    public void loginAsAnonymous() {
        // Anonymous users get a fixed negative uid so they never collide with real accounts.
        uid = String.valueOf(Math.abs("ANONYMOUS".hashCode()) * -1);
        // The marker is non-empty, so setBduss also commits this uid and marker to the database as
        // the current login.
        setBduss("ANONYMOUS");
    }

    /**
     * The old bduss is read first because clearAccountState sets it to null, and the worker thread
     * needs the old value to find the database to close. Any exception is logged and ends the
     * method before the trailing logs.
     */
    public void resetAccountInfo(Context context) {
        try {
            final String oldToken = getBduss();
            NetDiskLog.d("AccountUtils", "commonErrorHandling() invalidate old token");
            clearAccountState(context);
            new Thread(new CloseDatabaseTask(this, oldToken, context)).start();
        } catch (Exception e) {
            NetDiskLog.e("AccountUtils", "resetAccountInfo error:" + e.toString(), e);
            return;
        }

        NetDiskLog.d("AccountUtils", "invalidateAuthToken = " + bduss);
        NetDiskLog.d("AccountUtils", "in AccountUtils resetAccountInfo");
    }

    /**
     * Every field is assigned before setBduss, because setBduss commits at once and commitAccount
     * reads the fields. The fields cleared here are then left out of the Bundle, so an existing
     * row keeps its stored values for them, and a null or empty authBean.bduss updates memory
     * only.
     */
    public void saveAccount(AuthBean authBean) {
        if (authBean != null) {
            userName = authBean.passportUname;
            uid = authBean.bduid;
            ptoken = authBean.phoenixToken;
            auth = null;
            email = null;
            stoken = authBean.stoken;
            weakPass = null;

            osType = authBean.osType;
            osSex = authBean.osSex;
            osHeadUrl = authBean.osHeadurl;
            osIsBinded = String.valueOf(authBean.isBinded);
            osUsername = authBean.osUsername;
            accountType = authBean.accountType;
            firstLogin = authBean.firstLogin;

            setBduss(authBean.bduss);
        } else {
            NetDiskLog.e("AccountUtils", "authBean is null !");
        }
    }

    /**
     * Only a non-empty token is written through; null or "" changes memory alone.
     */
    public void setBduss(String bduss) {
        NetDiskLog.d("AccountUtils", "setBduss");
        this.bduss = bduss;

        if (!TextUtils.isEmpty(bduss)) {
            commitAccount();
        }
    }

    /**
     * Changes memory only; the new name reaches the database with the next non-empty setBduss.
     */
    public void setUsername(String name) {
        userName = name;
    }

}
