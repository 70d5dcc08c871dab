/*
 * Handles the reply to an SMS login request. On success it resets the shared passport-domain
 * getter and passes the status code and body to the owner's handleSmsLoginResult. On failure it
 * moves the shared config to the getter's next domain URL and calls smsLogin again with the stored
 * user name, password, phone, token and extra string. Once the getter is exhausted, it resets the
 * getter and reports the error code parsed from the failure content.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.social.config.Domain;

class SmsLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final String extra;
    final String phone;
    final String password;
    final String token;
    final String userName;

    SmsLoginCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String userName, String password, String phone, String token, String extra) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.userName = userName;
        this.password = password;
        this.phone = phone;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        AccountLoginManager.config.resetPassportDomainGetter();
        this.owner.handleSmsLoginResult(statusCode, this.callback, responseString);
        super.onSuccess(statusCode, responseString);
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
            // A null getter after nextDomainUrl counts as not exhausted and repeats the SMS login.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.smsLogin(this.callback, this.userName, this.password, this.phone, this.token, this.extra);
                return;
            }
            AccountLoginManager.config.resetPassportDomainGetter();
            this.owner.handleSmsLoginResult(this.owner.getErrorCode(content), this.callback, content);
        }
    }
}
