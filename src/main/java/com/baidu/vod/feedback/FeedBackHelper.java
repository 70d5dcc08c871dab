/*
 * Builds the parameter objects that the feedback SDK needs from the app's account and version
 * data, and wraps the SDK singleton. getUserParam nests a freshly built ProducUserParam and an
 * empty UserSet. getReply sends the same product parameters to fetch replies and returns how many
 * there are. destroy releases the SDK instance.
 */
package com.baidu.vod.feedback;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.feedback.sdk.android.api.FeedbackAPI;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.UserParam;
import com.baidu.feedback.sdk.android.model.UserSet;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.util.NetDiskUtils;

public class FeedBackHelper {

    private UserSet createUserSet() {
        return new UserSet();
    }

    public void destroy() {
        FeedbackAPI.getInstance().destroy();
    }

    public UserParam getComplaintPageUserParam(String name) {
        return getUserParam();
    }

    /**
     * Rebuilt on every call from the current account, so a login change shows up in the next
     * request. The app's version name fills both the version and the update-date fields, while the
     * build version carries the Android OS release.
     */
    public ProducUserParam getProducUserParam() {
        ProducUserParam vodUserParam = new ProducUserParam();
        vodUserParam.setProductName("XiaoduYunBO");
        vodUserParam.setProductBuildVersion(Build.VERSION.RELEASE);
        String versionName = NetDiskUtils.getApkVersionName(VodApplication.getInstance());
        vodUserParam.setProductUpdateDate(versionName);
        vodUserParam.setProductVersion(versionName);
        vodUserParam.setUid(AccountUtils.getInstance().getUid());

        String userName = AccountUtils.getInstance().getUserName();
        // With no user name, the account prompt and the nickname are joined with no separator;
        // prompt "A" and nickname "B" give "AB".
        if (TextUtils.isEmpty(userName)) {
            userName = AccountUtils.getInstance().getUserAccountPrompt()
                    + AccountUtils.getInstance().getUserNickName();
        }
        vodUserParam.setUserName(userName);
        return vodUserParam;
    }

    public int getReply() {
        // Returns the size of the reply list, or 0 when the SDK hands back no result.
        ReplyResult replyResult = FeedbackAPI.getInstance().getReply(
                VodApplication.getInstance(), getProducUserParam());
        if (replyResult != null) {
            return replyResult.getReplies().size();
        }
        return 0;
    }

    public UserParam getUserParam() {
        UserParam userParam = new UserParam();
        // Location lookup is turned off, and each call returns new objects, so callers never share
        // state.
        userParam.setIsGetLocation(false);
        userParam.setProducCustomerManagerName("小度云播");

        userParam.setProducUserParam(getProducUserParam());
        userParam.setUserSet(createUserSet());
        return userParam;
    }

}
