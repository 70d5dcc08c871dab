/*
 * Handles the reply to a certificate request that comes before an account login. On success it
 * reads cert and cert_id from the JSON body and passes them to the owner's accountLoginWithCert,
 * which performs the login. It passes along everything this object was built with: login type,
 * user name, three extra strings, remember flag, display account and crypto parameters. On failure
 * it walks the shared config through the passport-domain getter's URLs and calls
 * requestAccountLoginCert again for each one. A parse error and running out of domains both end in
 * handleLoginResult with code -100.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.crypto.SapiCrypto;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONException;
import org.json.JSONObject;

class CertAccountLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final DisplayAccount account;
    final LoginCallBack callback;
    final String extra1;
    final String extra2;
    final String extra3;
    final boolean rememberFlag;
    /**
     * The same crypto object is handed to accountLoginWithCert and to every handleLoginResult call
     * made here.
     */
    final SapiCrypto params;
    final int loginType;
    final String userName;

    CertAccountLoginCallback(AccountLoginManager accountLoginManager, int loginType, String userName, LoginCallBack loginCallBack, SapiCrypto sapiCrypto, String extra1, String extra2, String extra3, boolean rememberFlag, DisplayAccount displayAccount) {
        this.owner = accountLoginManager;
        this.loginType = loginType;
        this.userName = userName;
        this.callback = loginCallBack;
        this.params = sapiCrypto;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.rememberFlag = rememberFlag;
        this.account = displayAccount;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            // optString returns an empty string for a missing key, so a body without cert still
            // reaches accountLoginWithCert. Only a body that is not a JSON object, or an exception
            // thrown by accountLoginWithCert, lands in the catch.
            String cert = jsonObj.optString("cert");
            String certId = jsonObj.optString("cert_id");
            this.owner.accountLoginWithCert(this.callback, cert, certId, this.loginType, this.userName, this.extra1, this.extra2, this.extra3, this.rememberFlag, this.account, this.params);
        } catch (Exception e) {
            // The fixed code -100 is reported, with the raw response body as content.
            AccountLoginManager.handleLoginResult(this.owner, -100, this.loginType, this.userName, this.callback, responseString, this.params);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The failure text is wrapped as {"failure_info": content}, so the final report carries a
        // JSON object. errorContent stays empty if wrapping fails.
        JSONObject json = new JSONObject();
        String errorContent = "";
        try {
            json.put("failure_info", content);
            errorContent = json.toString();
        } catch (JSONException jex) {
            // If wrapping fails, -100 is reported at once with empty content, and the domain
            // fail-over below still runs afterwards.
            AccountLoginManager.handleLoginResult(this.owner, -100, this.loginType, this.userName, this.callback, "", this.params);
            Logger.w(jex);
        }
        // fail over to the next passport domain, or report the error once all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // A null getter after nextDomainUrl counts as not exhausted, so the certificate is
            // requested again. The same login arguments are reused, but the crypto parameters are
            // not passed back in.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.requestAccountLoginCert(this.callback, this.loginType, this.userName, this.extra1, this.extra2, this.extra3, this.rememberFlag, this.account);
            } else {
                // The getter is reset before reporting, so the next request starts over with a
                // reset getter.
                AccountLoginManager.config.resetPassportDomainGetter();
                AccountLoginManager.handleLoginResult(this.owner, -100, this.loginType, this.userName, this.callback, errorContent, this.params);
            }
        }
    }
}
