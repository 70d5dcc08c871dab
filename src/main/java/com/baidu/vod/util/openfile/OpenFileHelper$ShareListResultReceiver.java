/*
 * Handles a share-list result in two steps. A failure is reported to the listener at once with its
 * error code. Success copies the first shared file into a VideoInfo and starts a subtitle-URL
 * request, and that request's SuburlResultReceiver makes the final report. The same Handler and
 * listener are handed on, so the listener hears one outcome per share-list result.
 */
package com.baidu.vod.util.openfile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.vod.R;
import com.baidu.vod.io.model.File;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.CollectionUtils;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.ArrayList;

class OpenFileHelper$ShareListResultReceiver extends AbstractListResultReceiver
{

	private Context context;

	private String url;

	private int operationType;

	/**
	 * Kept so the follow-up subtitle receiver delivers on the same Handler as this one.
	 */
	private Handler handler;

	protected OpenFileHelper$ShareListResultReceiver(OpenFileHelper helper, Handler handler, Context context, String url, int operationType)
	{
		super(handler);
		openFileHelper = helper;
		this.handler = handler;
		this.context = context;
		this.url = url;
		this.operationType = operationType;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData)
	{
		super.onReceiveResult(resultCode, resultData);
		ArrayList<File> fileList = new ArrayList<File>();
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.refer = url;
		videoInfo.type = 0;
		openFileHelper.getVideoName(url);
		NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShareListResultReceiver::onReceiveResult resultCode = ")).append(resultCode).toString());
		int errorCode = 0;
		if(resultCode == 1)
		{
			fileList = FileSystemServiceHelper.getShareFileListFromBundle(resultData);
			if(CollectionUtils.isEmpty(fileList))
			{
				ToastHelper.showToast(context, "\u51FA\u9519\u4E86");
				errorCode = 2;
			} else
			{
				// Only operation type 1 goes on to the subtitle request. Any other type is
				// reported as error 3, even with a non-empty list.
				switch(operationType)
				{
				default:
					errorCode = 3;
					break;

				case 1:
					errorCode = 0;
					break;
				}
			}
		} else
		if(FileSystemServiceHelper.isNetWorkError(resultData))
		{
			ToastHelper.showToast(context, R.string.network_error);
			errorCode = 1;
		} else
		{
			NetDiskLog.d("OpenFileHelper", (new StringBuilder("ShareListResultReceiver::onReceiveResult errno = ")).append(resultData.getInt("com.baidu.vod.EXTRA_ERROR")).toString());
			ToastHelper.showToast(context, (new StringBuilder("\u51FA\u9519\u4E86:")).append(context.getString(R.string.xpan_video_play_failed)).toString());
			errorCode = 3;
		}
		if(errorCode != 0)
		{
			mOnDownloadFile.onDownloadFile(errorCode, videoInfo);
		} else
		{
			videoInfo.set(fileList.get(0));
			OpenFileHelper$SuburlResultReceiver suburlResultReceiver = new OpenFileHelper$SuburlResultReceiver(openFileHelper, handler, videoInfo);
			suburlResultReceiver.setOnDownloadFile(mOnDownloadFile);
			// The first file's id, turned into a string, keys the subtitle lookup.
			FileSystemServiceHelper.getSubUrl(context, suburlResultReceiver, String.valueOf(fileList.get(0).id));
		}
	}

	OpenFileHelper openFileHelper;
}
