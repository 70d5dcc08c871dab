// Stand-in for the sign-in service's client SDK: answer of setting a missing user name.
package com.baidu.sapi2.model;

public class FillUnameResponse {
    public String mBduss;
    public String mPtoken;
    public String mStoken;
}
