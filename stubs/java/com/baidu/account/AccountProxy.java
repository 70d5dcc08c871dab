/*
 * Stand-in for the system account service's client on phones that have one: asks Android's
 * AccountManager whether an account of that service is on the device.
 */
package com.baidu.account;

import android.accounts.AccountManager;
import android.content.Context;

public class AccountProxy {
    private final Context context;

    public AccountProxy(Context context) {
        this.context = context;
    }

    public boolean hasBaiduAccount() {
        return AccountManager.get(context).getAccountsByType("com.baidu").length > 0;
    }
}
