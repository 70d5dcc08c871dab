/*
 * Keeps a comma-joined list of reply ids in private shared preferences. saveReadReply reads the
 * list through getReadReply, appends the ids it lacks and writes the whole list back, so stored
 * ids are never dropped.
 */
package com.baidu.feedback.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存服务器未收下的已读回复id，之后的getReply不再把它们当作未读
 */
public class ReplyManager {
    private static final String PREFS = "feedback_reply";
    private static final String KEY_READ = "read_msg_ids";

    /**
     * Both methods lock the class, so this read, merge and commit run as one step. For example,
     * stored "3,5" merged with [5,7] becomes "3,5,7".
     */
    public static synchronized void saveReadReply(Context context, List<Integer> idList) {
        List<Integer> ids = getReadReply(context);
        for (Integer id : idList) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_READ, TextUtils.join(",", ids)).commit();
    }

    public static synchronized List<Integer> getReadReply(Context context) {
        List<Integer> ids = new ArrayList<Integer>();
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_READ, "");
        for (String id : TextUtils.split(saved, ",")) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }
}
