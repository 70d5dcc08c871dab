/*
 * Turns a click into message 1 on the activity's BindingHandler, which starts binding with the
 * entered password.
 */
package com.baidu.vod.blink;

import android.view.View;

class BindingConfirmClickListener implements View.OnClickListener {
    private final BindingActivity activity;

    BindingConfirmClickListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.obtainMessage(1).sendToTarget();
    }
}
