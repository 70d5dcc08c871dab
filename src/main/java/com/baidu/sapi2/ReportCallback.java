/*
 * Forwards the reply to a report request to the owner's handleReportResult. On failure it turns
 * the device option off in both the static config and the SapiHelper singleton, then reports the
 * error code parsed from the failure content. Unlike DeviceReportCallback, it leaves the
 * passport-domain getter untouched.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class ReportCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;

    ReportCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        // The raw status code is passed on success; getErrorCode is applied only to failure
        // content.
        this.owner.handleReportResult(statusCode, this.callback, responseString);
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        AccountLoginManager.config.setShowDevice(false);
        SapiHelper.getInstance().setShowDevice(false);
        this.owner.handleReportResult(this.owner.getErrorCode(content), this.callback, content);
    }
}
