/*
 * Reads the fragment's text, extra info and selected category when run, not when constructed. It
 * submits them with the product and user params, and the result travels as obj of message 0.
 */
package com.baidu.feedback.sdk.android.api;

import com.baidu.feedback.sdk.android.model.Content;
import com.baidu.feedback.sdk.android.model.SummitResult;

/**
 * 在线程池中提交反馈，结果(what 0)交给FeedbackHandler
 */
class SubmitFeedbackTask implements Runnable {
    final FeedbackFragmen$RinghtBtListener listener;

    SubmitFeedbackTask(FeedbackFragmen$RinghtBtListener listener) {
        this.listener = listener;
    }

    public void run() {
        FeedbackFragmen fragment = this.listener.fragment;
        // The argument order must match the Content constructor: content, addInfo, categoryId.
        Content content = new Content(fragment.contentText, fragment.addText, fragment.selectedId);
        SummitResult result = FeedbackAPI.getInstance().submitFeedback(fragment.activity, content, fragment.producUserParam);
        fragment.handler.obtainMessage(0, result).sendToTarget();
    }
}
