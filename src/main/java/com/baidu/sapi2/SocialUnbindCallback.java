/*
 * Handles the certificate step of a social unbind. On success it resets the shared passport-domain
 * getter and reads cert and cert_id from the JSON body. It then calls the owner's
 * socialUnbindWithCert with the stored user name, phone, email, extra string and crypto
 * parameters. On failure it moves the shared config to the getter's next domain URL and calls
 * requestSocialUnbindCert again. Once the getter is exhausted, it reports -100 through
 * handleSocialUnbindResult.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONException;
import org.json.JSONObject;

class SocialUnbindCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String email;
    final String extra;
    final String phone;
    final SapiCallBack callback;
    final SapiCrypto params;
    final String userName;

    SocialUnbindCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, SapiCrypto sapiCrypto, String userName, String phone, String email, String extra) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.params = sapiCrypto;
        this.userName = userName;
        this.phone = phone;
        this.email = email;
        this.extra = extra;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        AccountLoginManager.config.resetPassportDomainGetter();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            String cert = jsonObj.optString("cert");
            // optString gives an empty string for a missing field. Only a non-JSON body or an
            // exception from socialUnbindWithCert reaches the catch.
            String certId = jsonObj.optString("cert_id");
            this.owner.socialUnbindWithCert(this.callback, this.userName, this.phone, this.email, this.extra, cert, certId, this.params);
        } catch (Exception e) {
            // A parse failure reports -100 with the raw body as content.
            AccountLoginManager.handleSocialUnbindResult(this.owner, -100, this.callback, responseString, this.params);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure is wrapped as {"failure_info": content}. If wrapping fails, the error is
        // only logged and an empty string is reported later.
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
            // A null getter after nextDomainUrl counts as not exhausted and requests the
            // certificate again.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestSocialUnbindCert(this.callback, this.userName, this.phone, this.email, this.extra);
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
                AccountLoginManager.handleSocialUnbindResult(this.owner, -100, this.callback, errorContent, this.params);
            }
        }
    }
}
