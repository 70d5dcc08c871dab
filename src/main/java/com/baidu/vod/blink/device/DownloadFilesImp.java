/*
 * Keeps the list of downloading files for one device, where entries count as the same file when
 * their DownloadInfo ids are equal, and talks to the router to add tasks or reload the list.
 * addDownloadingFile appends an entry at once and sends an add-task request; the
 * DownloadingTaskCallback removes that entry again if the router reports an error.
 * loadDownloadingFiles starts a fetch, and its DownloadingTaskLoadCallback replaces the list and
 * notifies listeners. Every public method is synchronized on the instance, while listener
 * notification is triggered from the router callbacks.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class DownloadFilesImp implements IDownloadFiles {
    public static DownloadFilesImp sDownloadFilesImp = null;

    /**
     * Result codes of addDownloadingFile; 0 means the file was accepted or was already present.
     */
    public static final int ADD_FAIL_NO_DISK = -1;
    public static final int ADD_FAIL_OVER_SIZE = -2;

    private final String deviceId;

    /**
     * Package-visible so DownloadingTaskLoadCallback can clear it; non-null and not done means a
     * load is still in flight.
     */
    Future<?> loadTask = null;
    private List<DownloadInfo> downloadingFiles;
    private List<IDownloadFilesListener> listeners;

    public DownloadFilesImp(String deviceId) {
        this.deviceId = deviceId;
        downloadingFiles = new ArrayList<DownloadInfo>();
        listeners = new ArrayList<IDownloadFilesListener>();
    }

    /**
     * The callback keeps a reference to di, so a router error removes exactly this entry by id.
     */
    private void addDownloadingTask(AsyncBaiduRouter asyncBaiduRouter, String tdServerAddress, DownloadInfo di) {
        NetDiskLog.d("DownloadFilesImpl", "download info is: " + di);
        asyncBaiduRouter.addDownloadingTask(this.deviceId, tdServerAddress, di, new DownloadingTaskCallback(this, di));
    }

    /**
     * Every registered listener receives the same list object.
     */
    final void notifyListeners(boolean fromLoad, List<DownloadInfo> downloadInfos) {
        for (IDownloadFilesListener listener : listeners) {
            listener.onDownloadFileArrived(downloadInfos);
        }
    }

    /**
     * Linear scan comparing ids with equals, so two DownloadInfo objects with the same id count as
     * one file.
     */
    private boolean containsDownloadInfo(DownloadInfo downloadInfo) {
        for (DownloadInfo info : downloadingFiles) {
            if (info.id.equals(downloadInfo.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * add a non-existed file to downloading file list.
     * @param downloadFile
     * @param asyncBaiduRouter
     * @param tdServerAddress
     * @return 0 on success, ADD_FAIL_OVER_SIZE if the downloading file list is full.
     */
    @Override
    public synchronized int addDownloadingFile(DownloadInfo downloadFile,
            AsyncBaiduRouter asyncBaiduRouter, String tdServerAddress) {
        
        // Stays 0 unless the size cap is hit, so a duplicate also returns 0 even though no request
        // is sent.
        int errorNo = 0;
        WifiDiskManager.getInstance().getDiskInfo(getDeviceId());
        // Caps the list at 100 entries: with 100 already present the call returns -2 and nothing
        // is added or sent.
        if(downloadingFiles.size() >= 100){
            errorNo = ADD_FAIL_OVER_SIZE;
        }
        
       
        if (errorNo == 0) {
            if (!containsDownloadInfo(downloadFile)) {
                // Added before the router confirms; DownloadingTaskCallback.onError undoes this on
                // failure.
                downloadingFiles.add(downloadFile);
                addDownloadingTask(asyncBaiduRouter, tdServerAddress, downloadFile);
            }
        }
        return errorNo;
    }

    
    
    @Override
    public synchronized void addDownloadingFile(List<DownloadInfo> downloadInfos) {
        for (DownloadInfo di : downloadInfos) {
            if (!containsDownloadInfo(di)) {
                downloadingFiles.add(di);
            }
        }
    }

    @Override
    public synchronized String getDeviceId() {
        return deviceId;
    }

    @Override
    public synchronized List<DownloadInfo> getDownloadingFiles() {
        // Returns the internal list itself, so later adds, removals and reloads show through to
        // the caller.
        return downloadingFiles;
    }

    @Override
    public synchronized void loadDownloadingFiles(AsyncBaiduRouter asyncRouter, String tdServerHost) {
        // Starts a new fetch only when none is pending; the callback sets loadTask back to null on
        // success and on error, so the next call can fetch again.
        if (loadTask == null || loadTask.isDone()) {
            loadTask = asyncRouter.getDownloadingTask(deviceId, tdServerHost, new DownloadingTaskLoadCallback(this));
        }
    }

    @Override
    public synchronized void registListenner(IDownloadFilesListener listenner) {
        // Null and already registered listeners are ignored.
        if (listenner != null && !listeners.contains(listenner))
            listeners.add(listenner);
    }

    @Override
    public synchronized void removeDownloadingFile(DownloadInfo downloadFile) {
        // Removes every entry with a matching id, not just the first one.
        Iterator<DownloadInfo> iterator = downloadingFiles.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id.equals(downloadFile.id)) {
                iterator.remove();
            }
        }
    }

    @Override
    public synchronized void setDownloadingFiles(List<DownloadInfo> downloadingFiles) {
        // Clears and refills rather than replacing the field, so a list already handed out by
        // getDownloadingFiles stays the one in use; a null argument leaves the list empty.
        this.downloadingFiles.clear();
        if (downloadingFiles != null)
            this.downloadingFiles.addAll(downloadingFiles);
    }

    @Override
    public synchronized void unregistListenner(IDownloadFilesListener listenner) {
        listeners.remove(listenner);
    }
}
