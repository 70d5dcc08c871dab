/*
 * Handles the certificate step of a phone login with an SMS code. On success it resets the shared
 * passport-domain getter and reads cert and cert_id from the JSON body. It then calls the owner's
 * phoneLoginWithCert with the stored user name, mobile number, SMS code and crypto parameters. On
 * failure it moves the shared config to the getter's next domain URL and calls
 * requestPhoneLoginCert again. When the getter is exhausted, it reports -100 through
 * handlePhoneLoginResult.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final String smsCode;
    final String mobile;
    final SapiCrypto params;
    final String userName;

    PhoneLoginCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String userName, String mobile, String smsCode, SapiCrypto sapiCrypto) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.userName = userName;
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.params = sapiCrypto;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        AccountLoginManager.config.resetPassportDomainGetter();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            String cert = jsonObj.optString("cert");
            // Absent fields become empty strings, so the catch is reached only for a non-JSON body
            // or an exception from phoneLoginWithCert.
            String certId = jsonObj.optString("cert_id");
            this.owner.phoneLoginWithCert(this.callback, this.userName, this.mobile, this.smsCode, cert, certId, this.params);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure reports -100 with null content, so the callback does not receive the
            // raw body here.
            this.owner.handlePhoneLoginResult(-100, this.callback, null);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure is wrapped as {"failure_info": content}. If wrapping fails, the error is
        // logged and the final report carries an empty string.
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
            // A null getter after nextDomainUrl counts as not exhausted and triggers another
            // certificate request.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestPhoneLoginCert(this.callback, this.userName, this.mobile, this.smsCode);
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
                this.owner.handlePhoneLoginResult(-100, this.callback, errorContent);
            }
        }
    }
}
