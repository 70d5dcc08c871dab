/*
 * Runs FeedBackHelper.getReply() off the main thread and, back on it, posts the result with code
 * 5007, the code SettingsMessageHandler turns into the feedback reply dialog.
 */
package com.baidu.vod.ui;

import android.os.AsyncTask;

import com.baidu.vod.feedback.FeedBackHelper;
import com.baidu.vod.util.MessageUtil;

class FeedbackReplyTask extends AsyncTask<Void, Void, Integer> {
    @Override
    protected Integer doInBackground(Void... arg0) {
        FeedBackHelper helper = new FeedBackHelper();
        return helper.getReply();
    }

    @Override
    protected void onPostExecute(Integer result) {
        MessageUtil.sendMsg(5007, result, 0, null, null);
    }
}
