/*
 * Handles a successful unbind on the adapter's handler: dismisses a showing progress dialog,
 * toasts success, then tells the change listener, if one is still set, that the list changed.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;

class UnBindSuccessRunnable implements Runnable {
    final UnBindRouterCallback callback;

    UnBindSuccessRunnable(UnBindRouterCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        if (callback.adapter.progressDialog != null
                && callback.adapter.progressDialog.isShowing()) {
            callback.adapter.progressDialog.dismiss();
        }
        callback.adapter.showMessageToast(callback.adapter.context.getString(R.string.router_unbindsuccess));

        if (callback.adapter.changeListener != null) {
            callback.adapter.changeListener.onChanged();
        }
    }
}
