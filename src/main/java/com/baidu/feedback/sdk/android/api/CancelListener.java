/*
 * Runs when the submit progress dialog is cancelled. It stops the fragment from acting on handler
 * messages and makes the submit button usable again. The button gets the app's own selector
 * drawable when CommonTitle.rightSelector is set, and otherwise the built-in tijiao images.
 */
package com.baidu.feedback.sdk.android.api;

import android.content.DialogInterface;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

/**
 * 进度条取消后的状态和界面处理
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final FeedbackFragmen fragment;

    CancelListener(FeedbackFragmen fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialog) {
        // With isActive false, FeedbackHandler drops any submit result that arrives after the
        // cancel.
        this.fragment.isActive = false;
        this.fragment.rightButton.setClickable(true);
        SubmitView.IS_CLICKABLE = true;
        if(CommonTitle.rightSelector != null) {
            this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightSelector, "drawable")));
        } else {
            this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.createBgByImageIds(new String[]{"tijiao", "tijiao_dianji"}));
        }

    }
}
