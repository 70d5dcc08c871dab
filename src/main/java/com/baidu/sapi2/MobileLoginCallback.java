/*
 * Handles the certificate step of a mobile login. On success it resets the shared passport-domain
 * getter and reads cert and cert_id from the JSON body. It then passes them, with the stored user
 * name, phone, email and crypto parameters, to AccountLoginManager.handleMobileCertLogin. On
 * failure it moves the shared config to the getter's next domain URL and calls
 * requestMobileLoginCert again. When the domains run out, it reports through handleProfileResult.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONException;
import org.json.JSONObject;

class MobileLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String email;
    final String phone;
    final SapiCallBack callback;
    final SapiCrypto params;
    final String userName;


    MobileLoginCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String userName, String phone, String email, SapiCrypto sapiCrypto) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.params = sapiCrypto;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        AccountLoginManager.config.resetPassportDomainGetter();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            String cert = jsonObj.optString("cert");
            // optString gives an empty string for an absent field; only a non-JSON body or an
            // exception from handleMobileCertLogin reaches the catch.
            String cert_id = jsonObj.optString("cert_id");
            AccountLoginManager.handleMobileCertLogin(this.owner, this.callback, this.userName, this.phone, this.email, cert, cert_id, this.params);
        } catch (Exception e) {
            // Errors go to handleProfileResult with the code parsed from the body, not a fixed
            // code.
            AccountLoginManager.handleProfileResult(this.owner, this.owner.getErrorCode(responseString), this.callback, responseString);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure text is wrapped as {"failure_info": content}. If wrapping fails, the error
        // is logged and an empty string is reported later.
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
            // A null getter after nextDomainUrl counts as not exhausted, so the certificate is
            // requested again.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestMobileLoginCert(this.callback, this.userName, this.phone, this.email);
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
                // The error code is parsed from the raw content, while the wrapped JSON is what
                // gets passed as content.
                AccountLoginManager.handleProfileResult(this.owner, this.owner.getErrorCode(content), this.callback, errorContent);
            }
        }
    }
}
