/*
 * Sends both outcomes of a request to the owner's handlePhoneLoginResult. In each case it uses the
 * error code the owner parses from the text, not the HTTP status. A successful reply therefore
 * goes through the same getErrorCode parsing as a failure.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class ErrorForwardCallback extends ResponseHandler {
    final AccountLoginManager owner;
    final SapiCallBack callback;

    ErrorForwardCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // Runs after the base class's onSuccess, unlike the handlers that notify the owner first.
        this.owner.handlePhoneLoginResult(this.owner.getErrorCode(responseString), this.callback, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.owner.handlePhoneLoginResult(this.owner.getErrorCode(content), this.callback, content);
    }
}
