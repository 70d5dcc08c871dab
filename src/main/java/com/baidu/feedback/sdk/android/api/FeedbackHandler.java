/*
 * Runs on the fragment's thread to apply background results to the UI, and only while the
 * fragment's isActive flag is true. Message 0 closes the submit cycle that RinghtBtListener
 * started: it restores the submit button, then shows a dialog picked by the result's error code.
 * Message 1 rebuilds the category buttons.
 */
package com.baidu.feedback.sdk.android.api;

import android.os.Handler;
import android.os.Message;

import com.baidu.feedback.sdk.android.model.SummitResult;
import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

/**
 * 提交反馈后的结果处理
 */
class FeedbackHandler extends Handler {
    final FeedbackFragmen fragment;

    FeedbackHandler(FeedbackFragmen fragment) {
        this.fragment = fragment;
    }

    /**
     * what 0 is a submit result (obj a SummitResult); what 1 means the categories arrived.
     * Messages arriving while isActive is false are dropped, progress dialog included.
     */
    public void handleMessage(Message message) {
        if(this.fragment.isActive) {
            switch(message.what) {
                case 0:
                    // This step is skipped when the dialog is no longer showing; when it was
                    // cancelled, CancelListener has already restored the button.
                    if(this.fragment.progressDialog.isShowing()) {
                        this.fragment.progressDialog.dismiss();
                        this.fragment.rightButton.setClickable(true);
                        SubmitView.IS_CLICKABLE = true;
                        if(CommonTitle.rightSelector != null) {
                            this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightSelector, "drawable")));
                        } else {
                            this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.createBgByImageIds(new String[]{"tijiao", "tijiao_dianji"}));
                        }
                    }

                    SummitResult result = (SummitResult)message.obj;
                    // Code 0 is success. The button is disabled again because both boxes are about
                    // to be cleared.
                    if(result.getErrnoCode() == 0) {
                        this.fragment.rightButton.setClickable(false);
                        SubmitView.IS_CLICKABLE = false;
                        if(CommonTitle.rightDisable != null) {
                            this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightDisable, "drawable")));
                        } else {
                            this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("disable", this.fragment.activity));
                        }

                        // Setting empty text also runs the content box's MyWatcher, which sets the
                        // counter to 0/500.
                        this.fragment.contentEdit.setText("");
                        this.fragment.addEdit.setText("");
                        this.fragment.makeDialog("提交成功，感谢您的建议！");
                    } else if(result.getErrnoCode() == 3004) {
                        this.fragment.makeDialog("您提交的频率过高，请稍后提交！");
                    } else if(result.getErrnoCode() == -1) {
                        this.fragment.makeDialog("网络连接异常！");
                    } else {
                        this.fragment.makeDialog("提交失败，请您重新提交！");
                    }
                    break;
                case 1:
                    // Rebuilds the category buttons from the categories the server returned and
                    // selects the first one.
                    this.fragment.initCategories();
                    break;
            }
        }

    }
}
