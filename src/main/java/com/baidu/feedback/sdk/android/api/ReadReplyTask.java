/*
 * Marks one reply as read. The constructor runs on the caller's thread: it records the reply's
 * message id and removes that reply from the fragment's replies list. run then adds the id once to
 * the static Reply.readMsgIds and reports it to the server with submitSuccess. When the server
 * answers with a nonzero error code, the id is saved locally through ReplyManager.
 */
package com.baidu.feedback.sdk.android.api;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.SubSucResult;
import com.baidu.feedback.sdk.android.util.ReplyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 将回复标记为已读并上报；上报失败时保存到本地
 */
class ReadReplyTask implements Runnable {
    final FeedbackFragmen fragment;
    private final int msgId;

    ReadReplyTask(FeedbackFragmen fragment, int position) {
        this.fragment = fragment;
        // The id must be read before the removal below, since removing shifts later replies down
        // by one position.
        this.msgId = fragment.replies.get(position).getMsg_id();
        fragment.replies.remove(position);
    }

    /**
     * Runs on a pool thread; the fragment's shared replies list is only touched by the constructor.
     */
    public void run() {
        int msgId = this.msgId;
        if(!Reply.readMsgIds.contains(msgId)) {
            Reply.readMsgIds.add(msgId);
        }

        List<Integer> idList = new ArrayList<Integer>();
        idList.add(msgId);
        SubSucResult result = FeedbackAPI.getInstance().submitSuccess(this.fragment.activity, this.fragment.producUserParam.getProductName(), idList);
        // Any nonzero code, failure included, sends the id to local storage.
        if(result.getErrnoCode() != 0) {
            ReplyManager.saveReadReply(this.fragment.activity, idList);
        }

    }
}
