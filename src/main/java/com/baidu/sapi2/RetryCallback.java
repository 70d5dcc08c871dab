/*
 * Sends both outcomes of a certificate-based request to AccountLoginManager.handleCertLoginResult.
 * It passes the stored account and crypto parameters along, with the error code the owner parses
 * from the text. Success and failure follow the same path and differ only in which text is parsed.
 * No domain fail-over is attempted.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;
import com.baidu.sapi2.crypto.SapiCrypto;

class RetryCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final String account;
    final SapiCallBack callback;
    final SapiCrypto params;

    RetryCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack, String account, SapiCrypto sapiCrypto) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
        this.account = account;
        this.params = sapiCrypto;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // The HTTP status code is not passed on; the code comes from parsing the body.
        AccountLoginManager.handleCertLoginResult(this.owner, this.owner.getErrorCode(responseString), this.callback, responseString, this.account, this.params);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AccountLoginManager.handleCertLoginResult(this.owner, this.owner.getErrorCode(content), this.callback, content, this.account, this.params);
    }
}
