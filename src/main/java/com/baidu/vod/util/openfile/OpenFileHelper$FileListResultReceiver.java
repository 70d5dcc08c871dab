/*
 * Turns the result of a file-list request into a VideoInfo and reports it, with an error code, to
 * the IOnDownloadFile listener set on the receiver. The video details and the subtitle URL both
 * come from this one result bundle, so no second request is made. The listener is called once per
 * result whatever the outcome, so it must be set before the result arrives.
 */
package com.baidu.vod.util.openfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.vod.R;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.CollectionUtils;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.ArrayList;

class OpenFileHelper$FileListResultReceiver extends AbstractListResultReceiver
{

	private Context context;

	private String url;

	private int operationType;

	protected OpenFileHelper$FileListResultReceiver(OpenFileHelper helper, Handler handler, Context context, String url, int operationType)
	{
		super(handler);
		openFileHelper = helper;
		this.context = context;
		this.url = url;
		this.operationType = operationType;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData)
	{
		// Stays 3 unless a branch below changes it. A successful, non-empty list with an operation
		// type other than 1 therefore still reports 3.
		int errorCode = 3;
		super.onReceiveResult(resultCode, resultData);
		NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShortListResultReceiver::onReceiveResult resultCode = ")).append(resultCode).toString());
		ArrayList fileList = new ArrayList();
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.refer = url;
		videoInfo.type = 0;
		openFileHelper.getVideoName(url);
		// Result code 1 means success. Any other code is classed from the bundle as a network
		// error (1) or a general failure (3).
		if(resultCode == 1)
		{
			fileList = resultData.getParcelableArrayList("com.baidu.vod.EXTRA_RESULT");
			if(!CollectionUtils.isEmpty(fileList))
			{
				String shareId = resultData.getString("com.baidu.vod.EXTRA_SHARE_ID");
				String uk = resultData.getString("com.baidu.vod.EXTRA_UK");
				switch(operationType)
				{
				default:
					break;

				case 1:
					// Only the first file in the list is used.
					videoInfo.set((File)fileList.get(0));
					errorCode = 0;
					break;
				}
				NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShortListResultReceiver::onReceiveResult::shareId = ")).append(shareId).append(" uk  = ").append(uk).toString());
			} else
			{
				ToastHelper.showToast(context, "\u51FA\u9519\u4E86");
				errorCode = 2;
			}
		} else
		if(FileSystemServiceHelper.isNetWorkError(resultData))
		{
			ToastHelper.showToast(context, R.string.network_error);
			errorCode = 1;
		} else
		{
			NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShortListResultReceiver::onReceiveResult errno = ")).append(resultData.getInt("com.baidu.vod.EXTRA_ERROR")).toString());
			ToastHelper.showToast(context, (new StringBuilder("\u51FA\u9519\u4E86:")).append(context.getString(R.string.xpan_video_play_failed)).toString());
			errorCode = 3;
		}
		// Subtitle data is read whether or not the list request succeeded. Anything but errorno
		// 200 leaves both subtitle fields as empty strings rather than null.
		SubUrlInfoResponse subUrlInfoResponse = (SubUrlInfoResponse)resultData.getParcelable("com.baidu.vod.EXTRA_SUBTILTE_INFO");
		String subUrl;
		String mimeType;
		if(subUrlInfoResponse != null && subUrlInfoResponse.errorno == 200)
		{
			subUrl = subUrlInfoResponse.sub_url;
			mimeType = subUrlInfoResponse.mimetype;
		} else
		{
			NetDiskLog.e("OpenFileHelper", (new StringBuilder("SubListResultReceiver::onReceiveResult errno = ")).append(subUrlInfoResponse != null ? (Object) Integer.valueOf(subUrlInfoResponse.errorno) : "").toString());
			mimeType = "";
			subUrl = "";
		}
		videoInfo.subtitleurl = subUrl;
		videoInfo.subtitlemimetype = mimeType;
		NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShortListResultReceiver errorCode: ")).append(errorCode).toString());
		mOnDownloadFile.onDownloadFile(errorCode, videoInfo);
	}

	OpenFileHelper openFileHelper;
}
