/*
 * Forwards the reply to a device report request to the owner's handleReportResult. On failure it
 * resets the shared passport-domain getter and turns the device option off in both the static
 * config and the SapiHelper singleton. It then reports the error code parsed from the failure
 * content, with no retry on another domain.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class DeviceReportCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;

    DeviceReportCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        this.owner.handleReportResult(statusCode, this.callback, responseString);
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // No fail-over happens here; the getter is reset so that later requests do not continue
        // from this request's domain position.
        AccountLoginManager.config.resetPassportDomainGetter();
        AccountLoginManager.config.setShowDevice(false);
        SapiHelper.getInstance().setShowDevice(false);
        this.owner.handleReportResult(this.owner.getErrorCode(content), this.callback, content);
    }
}
