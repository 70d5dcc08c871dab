/*
 * SubmitView reports back presses and taps on its new-reply banner.
 */
package com.baidu.feedback.sdk.android.ui;

/**
 * 提交界面的回调：返回、查看单条回复、查看回复列表
 */
public interface SubmitView$Listener {
    void onSubmitBack();

    void onSingleReplyClick();

    void onMultiReplyClick();
}
