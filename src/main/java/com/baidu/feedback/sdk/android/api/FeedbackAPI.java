/*
 * Process-wide entry point for the feedback server calls. Each call builds a ReqParam whose last
 * argument names the server action, wraps it in an HttpReqFeedback and sends it through
 * HttpService.addImmediateReq. The returned Result is then cast to the type that belongs to that
 * action.
 */
package com.baidu.feedback.sdk.android.api;

import android.content.Context;

import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.Content;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.Result;
import com.baidu.feedback.sdk.android.model.SubSucResult;
import com.baidu.feedback.sdk.android.model.SummitResult;
import com.baidu.feedback.sdk.android.model.TmpMarkResult;
import com.baidu.feedback.sdk.android.network.HttpReqFeedback;
import com.baidu.feedback.sdk.android.network.HttpService;
import com.baidu.feedback.sdk.android.network.ReqParam;
import com.baidu.feedback.sdk.android.util.Location;

import java.util.List;

/**
 * 反馈sdk接口类
 */
public class FeedbackAPI {
    private static FeedbackAPI instance = null;

    /**
     * Every public call goes through this one method, so all requests share the HttpService
     * singleton.
     */
    private Result request(HttpReqFeedback req) {
        return HttpService.getInstance().addImmediateReq(req);
    }

    /**
     * The instance is created lazily on first use and is not guarded against concurrent first
     * calls.
     */
    public static FeedbackAPI getInstance() {
        if (instance == null) {
            instance = new FeedbackAPI();
            return instance;
        }

        return instance;
    }
    
    /**
     * After this runs, the next getInstance call builds a fresh instance. The Location and
     * HttpService singletons are torn down as well.
     */
    public void destroy() {
        if (instance != null ) {
            instance = null;
        }
        Location.getInstance().Destroy();
        HttpService.getInstance().Destroy();
    }

    public CategoryResult getCategory (Context context, String productName) {
        ReqParam param = new ReqParam(context, productName, "getCategory");
        HttpReqFeedback req = new HttpReqFeedback(context, param);
        // The cast throws ClassCastException if the service returns a Result of another type.
        return (CategoryResult) request(req);
    }

    public TmpMarkResult getMark(Context context, String productName) {
        ReqParam param = new ReqParam(context, productName, "getMark");
        HttpReqFeedback req = new HttpReqFeedback(context, param);
        return (TmpMarkResult) request(req);
    }

    public ReplyResult getReply (Context context, ProducUserParam param) {
        ReqParam reqParam = new ReqParam(context, param, "getReply");
        HttpReqFeedback req = new HttpReqFeedback(context, reqParam);
        return (ReplyResult) request(req);
    }

    public SummitResult submitFeedback (Context context, Content content, ProducUserParam param) {
        // A submit request carries the feedback content as well as the product and user
        // parameters.
        ReqParam reqParam = new ReqParam(context, content, param, "submit");
        HttpReqFeedback req = new HttpReqFeedback(context, reqParam);
        return (SummitResult) request(req);
    }

    /**
     * Reports the given message ids under the "submitSuccess" action; ReadReplyTask uses it to
     * mark replies as read.
     */
    public SubSucResult submitSuccess(Context context, String app_name, List<Integer> idList) {
        ReqParam reqParam = new ReqParam(context, app_name, idList, "submitSuccess");
        HttpReqFeedback req = new HttpReqFeedback(context, reqParam);
        return (SubSucResult) request(req);
    }
}
