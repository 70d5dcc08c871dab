/*
 * Forwards both outcomes of a request to the ResponseHandler base class, without notifying the
 * owner or any callback.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class PassThroughCallback extends ResponseHandler {
    final AccountLoginManager owner;

    PassThroughCallback(AccountLoginManager accountLoginManager) {
        this.owner = accountLoginManager;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
