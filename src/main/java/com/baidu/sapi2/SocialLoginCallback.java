/*
 * Sends both outcomes of a social login request to AccountLoginManager.handleSocialLoginResult,
 * with the stored crypto parameters and the error code the owner parses from the text. There is no
 * domain fail-over or retry.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;

class SocialLoginCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;
    final SapiCrypto params;

    SocialLoginCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, SapiCrypto sapiCrypto) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.params = sapiCrypto;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // The success body is parsed for an error code like a failure, so an error inside a
        // successful reply is reported as such.
        AccountLoginManager.handleSocialLoginResult(this.owner, this.owner.getErrorCode(responseString), this.callback, responseString, this.params);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AccountLoginManager.handleSocialLoginResult(this.owner, this.owner.getErrorCode(content), this.callback, content, this.params);
    }
}
