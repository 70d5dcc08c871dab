/*
 * A single shared instance reads the bduss and the user name from the app's AccountUtils on every
 * call, so nothing is cached between calls. The two failure hooks only log a warning.
 */
package com.baidu.devicesecurity.util;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.util.NetDiskLog;

/**
 * The security SDK's current account: the app's signed-in user.
 */
public class AccountUtil {
    private static final AccountUtil CURRENT = new AccountUtil();

    public static AccountUtil getCurrentAccount() {
        return CURRENT;
    }

    public String getBduss() {
        return AccountUtils.getInstance().getBduss();
    }

    public String getUserName() {
        return AccountUtils.getInstance().getUserName();
    }

    public void invalidUser() {
        NetDiskLog.w("AccountUtil", "the security service refused the account " + getUserName());
    }

    public void bindSecurityServiceFail() {
        NetDiskLog.w("AccountUtil", "this device is not bound to the security service");
    }
}
