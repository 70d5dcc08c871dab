// Stand-in for the sign-in service's client SDK: callback of login and fill-user-name requests.
package com.baidu.sapi2.callback;

import android.app.Activity;

import com.baidu.sapi2.SapiCallBack;

public abstract class LoginCallBack implements SapiCallBack {
    protected Activity activity;

    public LoginCallBack(Activity activity) {
        this.activity = activity;
    }

    public abstract void onEvent(int code, Object data);

    /** Called when the service asks for an extra login-protection check at protectUrl. */
    public abstract boolean onOptionalProtectEvent(int type, String protectUrl);
}
