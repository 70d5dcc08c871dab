/*
 * Builds a vertical page of a title bar over a scrolling list, rebuilt from scratch on every
 * setReplyData call. Each reply becomes a text row plus a 1px grey divider. A tap reports the
 * row's index in the list passed in, so the owner must resolve that index against the same list it
 * supplied.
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

import java.util.List;

/**
 * 新回复列表：每项显示反馈内容和回复摘要，点击查看详情
 */
public class ReplyListView extends LinearLayout {
    private final Activity activity;
    private final ReplyListView$Listener listener;
    private final LinearLayout itemLayout;
    private final int pad;

    public ReplyListView(Activity activity, UserSet userSet, ReplyListView$Listener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(new CommonTitle(activity, "我的回复", new View.OnClickListener() {
            public void onClick(View v) {
                ReplyListView.this.listener.onReplyBack();
            }
        }, false));
        ScrollView scroll = new ScrollView(activity);
        itemLayout = new LinearLayout(activity);
        itemLayout.setOrientation(VERTICAL);
        scroll.addView(itemLayout);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setReplyData(List<Reply> replies) {
        // Clearing first keeps repeated calls from appending duplicates; an empty list leaves only
        // the title.
        itemLayout.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            // The click listener captures a final copy of i; e.g. the third row always reports 2.
            final int position = i;
            Reply reply = replies.get(i);
            TextView item = new TextView(activity);
            item.setPadding(pad, pad, pad, pad);
            item.setTextColor(Color.parseColor("#333333"));
            item.setSingleLine(false);
            // Content and reply are joined by a newline and capped at two lines, so content that
            // wraps onto a second line pushes the reply out of view.
            item.setMaxLines(2);
            item.setText(reply.getContent() + "\n" + reply.getReply());
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            itemLayout.addView(item);
            View line = new View(activity);
            line.setBackgroundColor(Color.parseColor("#dddddd"));
            itemLayout.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setFocus() {
        requestFocus();
    }
}
