// Stand-in for the sign-in service's client SDK: answer of a phone registration.
package com.baidu.sapi2.model;

public class PhoneRegResponse {
    public String mBduss;
    public String mPtoken;
    public String mStoken;
}
