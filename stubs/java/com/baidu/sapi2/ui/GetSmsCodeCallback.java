// Stand-in for the sign-in service's client SDK: the older SMS code callback form, which
// splits a SapiHelper answer into success (code 0) and failure.
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiCallBack;

public abstract class GetSmsCodeCallback implements SapiCallBack {
    public abstract void onSuccess(int code, String data);

    public abstract void onFailure(int code, String data);

    @Override
    public void onEvent(int code, Object data) {
        if (code == 0) {
            onSuccess(code, (String) data);
        } else {
            onFailure(code, (String) data);
        }
    }
}
