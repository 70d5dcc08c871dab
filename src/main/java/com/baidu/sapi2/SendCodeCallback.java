/*
 * Handles the reply to a send-code request. On success it resets the shared passport-domain getter
 * and hands the status code and body to the owner's handleSendCodeResult. On failure it moves the
 * shared config's domain to the getter's next URL and calls sendCode again with the same callback,
 * user name and password. When the getter is exhausted, it resets the getter and reports the
 * parsed error code.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.social.config.Domain;

class SendCodeCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final String password;
    final String userName;

    SendCodeCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String userName, String password) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        AccountLoginManager.config.resetPassportDomainGetter();
        this.owner.handleSendCodeResult(statusCode, this.callback, responseString);
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // With no getter configured, the error is reported right away, before the base class runs,
        // because the fail-over block below would be skipped.
        if (AccountLoginManager.config.getPassportDomanGetter() == null) {
            this.owner.handleSendCodeResult(this.owner.getErrorCode(content), this.callback, content);
        }
        super.onFailure(error, content);
        // fail over to the next passport domain, or report the error once all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // A null getter after nextDomainUrl counts as not exhausted, so the code is requested
            // again.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.sendCode(this.callback, this.userName, this.password);
                return;
            }
            AccountLoginManager.config.resetPassportDomainGetter();
            this.owner.handleSendCodeResult(this.owner.getErrorCode(content), this.callback, content);
        }
    }
}
