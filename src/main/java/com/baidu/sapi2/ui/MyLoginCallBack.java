/*
 * Forwards login events from the sign-in library to LoginActivity's handler as message 1, carrying
 * the tab flag and the event code, and drops events from any callback that is no longer the
 * activity's current one. Optional protect events open LoginProtectAcitivity with the given URL.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.utils.LoginProtectAcitivity;

/**
 * 自定义登陆回调
 */
class MyLoginCallBack extends LoginCallBack {
    /**
     * 1 for the normal tab and 0 otherwise; it becomes arg1 of the posted message.
     */
    private int mIsNormal = 0;
    final LoginActivity loginActivity;

    /**
     * 必要的构造函数
     *
     * @param activity The host activity to create LoginCallBack
     */
    public MyLoginCallBack(LoginActivity loginActivity, Activity activity, boolean isNormal) {
        super(activity);
        this.loginActivity = loginActivity;
        mIsNormal = (isNormal ? 1 : 0);
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.sapi2.callback.LoginCallBack#onEvent(int, java.lang.Object)
     */
    @Override
    public void onEvent(int i, Object obj) {
        // The identity check drops events from a request the activity has already replaced or
        // cancelled; posting through the handler moves the work onto the main thread.
        if (this == loginActivity.mLoginCallBack) {
            // 消息 1: 登录回调
            loginActivity.mHandler.sendMessage(loginActivity.mHandler.obtainMessage(1, mIsNormal, i, obj));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.baidu.sapi2.callback.LoginCallBack#onOptionalProtectEvent(int, java.lang.String)
     */
    @Override
    public boolean onOptionalProtectEvent(int productId, String url) {
        // Opens the protect screen from the host activity with request code 1000, which
        // LoginActivity's onActivityResult does not handle, then returns false.
        Intent intent = new Intent(activity, LoginProtectAcitivity.class);
        intent.putExtra("protect_url", url);
        activity.startActivityForResult(intent, 1000);
        return false;
    }
}
