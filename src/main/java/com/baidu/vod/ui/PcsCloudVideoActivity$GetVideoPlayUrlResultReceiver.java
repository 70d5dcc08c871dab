/*
 * Turns the reply of a play-URL lookup into either playback or a download, using the action code
 * captured at construction (0 calls startVideoPlayer, 1 calls downloadVideo). Only the first path
 * in the returned list is used. An empty list or result code 2 shows a failure toast, cancels the
 * activity's progress dialog and resets lastDownloadId to -1.
 */
package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

class PcsCloudVideoActivity$GetVideoPlayUrlResultReceiver extends ResultReceiver {
		private long fileSize;
		private String fsid;
		// 0:播放, 1:下载
		private int action = 0;
		private String serverPath;
		final PcsCloudVideoActivity activity;

		public PcsCloudVideoActivity$GetVideoPlayUrlResultReceiver(PcsCloudVideoActivity activity,
				Handler handler, String s, String podString, long l, int i) {

			super(handler);
			this.activity = activity;
			serverPath = s;
			fsid = podString;
			fileSize = l;
			action = i;
		}

		@Override
		protected void onReceiveResult(int i, Bundle bundle) {
			super.onReceiveResult(i, bundle);

			NetDiskLog
					.d("PcsCloudVideo","GetVideoPlayUrlResultReceiver===============" + i);
			// A result that arrives after the progress dialog was dismissed is dropped, so a
			// cancelled lookup never starts playback or a download.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {

				switch (i) {
				case 1:
					List<String> fileLocalPathList = new ArrayList<String>();
					fileLocalPathList = bundle
							.getStringArrayList("com.baidu.vod.EXTRA_RESULT");
					if (fileLocalPathList == null
							|| fileLocalPathList.size() <= 0) {
						
						ToastHelper.showToast(R.string.get_download_url_fail);
						activity.progressDialog.cancel();
						PcsCloudVideoActivity.lastDownloadId = -1L;
					} else {
						String fileLocalPath = fileLocalPathList.get(0);
						// An action other than 0 or 1 does nothing and leaves the dialog showing.
						if (action == 0) {
							activity.startVideoPlayer(serverPath, fileLocalPath, fsid,
									fileSize);
						} else if (action == 1) {
							activity.downloadVideo(serverPath, fileLocalPath, fsid,
									fileSize);
						}
					}
					break;

				case 2:
					ToastHelper.showToast(R.string.get_download_url_fail);
					if (activity.progressDialog != null) {

						activity.progressDialog.cancel();

						PcsCloudVideoActivity.lastDownloadId = -1L;
					}
					break;
				}
			}
		}
	}
