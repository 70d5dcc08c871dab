/*
 * Completes a VideoInfo with a subtitle URL and mime type from a subtitle-lookup result, then
 * reports it to the listener. The listener always receives code 0 here. A failed request or an
 * errorno other than 200 is only logged and leaves both subtitle fields as empty strings, so the
 * video details are still delivered without subtitles.
 */
package com.baidu.vod.util.openfile;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.util.NetDiskLog;

class OpenFileHelper$SuburlResultReceiver extends AbstractListResultReceiver
{

	/**
	 * Filled in by the share-list receiver before this request. This receiver only overwrites its
	 * two subtitle fields.
	 */
	private VideoInfo videoInfo;

	final OpenFileHelper openFileHelper;

	public OpenFileHelper$SuburlResultReceiver(OpenFileHelper helper, Handler handler, VideoInfo videoInfo)
	{
		super(handler);
		openFileHelper = helper;
		this.videoInfo = videoInfo;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData)
	{
		super.onReceiveResult(resultCode, resultData);
		NetDiskLog.d("OpenFileHelper", (new StringBuilder("SubListResultReceiver::onReceiveResult resultCode = ")).append(resultCode).toString());
		String subUrl = "";
		String mimeType = "";
		if(resultCode == 1)
		{
			SubUrlInfoResponse subUrlInfoResponse = (SubUrlInfoResponse)resultData.getParcelable("com.baidu.vod.EXTRA_RESULT");
			if(subUrlInfoResponse != null && subUrlInfoResponse.errorno == 200)
			{
				subUrl = subUrlInfoResponse.sub_url;
				mimeType = subUrlInfoResponse.mimetype;
			} else
			{
				NetDiskLog.e("OpenFileHelper", (new StringBuilder("SubListResultReceiver::onReceiveResult errno = ")).append(subUrlInfoResponse != null ? (Object) Integer.valueOf(subUrlInfoResponse.errorno) : "").toString());
			}
		} else
		{
			NetDiskLog.e("OpenFileHelper", "subtitle get error!");
		}
		videoInfo.subtitleurl = subUrl;
		videoInfo.subtitlemimetype = mimeType;
		mOnDownloadFile.onDownloadFile(0, videoInfo);
	}
}
