/*
 * Holds getReply's unread replies in one static list shared by every instance and reader.
 */
package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * getReply的应答；未读回复存在共享的静态列表中
 */
public class ReplyResult extends Result {
    public static List<Reply> replies = new ArrayList<Reply>();

    public List<Reply> getReplies() {
        return replies;
    }
}
