/*
 * Immutable reply record, plus two static fields shared across the process: the list of read
 * message ids and a customer manager name.
 */
package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条客服回复：原反馈内容、回复内容和时间
 */
public class Reply {
    /**
     * Ids marked read in this screen, kept out of later getReply results.
     */
    public static List<Integer> readMsgIds = new ArrayList<Integer>();
    /**
     * Nothing here assigns it, so it stays null until other code does.
     */
    public static String FB_CUSTOMER_MANAGER_NAME;

    private final int msg_id;
    private final String content;
    private final String reply;
    private final String time;

    public Reply(int msg_id, String content, String reply, String time) {
        this.msg_id = msg_id;
        this.content = content;
        this.reply = reply;
        this.time = time;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
