/*
 * Sends both outcomes of a profile request to AccountLoginManager.handleProfileResult, using the
 * error code the owner parses from the text rather than the HTTP status. There is no domain
 * fail-over or retry.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class ProfileCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;

    ProfileCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // The success body goes through getErrorCode as well, so an error reported inside a
        // successful reply reaches the handler as that code.
        AccountLoginManager.handleProfileResult(this.owner, this.owner.getErrorCode(responseString), this.callback, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AccountLoginManager.handleProfileResult(this.owner, this.owner.getErrorCode(content), this.callback, content);
    }
}
