/*
 * DetailView calls onDetailBack when its title's back label is tapped.
 */
package com.baidu.feedback.sdk.android.ui;

/**
 * 回复详情的回调：返回
 */
public interface DetailView$Listener {
    void onDetailBack();
}
