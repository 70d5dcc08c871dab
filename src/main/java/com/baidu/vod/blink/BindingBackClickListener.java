/*
 * Closes BindingActivity from its back button, first cancelling and clearing any pending router
 * future so it stops running.
 */
package com.baidu.vod.blink;

import android.view.View;

class BindingBackClickListener implements View.OnClickListener {
    final BindingActivity activity;
    
    BindingBackClickListener(BindingActivity context) {
        activity = context;
    }
    
    @Override
    public void onClick(final View view) {
        if (activity.routerFuture != null) {
            activity.routerFuture.cancel(true);
            activity.routerFuture = null;
        }
        activity.finish();
    }
}
