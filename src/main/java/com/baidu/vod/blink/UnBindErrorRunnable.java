/*
 * Runs on the adapter's handler after a failed unbind or router error: dismisses the progress
 * dialog if it is showing, then toasts the unbind failure.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;

class UnBindErrorRunnable implements Runnable {
    final UnBindRouterCallback callback;

    UnBindErrorRunnable(UnBindRouterCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        if (callback.adapter.progressDialog != null
                && callback.adapter.progressDialog.isShowing()) {
            callback.adapter.progressDialog.dismiss();
        }
        callback.adapter
        .showMessageToast(callback.adapter.context.getString(R.string.router_unbindfailed));
    }
}
