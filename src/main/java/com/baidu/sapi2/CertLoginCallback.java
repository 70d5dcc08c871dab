/*
 * Handles the reply to a certificate request for a login by user name and password. On success it
 * resets the shared passport-domain getter, reads cert and cert_id from the JSON body, and
 * continues through the owner's loginWithCert with the stored user name, password and account. On
 * failure it moves the shared config to the getter's next domain URL and calls requestLoginCert
 * again. When the domains run out, it reports -100 through handleCertLoginResult with the failure
 * wrapped as JSON.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONException;
import org.json.JSONObject;

class CertLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String account;
    final LoginCallBack callback;
    final SapiCrypto params;
    final String password;
    final String userName;

    CertLoginCallback(AccountLoginManager accountLoginManager, LoginCallBack loginCallBack, String account, SapiCrypto sapiCrypto, String userName, String password) {
        this.owner = accountLoginManager;
        this.callback = loginCallBack;
        this.account = account;
        this.params = sapiCrypto;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // The reset happens before parsing, so it applies even if the body turns out to be
        // unreadable.
        AccountLoginManager.config.resetPassportDomainGetter();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // A missing key yields an empty string rather than an exception, so only a non-JSON
            // body or an exception from loginWithCert reaches the catch.
            String cert = jsonObj.optString("cert");
            String certId = jsonObj.optString("cert_id");
            this.owner.loginWithCert(this.callback, this.userName, this.password, this.account, cert, certId, this.params);
        } catch (Exception e) {
            // Unlike the exhausted fail-over path, which always reports -100, a parse failure
            // reports whatever code the owner extracts from the body.
            AccountLoginManager.handleCertLoginResult(this.owner, this.owner.getErrorCode(responseString), this.callback, responseString, this.account, this.params);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // For example, content "timeout" becomes {"failure_info":"timeout"}. If wrapping fails, it
        // is only logged and errorContent stays empty.
        JSONObject json = new JSONObject();
        String errorContent = "";
        try {
            json.put("failure_info", content);
            errorContent = json.toString();
        } catch (JSONException jex) {
            Logger.w(jex);
        }
        // fail over to the next passport domain, or report the error once all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // A null getter here counts as not exhausted, which triggers another certificate
            // request with the same user name, password and account.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestLoginCert(this.callback, this.userName, this.password, this.account);
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
                AccountLoginManager.handleCertLoginResult(this.owner, -100, this.callback, errorContent, this.account, this.params);
            }
        }
    }
}
