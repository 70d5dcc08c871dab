/*
 * Builds a reply-detail page in code and fills it with one reply. initView must run before setInfo
 * or setFocus, because it creates the root and text views those methods write to. Each later
 * setInfo call only replaces the texts, so the same page can show different replies.
 */
package com.baidu.feedback.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.UserSet;

/**
 * 回复详情：用户的反馈、客服的回复和回复时间
 */
public class DetailView {
    private final Activity activity;
    private final DetailView$Listener listener;
    private LinearLayout root;
    private TextView contentView;
    private TextView replyView;
    private TextView timeView;

    public DetailView(Activity activity, UserSet userSet, DetailView$Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public LinearLayout initView() {
        // 10dp in pixels, used as the page padding and as the gap above and below the reply text.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new CommonTitle(activity, "回复详情", new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDetailBack();
            }
        }, false));

        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, pad);
        contentView = new TextView(activity);
        replyView = new TextView(activity);
        timeView = new TextView(activity);
        contentView.setTextColor(Color.parseColor("#333333"));
        replyView.setTextColor(Color.parseColor("#2773dc"));
        replyView.setPadding(0, pad, 0, pad);
        timeView.setTextColor(Color.GRAY);
        body.addView(contentView);
        body.addView(replyView);
        body.addView(timeView);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(body);
        // The scroll view fills the space under the title, so long feedback or replies scroll
        // instead of being cut off.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void setInfo(Reply reply) {
        contentView.setText("我的反馈：" + reply.getContent());
        // The prefix comes from Reply's static FB_CUSTOMER_MANAGER_NAME, so every detail page
        // shows the same name whatever reply is passed.
        replyView.setText(Reply.FB_CUSTOMER_MANAGER_NAME + "回复：" + reply.getReply());
        timeView.setText(reply.getTime());
    }

    public void setFocus() {
        root.requestFocus();
    }
}
