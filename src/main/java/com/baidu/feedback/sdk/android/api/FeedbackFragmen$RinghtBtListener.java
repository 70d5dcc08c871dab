/*
 * Click handler for the title bar's submit button. It does nothing unless the static
 * SubmitView.IS_CLICKABLE flag is set. It copies both boxes' text into the fragment, then either
 * warns that the content is empty or starts a submission. A submission shows the progress dialog,
 * disables the button, marks the fragment active and runs SubmitFeedbackTask on the fragment's
 * thread pool.
 */
package com.baidu.feedback.sdk.android.api;

import android.view.View;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

/**
 * “反馈”按钮的监听器：内容为空时弹出提示框，
 * 否则显示进度框、禁用按钮并在线程池中提交
 */
public class FeedbackFragmen$RinghtBtListener implements View.OnClickListener {
    final FeedbackFragmen fragment;

    public FeedbackFragmen$RinghtBtListener(FeedbackFragmen fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(SubmitView.IS_CLICKABLE == true) {
            this.fragment.contentText = this.fragment.contentEdit.getText().toString();
            this.fragment.addText = this.fragment.addEdit.getText().toString();
            // The text is trimmed first, so content made only of whitespace counts as empty.
            if(this.fragment.contentText.trim().length() == 0) {
                this.fragment.makeDialog("反馈内容不能为空！");
            } else {
                this.fragment.progressDialog.show();
                this.fragment.rightButton.setClickable(false);
                // Clearing the static flag together with clickability blocks a second submit until
                // the handler or CancelListener sets it again.
                SubmitView.IS_CLICKABLE = false;
                if(CommonTitle.rightDisable != null) {
                    this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightDisable, "drawable")));
                } else {
                    this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("disable", this.fragment.activity));
                }

                // isActive may have been cleared by an earlier cancel; it is set again so
                // FeedbackHandler accepts the result of this submission.
                this.fragment.isActive = true;
                Thread thread = new Thread(new SubmitFeedbackTask(this));
                // The pool calls the Thread's run method on one of its own worker threads.
                this.fragment.threadPool.execute(thread);
            }
        }

    }
}
