/*
 * Click listener for the confirm button of a dialog built by makeDialog; tapping the button
 * dismisses that dialog.
 */
package com.baidu.feedback.sdk.android.api;

import android.app.AlertDialog;
import android.view.View;

/**
 * 关闭MyDialog的监听器
 */
class DismissDialogListener implements View.OnClickListener {
    final FeedbackFragmen fragment;
    private final AlertDialog dialog;

    DismissDialogListener(FeedbackFragmen fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
