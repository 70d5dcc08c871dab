/*
 * Contract for one device's downloading file list: adding through the router or locally, loading
 * from the router, replacing, removing and registering listeners.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.model.DownloadInfo;

import java.util.List;

public interface IDownloadFiles {

	/**
	 * add one downloading file
	 * 
	 * @param downloadingFile
	 */
	public int addDownloadingFile(DownloadInfo downloadingFile, AsyncBaiduRouter asyncBaiduRouter, String tdServerAddress);

	/**
	 * add downloading files
	 * 
	 * @param files
	 */
	public void addDownloadingFile(List<DownloadInfo> files);

	public String getDeviceId();

	public List<DownloadInfo> getDownloadingFiles();
	
	/**
	 * In DownloadFilesImp the second argument is passed to the router as the server host.
	 */
	public void loadDownloadingFiles(AsyncBaiduRouter asyncRouter, String rootDownloadPath);

	public void registListenner(IDownloadFilesListener listenner);

	public void removeDownloadingFile(DownloadInfo file);

	public void setDownloadingFiles(List<DownloadInfo> availableSongs);

	public void unregistListenner(IDownloadFilesListener listenner);
}
