// Stand-in for the sign-in service's client SDK: the older captcha image callback form, which
// splits a SapiHelper answer into success (code 0) and failure.
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiCallBack;

public abstract class VerifyImgCallback implements SapiCallBack {
    public abstract void onSuccess(int code, byte[] data);

    public abstract void onFailure(int code, byte[] data);

    @Override
    public void onEvent(int code, Object data) {
        if (code == 0) {
            onSuccess(code, (byte[]) data);
        } else {
            onFailure(code, (byte[]) data);
        }
    }
}
