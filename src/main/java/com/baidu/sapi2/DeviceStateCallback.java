/*
 * Decides from a device-state reply whether the device option is shown, storing the flag in both
 * the static config and the SapiHelper singleton. The flag is set to true only for a JSON reply
 * that meets the conditions below. It is set to false when the body is not JSON or the request
 * fails. Any other reply leaves both flags as they were. No callback is notified.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceStateCallback extends ResponseHandler {
    final AccountLoginManager owner;

    DeviceStateCallback(AccountLoginManager accountLoginManager) {
        this.owner = accountLoginManager;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        if (responseString != null) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // The reply counts only when it has neither error_code nor error_msg, fulfilbind
                // is 0 or absent, and reg or login is 1. For example, {"reg":1} turns the option
                // on, while {"reg":1,"fulfilbind":1} leaves it unchanged.
                if (!jsonObj.has("error_code") && !jsonObj.has("error_msg") && jsonObj.optInt("fulfilbind") == 0
                        && (jsonObj.optInt("reg") == 1 || jsonObj.optInt("login") == 1)) {
                    AccountLoginManager.config.setShowDevice(true);
                    SapiHelper.getInstance().setShowDevice(true);
                }
            } catch (JSONException jex) {
                AccountLoginManager.config.setShowDevice(false);
                SapiHelper.getInstance().setShowDevice(false);
            }
        }
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Failure also resets the shared passport-domain getter; there is no retry on another
        // domain.
        AccountLoginManager.config.resetPassportDomainGetter();
        AccountLoginManager.config.setShowDevice(false);
        SapiHelper.getInstance().setShowDevice(false);
    }
}
