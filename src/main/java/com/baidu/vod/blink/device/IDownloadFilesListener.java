/*
 * Receives a device's downloading file list after a load or after a failed add.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.model.DownloadInfo;

import java.util.List;

public interface IDownloadFilesListener {
	public void onDownloadFileArrived(List<DownloadInfo> songs);
}
