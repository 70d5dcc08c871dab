/*
 * Handles the reply to an unbind request. On success it resets the shared passport-domain getter
 * and passes the status code and body to the owner's handleUnbindResult. On failure it moves the
 * shared config's domain to the getter's next URL and calls unbind again with the same callback
 * and user name. When the getter is exhausted, it resets the getter and reports the error code
 * parsed from the failure content.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.social.config.Domain;

class UnbindCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final String userName;

    UnbindCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String userName) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.userName = userName;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        AccountLoginManager.config.resetPassportDomainGetter();
        // The owner's handler runs before the base class's onSuccess.
        this.owner.handleUnbindResult(statusCode, this.callback, responseString);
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
            // A null getter after nextDomainUrl counts as not exhausted, so the unbind is retried.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.unbind(this.callback, this.userName);
                return;
            }
            AccountLoginManager.config.resetPassportDomainGetter();
            this.owner.handleUnbindResult(this.owner.getErrorCode(content), this.callback, content);
        }
    }
}
