/*
 * Applies a newly arrived list of downloading files: ends the pull-to-refresh spinner, stores the
 * list on the device, switches the view state and notifies the change listener. A non-empty list
 * schedules the next poll 5 seconds later unless loading has stopped, so polling continues until
 * stopLoading or an empty list.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.blink.device.DownloadFilesImp;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

class FilesArrivedTask implements Runnable {
	final List<DownloadInfo> list;
	final DownloadFilesListener outer;

	FilesArrivedTask(DownloadFilesListener outer, List<DownloadInfo> list) {
		this.outer = outer;
		this.list = list;
	}

	@Override
	public void run() {

		NetDiskLog.d("DownLoadFileFragment", "b191===onGetDownloadingTask:" + this.list.size());

		if (this.outer.fragment.pullListView != null) {
			this.outer.fragment.pullListView.onRefreshComplete();
		}

		DownloadingDeviceManager ma = DownloadingDeviceManager.getInstance();
		// forceGetDevice comes before getDevice, as everywhere in the fragment.
		ma.forceGetDevice(outer.fragment.mDeviceId);
		((DownloadFilesImp) ma.getDevice(outer.fragment.mDeviceId)).setDownloadingFiles(this.list);

		// Message 1 shows the list and 0 the empty view; an empty list posts no further refresh
		// until startLoading runs again.
		if (this.list.size() > 0) {
			this.outer.fragment.mainHandler.obtainMessage(1).sendToTarget();
			// 如果这个时候已经停止加载了
			if (!DownLoadFileFragment.loadingStopped) {
				// Removing first keeps at most one pending refreshTask.
				this.outer.fragment.uiHandler.removeCallbacks(this.outer.fragment.refreshTask);
				this.outer.fragment.uiHandler.postDelayed(this.outer.fragment.refreshTask, 5000L);
			}
		} else {
			this.outer.fragment.mainHandler.obtainMessage(0).sendToTarget();
		}
		if (outer.fragment.downloadChangedListener != null) {
			outer.fragment.downloadChangedListener.onChanged(list, 0);
		}
		// While start, stop or delete requests are outstanding the adapter keeps its rows, so
		// optimistic tempState changes are not overwritten.
		if (this.outer.fragment.runningTasks.size() <= 0) {
			this.outer.fragment.adapter.setInfos(list);
		}
	}
}
