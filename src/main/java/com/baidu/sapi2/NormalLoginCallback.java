/*
 * Completes a user-name and password login. On success it builds a DisplayAccount record with a
 * masked password and, depending on the login error code, stores it through AccountAPI. It then
 * clears the owner's encryptPassword and reports the result through handleLoginResult. On failure
 * it moves the shared config to the passport-domain getter's next URL and calls normalLogin again
 * with the stored arguments. Only when the getter reports exhaustion does it reset the getter and
 * report the error instead.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.account.AccountAPI;
import com.baidu.sapi2.account.AccountType;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.social.config.Domain;

class NormalLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String userName;
    final LoginCallBack callback;
    final String extra1;
    final String extra2;
    final boolean rememberFlag;
    /**
     * Plain password kept for the retry in onFailure and for sizing the mask; it is never stored
     * in the account record.
     */
    final String password;
    final SapiCrypto params;
    final int loginType;

    NormalLoginCallback(AccountLoginManager accountLoginManager, String userName, String password, SapiCrypto sapiCrypto, int loginType, LoginCallBack loginCallBack, String extra1, String extra2, boolean rememberFlag) {
        this.owner = accountLoginManager;
        this.userName = userName;
        this.password = password;
        this.params = sapiCrypto;
        this.loginType = loginType;
        this.callback = loginCallBack;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.rememberFlag = rememberFlag;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // The record is filled before the error code is known, because both storing branches below
        // reuse it.
        DisplayAccount account = new DisplayAccount();
        account.setAccountName(this.userName);
        account.setAccountType(AccountType.NORMAL);
        account.setDisplayName(this.userName);
        // mask the password with one '~' per character
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < this.password.length(); i++) {
            buff.append("~");
        }
        account.setDisplayPassword(buff.toString());
        // Reads the encrypted password left on the owner by the request, which is cleared after
        // this method uses it.
        account.setEncryptPassword(this.owner.encryptPassword);
        account.setLastLoginTime(System.currentTimeMillis());
        account.setKeyChain(this.params.getKeyChain());
        // Code 4 still stores the account, but with its password, encrypted password and key chain
        // blanked, so only the name and login time are kept.
        if (this.owner.getLoginErrorCode(responseString) == 4) {
            account.setDisplayPassword("");
            account.setEncryptPassword("");
            account.setKeyChain("");
            AccountAPI.getInstance(this.owner.context).blockAddAccount(account);
            AccountAPI.getInstance(this.owner.context).blockSaveAccount();
        } else if (this.owner.getLoginErrorCode(responseString) == 0) {
            AccountAPI.getInstance(this.owner.context).blockAddAccount(account);
            AccountAPI.getInstance(this.owner.context).blockSaveAccount();
        }
        // Cleared on every success path, whether or not the account was saved.
        this.owner.encryptPassword = "";
        // getLoginErrorCode is applied to the same body again here, so the report matches the code
        // that chose the storing branch.
        AccountLoginManager.handleLoginResult(this.owner, this.owner.getLoginErrorCode(responseString), this.loginType, this.userName, this.callback, responseString, this.params);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // fail over to the next passport domain, or report the error once all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // The condition is the reverse of the other callbacks: it reports only when a getter
            // exists and is exhausted. Every other case falls through to the retry below.
            if (AccountLoginManager.config.getPassportDomanGetter() != null && AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                AccountLoginManager.config.resetPassportDomainGetter();
                AccountLoginManager.handleLoginResult(this.owner, this.owner.getLoginErrorCode(content), this.loginType, this.userName, this.callback, content, this.params);
                return;
            }
        }

        // This line is also reached when no getter is configured, so in that case each failure
        // triggers another normalLogin call.
        this.owner.normalLogin(this.callback, this.loginType, this.userName, this.password, this.extra1, this.extra2, this.rememberFlag);
    }
}
