/*
 * Handles the certificate reply for a token request. On success it resets the shared
 * passport-domain getter and passes the token, cert, cert_id and crypto parameters to
 * AccountLoginManager.handleTokenCertResult. On failure it moves the shared config to the getter's
 * next domain URL and calls requestTokenCert again. When the domains run out, it resets the getter
 * without reporting anything, since this class holds no callback.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONObject;

class TokenCertCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String token;
    final SapiCrypto params;

    TokenCertCallback(AccountLoginManager accountLoginManager, String token, SapiCrypto sapiCrypto) {
        this.owner = accountLoginManager;
        this.token = token;
        this.params = sapiCrypto;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        AccountLoginManager.config.resetPassportDomainGetter();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            String cert = jsonObj.optString("cert");
            // Missing fields become empty strings and are still passed on; only a non-JSON body or
            // an exception from handleTokenCertResult reaches the catch.
            String certId = jsonObj.optString("cert_id");
            AccountLoginManager.handleTokenCertResult(this.owner, this.token, cert, certId, this.params);
        } catch (Exception e) {
            // A parse error is printed only; nothing is reported to the owner.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // fail over to the next passport domain until all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String tmpUrl = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(tmpUrl);
            AccountLoginManager.config.setDomain(domain);
            // A null getter after nextDomainUrl counts as not exhausted and repeats the token
            // certificate request.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestTokenCert(this.token);
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
            }
        }
    }
}
