package com.baidu.feedback.sdk.android.network;

/*
 * Feedback server protocol. Each op is an HTTP POST, form-encoded (UTF-8), to
 * System.getProperty("vod.server.feedback", "http://feedback.example/feedback/") + op.
 * Fields with no value are sent empty. Every reply is one JSON object with "errno" (0 = ok);
 * other fields per op:
 *   getCategory   form: product_name
 *                 reply: {"errno":0,"categories":[{"id":"1","name":"...","hint":"..."}]} (hint optional)
 *   getMark       form: product_name
 *                 reply: {"errno":0,"marks":["..."]}
 *   getReply      form: product_name, product_version, product_build_version, product_update_date,
 *                       uid, user_name
 *                 reply: {"errno":0,"replies":[{"msg_id":1,"content":"...","reply":"...","time":"..."}]}
 *                 (content = the user's feedback, reply = the answer; ids already read are dropped)
 *   submit        form: the getReply fields + content, add_info, category_id, pix ("WxH"),
 *                       location ("lat,lng" or empty)
 *                 reply: {"errno":0}, errno 3004 = submitted too often
 *   submitSuccess form: app_name, msg_ids (comma-separated ids read by the user)
 *                 reply: {"errno":0}
 * No connection, a status other than 200 or an unreadable body gives errno -1.
 */

import android.content.Context;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.Result;
import com.baidu.feedback.sdk.android.model.SubSucResult;
import com.baidu.feedback.sdk.android.model.SummitResult;
import com.baidu.feedback.sdk.android.model.TmpMarkResult;
import com.baidu.feedback.sdk.android.util.ReplyManager;
import com.baidu.vod.util.NetDiskLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 向反馈服务器发送一次请求并解析应答
 */
public class HttpReqFeedback {
    private static final String TAG = "HttpReqFeedback";

    private final Context context;
    private final ReqParam param;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public HttpReqFeedback(Context context, ReqParam param) {
        this.context = context;
        this.param = param;
    }

    public String getOp() {
        return param.getOp();
    }

    void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Blocks until the reply is read. Always returns the result type of the op.
     */
    Result execute() {
        Result result = newResult();
        try {
            JSONObject json = new JSONObject(post());
            result.setErrnoCode(json.getInt("errno"));
            if (result.getErrnoCode() == 0) {
                parse(json, result);
            }
        } catch (IOException e) {
            NetDiskLog.w(TAG, param.getOp() + " failed", e);
            result.setErrnoCode(-1);
        } catch (JSONException e) {
            NetDiskLog.w(TAG, param.getOp() + " bad reply", e);
            result.setErrnoCode(-1);
        }
        return result;
    }

    private Result newResult() {
        String op = param.getOp();
        if ("getCategory".equals(op)) {
            return new CategoryResult();
        } else if ("getMark".equals(op)) {
            return new TmpMarkResult();
        } else if ("getReply".equals(op)) {
            return new ReplyResult();
        } else if ("submit".equals(op)) {
            return new SummitResult();
        } else if ("submitSuccess".equals(op)) {
            return new SubSucResult();
        }
        return new Result();
    }

    private String post() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : param.getFields().entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = field.getValue() == null ? "" : field.getValue();
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(param.getUrl()).openConnection();
        connection = conn;
        try {
            if (cancelled) {
                throw new IOException("cancelled");
            }
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            conn.disconnect();
            connection = null;
        }
    }

    private void parse(JSONObject json, Result result) throws JSONException {
        if (result instanceof CategoryResult) {
            JSONArray array = json.getJSONArray("categories");
            List<Category> list = new ArrayList<Category>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new Category(item.getString("id"), item.getString("name"), item.optString("hint", "")));
            }
            CategoryResult.categories.clear();
            CategoryResult.categories.addAll(list);
        } else if (result instanceof TmpMarkResult) {
            JSONArray array = json.getJSONArray("marks");
            for (int i = 0; i < array.length(); i++) {
                ((TmpMarkResult) result).getMarks().add(array.getString(i));
            }
        } else if (result instanceof ReplyResult) {
            JSONArray array = json.getJSONArray("replies");
            List<Integer> savedIds = ReplyManager.getReadReply(context);
            List<Reply> list = new ArrayList<Reply>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                int msgId = item.getInt("msg_id");
                if (!Reply.readMsgIds.contains(msgId) && !savedIds.contains(msgId)) {
                    list.add(new Reply(msgId, item.getString("content"), item.getString("reply"),
                            item.optString("time", "")));
                }
            }
            // The list object is shared with the feedback screen, so it is refilled in place.
            ReplyResult.replies.clear();
            ReplyResult.replies.addAll(list);
        }
    }
}
