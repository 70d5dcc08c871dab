package com.baidu.sapi2.ui;

import java.io.Serializable;

/**
 * Account data of a sign-in (password, phone registration or third-party page), handed to
 * AccountUtils.saveAccount.
 */
public class AuthBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String passportUname;
    public String bduid;
    public String bduss;
    public String phoenixToken;
    public String stoken;
    public String osSex;
    public String osHeadurl;
    public String osType;
    public String osUsername;
    public String accountType;
    public String firstLogin;
    public String errorDescription;
    public int isBinded;
    public int errorCode;

    @Override
    public String toString() {
        // Tokens are left out so the string can be logged.
        return "AuthBean{passportUname=" + passportUname + ", bduid=" + bduid + ", osSex=" + osSex
                + ", osHeadurl=" + osHeadurl + ", osType=" + osType + ", osUsername=" + osUsername
                + ", accountType=" + accountType + ", firstLogin=" + firstLogin + ", isBinded="
                + isBinded + ", errorCode=" + errorCode + ", errorDescription=" + errorDescription
                + "}";
    }
}
