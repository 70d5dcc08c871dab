/*
 * Builds the user and product parameters the Baidu feedback SDK expects, from account details and
 * the OS version. getUserParam wraps getProducUserParam with an empty UserSet. getReply sends
 * those parameters to FeedbackAPI and counts the replies, and destroy releases the SDK singleton.
 */
package com.baidu.vod.util;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.feedback.sdk.android.api.FeedbackAPI;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.UserParam;
import com.baidu.feedback.sdk.android.model.UserSet;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;

public class FeedBackHelper {
    public FeedBackHelper() {
    }

    private UserSet createUserSet() {
        UserSet userset = new UserSet();
        return userset;
    }

    public void destroy() {
        FeedbackAPI.getInstance().destroy();
    }

    /**
     * Returns exactly what getUserParam builds; pageName does not change the result.
     */
    public UserParam getComplaintPageUserParam(String pageName) {

        return getUserParam();
    }

    /**
     * The build version is the Android release string, and the update date and version are the
     * literal "version".
     */
    public ProducUserParam getProducUserParam() {
        ProducUserParam producuserparam = new ProducUserParam();

        producuserparam.setProductName("XiaoduYunBO");
        producuserparam.setProductBuildVersion(Build.VERSION.RELEASE);
        producuserparam.setProductUpdateDate("version");
        producuserparam.setProductVersion("version");
        producuserparam.setUid(AccountUtils.getInstance().getUid());
        String name = AccountUtils.getInstance().getUserName();
        // Without a user name, the account prompt is joined to the nickname, e.g. prompt "A:" and
        // nickname "Bo" give "A:Bo".
        if (TextUtils.isEmpty(name)) {
            name = AccountUtils.getInstance().getUserAccountPrompt() +
                    AccountUtils.getInstance().getUserNickName();
        }
        producuserparam.setUserName(name);
        return producuserparam;
    }

    /**
     * Returns 0 when the SDK gives no result; otherwise returns the size of its reply list.
     */
    public int getReply() {
        int reply = 0;
        ReplyResult result = FeedbackAPI.getInstance().getReply(
                VodApplication.getInstance(), getProducUserParam());
        if (result != null) {
            reply = result.getReplies().size();
        }
        return reply;
    }

    public UserParam getUserParam() {
        UserParam userparam = new UserParam();
        // Location collection is turned off for feedback.
        userparam.setIsGetLocation(false);
        userparam.setProducCustomerManagerName("小度云播");
        userparam.setProducUserParam(getProducUserParam());
        userparam.setUserSet(createUserSet());
        return userparam;
    }

}
