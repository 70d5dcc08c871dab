// Stand-in for the sign-in service's client SDK: answer of a successful (or captcha) login.
package com.baidu.sapi2.model;

public class LoginResponse {
    public String mUsername;
    public String mUid;
    public String mBduss;
    public String mEmail;
    public String mPtoken;
    public String mStoken;
    public String mAuth;
    public boolean mWeakPass;
    public String mVcodeStr;
}
