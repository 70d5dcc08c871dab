/*
 * Builds one request's op name and form fields. Each constructor matches one request shape: the
 * product name only, the user fields, the user fields plus submitted content, or an app name with
 * read message ids. The LinkedHashMap keeps insertion order, which becomes the field order of the
 * encoded form body. getUrl appends the op to a base read from a system property, with a built-in
 * default.
 */
package com.baidu.feedback.sdk.android.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.feedback.sdk.android.model.Content;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.ui.BackGroundSelector;
import com.baidu.feedback.sdk.android.util.Location;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次反馈请求：操作名和要以表单提交的字段(格式见HttpReqFeedback)
 */
public class ReqParam {
    private final String op;
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public ReqParam(Context context, String productName, String op) {
        this.op = op;
        fields.put("product_name", productName);
    }

    public ReqParam(Context context, ProducUserParam param, String op) {
        this.op = op;
        putUser(param);
    }

    public ReqParam(Context context, Content content, ProducUserParam param, String op) {
        this.op = op;
        putUser(param);
        fields.put("content", content.getContent());
        fields.put("add_info", content.getAddInfo());
        fields.put("category_id", content.getCategoryId());
        // pix and location come from static state set elsewhere (BackGroundSelector.setPix,
        // Location.getLocation) and are null if never set; HttpReqFeedback sends null as an empty
        // value.
        fields.put("pix", BackGroundSelector.getPix());
        fields.put("location", Location.getInstance().getLastLocation());
    }

    public ReqParam(Context context, String appName, List<Integer> idList, String op) {
        this.op = op;
        fields.put("app_name", appName);
        // Ids [3, 7] join to "3,7"; an empty list gives an empty string.
        fields.put("msg_ids", TextUtils.join(",", idList));
    }

    private void putUser(ProducUserParam param) {
        fields.put("product_name", param.getProductName());
        fields.put("product_version", param.getProductVersion());
        fields.put("product_build_version", param.getProductBuildVersion());
        fields.put("product_update_date", param.getProductUpdateDate());
        fields.put("uid", param.getUid());
        fields.put("user_name", param.getUserName());
    }

    public String getOp() {
        return op;
    }

    public String getUrl() {
        return System.getProperty("vod.server.feedback", "http://feedback.example/feedback/") + op;
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
