/*
 * Applies login-page settings fetched from the server to the per-context SapiContext singleton. On
 * success it resets the shared passport-domain getter and copies loginMode, tabDefault,
 * firstTabText, accountTitle, accountPlaceholder and fastRegSMSNumber from the JSON body. On
 * failure it moves the shared config to the getter's next domain URL and calls fetchLoginConfig
 * again until the getter is exhausted. At that point the getter is reset and nothing else is
 * reported, since this class has no caller-supplied callback.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.social.config.Domain;

import org.json.JSONObject;

class ContextConfigCallback extends ResponseHandler {
    final AccountLoginManager owner;

    ContextConfigCallback(AccountLoginManager accountLoginManager) {
        this.owner = accountLoginManager;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        AccountLoginManager.config.resetPassportDomainGetter();
        // A null body skips the settings but still reaches the base class call.
        if (responseString != null) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // optInt returns 0 for a missing or non-numeric key, and optString returns an
                // empty string. A partial body therefore overwrites the absent settings with 0 or
                // an empty string.
                SapiContext.getInstance(this.owner.context).setLoginMode(jsonObj.optInt("loginMode"));
                SapiContext.getInstance(this.owner.context).setTabDefault(jsonObj.optInt("tabDefault"));
                SapiContext.getInstance(this.owner.context).setFirstTabText(jsonObj.optString("firstTabText"));
                SapiContext.getInstance(this.owner.context).setAccountTitle(jsonObj.optString("accountTitle"));
                SapiContext.getInstance(this.owner.context).setAccountPlaceholder(jsonObj.optString("accountPlaceholder"));
                // Only this setting has an explicit default, which is used when the key is
                // missing.
                SapiContext.getInstance(this.owner.context).setFastRegSMSNumber(jsonObj.optString("fastRegSMSNumber", "900000000000"));
            } catch (Exception e) {
                // A body that is not a JSON object is only logged, and no setting is changed.
                Logger.e(e.getMessage());
            }
        }
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // fail over to the next passport domain until all were tried
        if (AccountLoginManager.config.getPassportDomanGetter() != null) {
            String url = AccountLoginManager.config.getPassportDomanGetter().nextDomainUrl();
            Domain domain = AccountLoginManager.config.getDomain();
            domain.setURL(url);
            AccountLoginManager.config.setDomain(domain);
            // A null getter after nextDomainUrl counts as not exhausted and fetches the
            // configuration again.
            if (AccountLoginManager.config.getPassportDomanGetter() == null || !AccountLoginManager.config.getPassportDomanGetter().isExhausted()) {
                this.owner.fetchLoginConfig();
            } else {
                AccountLoginManager.config.resetPassportDomainGetter();
            }
        }
    }
}
