/*
 * Handles the result of a video detail request. It always builds a VideoInfo with the refer
 * string, type 0 and empty subtitle fields, and fills it from the VideoPlayDetail only when
 * resultCode is 1. On any other code it shows a toast chosen by whether the failure was a network
 * error. The mOnDownloadFile callback, which this class does not declare, receives the error code
 * and the VideoInfo on every path, so on failure it gets the partly filled object.
 */
package com.baidu.vod.util.openfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.vod.R;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

/**
 * Turns a video detail result into a VideoInfo and passes it to mOnDownloadFile when one is set. The error
 * code is 0 on success, 1 for a network error and 3 for any other failure.
 */
public class VideoDetailResultReceiver extends AbstractListResultReceiver {

    private int resultType = 0;
    private String refer;
    private Context context;
    private Handler handler;

    public VideoDetailResultReceiver(Handler handler, Context context, String refer, int resultType) {
        super(handler);
        this.resultType = resultType;
        this.refer = refer;
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        NetDiskLog.d("VideoDetailResultReceiver", "ShortListResultReceiver::onReceiveResult resultCode = " + resultCode);
        int errorCode = 0;
        // The detail is read before resultCode is checked, but it is only used in the success
        // branch.
        VideoPlayDetail data = resultData.getParcelable("com.baidu.vod.EXTRA_RESULT");
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.refer = refer;
        videoInfo.type = 0;
        // Empty strings rather than null, so consumers get usable subtitle fields even when the
        // result has no subtitle or the request failed.
        videoInfo.subtitleurl = "";
        videoInfo.subtitlemimetype = "";
        if (resultCode == 1) {
            videoInfo.set(data);
            // The mimetype is copied together with the URL, and only when sub_url is non-empty;
            // otherwise both fields keep their empty defaults.
            if (data.subtitle != null && !TextUtils.isEmpty(data.subtitle.sub_url)) {
                videoInfo.subtitleurl = data.subtitle.sub_url;
                videoInfo.subtitlemimetype = data.subtitle.mimetype;
            }
        } else {
            // This check picks between the two failure codes: 1 for a network error, 3 for
            // anything else.
            if (FileSystemServiceHelper.isNetWorkError(resultData)) {
                ToastHelper.showToast(context, R.string.network_error);
                errorCode = 1;
            } else {
                NetDiskLog.d("VideoDetailResultReceiver",
                        "ShortListResultReceiver::onReceiveResult errno = " + resultData.getInt("com.baidu.vod.EXTRA_ERROR"));
                // A fixed prefix is joined with the localized play-failed message.
                ToastHelper.showToast(context, "\u51fa\u9519\u4e86:" + context.getString(R.string.xpan_video_play_failed));
                errorCode = 3;
            }
        }
        NetDiskLog.d("VideoDetailResultReceiver", "ShortListResultReceiver errorCode: " + errorCode);
        // When no callback is set, the result only shows toasts and writes logs.
        if (mOnDownloadFile != null) {
            mOnDownloadFile.onDownloadFile(errorCode, videoInfo);
        }
    }
}
