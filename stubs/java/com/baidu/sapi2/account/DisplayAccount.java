// Stand-in for the sign-in service's client SDK: a remembered account shown on the login form.
package com.baidu.sapi2.account;

public class DisplayAccount {
    private long lastLoginTime;

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
