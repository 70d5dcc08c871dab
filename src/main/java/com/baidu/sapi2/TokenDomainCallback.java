/*
 * Handles a binary reply for token data. On success it resets the shared passport-domain getter
 * and passes the bytes to AccountLoginManager.handleDeviceCallback with code 0. On failure it
 * moves the shared config to the getter's next domain URL and calls requestTokenData again. When
 * the getter is exhausted, it resets the getter and reports -100 with null data.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.BinaryResponseHandler;
import com.baidu.sapi2.social.config.Domain;

class TokenDomainCallback extends BinaryResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final String token;

    TokenDomainCallback(AccountLoginManager accountLoginManager, String[] self, SapiCallBack sapiCallBack, String token) {
        // The string array is passed unchanged to the BinaryResponseHandler constructor.
        super(self);
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.token = token;
    }

    /**
     * The base onFailure is not called here. With no getter configured, nothing is reported.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        // fail over to the next passport domain, or report the error once all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // A null getter after nextDomainUrl counts as not exhausted and requests the token
            // data again.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestTokenData(this.callback, this.token);
                return;
            }
            AccountLoginManager.config.resetPassportDomainGetter();
            AccountLoginManager.handleDeviceCallback(this.owner, -100, this.callback, null);
        }
    }

    @Override
    public void onSuccess(byte[] binaryData) {
        AccountLoginManager.config.resetPassportDomainGetter();
        AccountLoginManager.handleDeviceCallback(this.owner, 0, this.callback, binaryData);
    }
}
