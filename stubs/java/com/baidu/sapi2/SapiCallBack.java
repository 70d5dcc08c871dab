// Stand-in for the sign-in service's client SDK: answer callback of a SapiHelper request.
package com.baidu.sapi2;

public interface SapiCallBack {
    void onEvent(int code, Object data);
}
