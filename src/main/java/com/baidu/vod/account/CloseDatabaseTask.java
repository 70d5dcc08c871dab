/*
 * Runnable that closes the resources database tied to a previous bduss; resetAccountInfo starts it
 * on a new thread after clearing the account.
 */
package com.baidu.vod.account;

import android.content.Context;

import com.baidu.vod.provider.resources.ResourcesProviderHelper;

class CloseDatabaseTask implements Runnable {
    final AccountUtils utils;
    final String bduss;
    final Context context;

    CloseDatabaseTask(AccountUtils utils, String oldToken, Context context){
        this.utils = utils;
        bduss = oldToken;
        this.context = context;
    }

    @Override
    public void run() {
        new ResourcesProviderHelper(bduss).closeDatabase(context);
    }
}
