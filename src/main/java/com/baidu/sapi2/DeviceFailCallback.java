/*
 * Forwards the reply to a device request to the owner's handleDeviceResult. On failure it first
 * turns the device option off in both the static config and the SapiHelper singleton, then reports
 * the error code parsed from the failure content. No domain fail-over is attempted.
 */
package com.baidu.sapi2;

import com.baidu.sapi2.http.ResponseHandler;

class DeviceFailCallback extends ResponseHandler {
    final AccountLoginManager owner;

    final SapiCallBack callback;

    DeviceFailCallback(AccountLoginManager accountLoginManager, SapiCallBack sapiCallBack) {
        this.owner = accountLoginManager;
        this.callback = sapiCallBack;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        // The owner's handler runs before the base class's onSuccess.
        this.owner.handleDeviceResult(statusCode, this.callback, responseString);
        super.onSuccess(statusCode, responseString);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Both flags are cleared together so the config and SapiHelper agree before the callback
        // sees the error.
        AccountLoginManager.config.setShowDevice(false);
        SapiHelper.getInstance().setShowDevice(false);
        this.owner.handleDeviceResult(this.owner.getErrorCode(content), this.callback, content);
    }
}
