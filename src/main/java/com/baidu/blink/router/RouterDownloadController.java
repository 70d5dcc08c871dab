/*
 * Requests a router's download and video lists through MessageDiapatcher and passes list results
 * to one ContentGetListener. loadDownloadingList first reports the downloading files cached in
 * DownloadingDeviceManager, then asks the router for a fresh list. The package-level notify
 * methods hand lists to the listener. startReceiver and stopReceiver register and unregister the
 * RouterReceiver bound to this controller.
 */
package com.baidu.blink.router;

import android.content.Context;
import android.os.Handler;

import com.baidu.blink.push.info.Command;
import com.baidu.blink.push.info.DownloadInfo;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFiles;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouterDownloadController{
	
	final static String TAG = RouterDownloadController.class.getName();
	private Context context;

	private ContentGetListener listener;

	private RouterReceiver receiver = new RouterReceiver(this);

	private String deviceId;
	
	public RouterDownloadController(Context context,Handler handler,String deviceId) {
		this.context = context;
		this.deviceId = deviceId;
	}

	/**
	 * notify the download list
	 * @param items
	 */
	final void notifyDownloadList(List<DownloadInfo> items, String deviceId) {
		// Copying into a new ArrayList gives the listener a resizable list even from Arrays.asList
		// input; enableTcp is always passed as false.
		ArrayList<DownloadInfo> files = new ArrayList<DownloadInfo>();
        files.addAll(items);
		// With no listener set, the list is dropped.
		if (null != listener) {
			listener.onDownloadListGet(files, false, deviceId);
		}

	}

	/**
	 * notify the video list
	 * @param items
	 */
	final void notifyVideoList(List<DownloadInfo> items, String deviceId){
		ArrayList<DownloadInfo> files = new ArrayList<DownloadInfo>();
        files.addAll(items);
		if (null != listener) {
			listener.onVideoListGet(files, false, deviceId);
		}

	}
	
	/**
	 * Sends the request with an empty body and does not report any cached list first.
	 */
	public void loadAllVideoList(String dispatchMode, String deviceId) {
		MessageDiapatcher.dispatchMessage(Command.CMD_GET_ALL_VIDEOS, dispatchMode, "", deviceId, context);
	}

	public void loadDownloadingList(String dispatchMode, String deviceId) {
		DownloadingDeviceManager manager = DownloadingDeviceManager.getInstance();
		// Overwrites the controller's stored device id with this one.
		this.deviceId = deviceId;
		// the device manager keeps the router SDK's DownloadInfo, the listener takes the push one
		Gson gson = new Gson();
		// forceGetDevice's result must implement IDownloadFiles, or the cast throws before any
		// request is sent.
		notifyDownloadList(Arrays.asList(gson.fromJson(gson.toJson(((IDownloadFiles)manager.forceGetDevice(deviceId)).getDownloadingFiles()), DownloadInfo[].class)), deviceId);
		MessageDiapatcher.dispatchMessage(Command.CMD_GET_DOWNLOAD_LIST, dispatchMode, "", deviceId, context);
	}

	public void setOnContentGotListener(ContentGetListener listener) {
		this.listener = listener;
	}

	public interface ContentGetListener {
		void onDownloadListGet(ArrayList<DownloadInfo> downloadingDataList, boolean enableTcp, String deviceId);

		void onVideoListGet(ArrayList<DownloadInfo> downloadingDataList, boolean enableTcp, String deviceId);
	}
	
	public void startReceiver(Context context) {
		receiver.register(context);
	}
	
	public void stopReceiver(Context context) {
		receiver.unregister(context);
	}

}
