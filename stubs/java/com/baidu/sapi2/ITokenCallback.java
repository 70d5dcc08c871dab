// Stand-in for the sign-in service's client SDK: receives the login token (BDUSS).
package com.baidu.sapi2;

public interface ITokenCallback {
    void onResult(String token);
}
