/*
 * ReplyListView reports back presses and taps, giving the tapped item's index.
 */
package com.baidu.feedback.sdk.android.ui;

/**
 * 回复列表的回调：返回、点击某条回复
 */
public interface ReplyListView$Listener {
    void onReplyBack();

    void onItemClick(int position);
}
