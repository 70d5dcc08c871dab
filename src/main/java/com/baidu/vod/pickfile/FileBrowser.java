/*
 * Lists one directory at a time on a background ListFilesTask and reports the outcome to a Handler
 * as FINISH, PROGRESS, ERROR or STORAGEINVAL messages. browseTo and browseUp first cancel any
 * listing still running, then set requestedDir and start a new task. The task reports back through
 * the FileBrowserHandler built around this browser, which reaches the onSuccess2, onProgress2,
 * onError2 and onStorageInval2 methods. Only progress and success copy requestedDir into
 * currentDir, so currentDir is the last directory that yielded results. The path "/" acts as a
 * level above the device storages, and it is used only while both storages are available.
 */
package com.baidu.vod.pickfile;

import android.os.AsyncTask;
import android.os.Handler;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.storage.DeviceStorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser {

    /**
     * Built around this browser in the constructor and handed to every task that listFiles
     * creates.
     */
    private FileBrowserHandler callback;

    /**
     * Remembered across calls, so browseUp lists the parent with the filter from the last
     * browseTo.
     */
    private FilterType filterType = FilterType.EAllFiles;

    private Handler handler;

    /**
     * Directory of the latest request. It is set before its task starts, and browseUp sets it to
     * null when there is no parent.
     */
    private String requestedDir;

    /**
     * Null until a task first reports progress or success, so browseUp called before that finds no
     * parent.
     */
    private String currentDir;

    /**
     * Message what codes sent to the handler: FINISH carries the List of FileItem, PROGRESS
     * carries the task's progress object, and ERROR and STORAGEINVAL carry no object.
     */
    public static final int FINISH = 0;

    public static final int ERROR = 1;

    public static final int REFRESH = 2;

    public static final int STORAGEINVAL = 3;

    public static final int PROGRESS = 4;

    private DeviceStorageManager storageManager;

    /**
     * Tasks started since the last cancelTasks; kept so that a new browse can stop them.
     */
    private ArrayList<ListFilesTask> tasks = new ArrayList<ListFilesTask>();

    public enum SortType {
        EName, ETime, ESize, EType, ELocation;
    }

    public FileBrowser(Handler handler, DeviceStorageManager storageManager) {
        this.handler = handler;
        this.storageManager = storageManager;
        this.callback = new FileBrowserHandler(this);
    }

    /**
     * Returns the directory to show above currentPath, or null when there is none. For example,
     * "/a/b/" loses its trailing slash to become "/a/b" and yields "/a". A null input or "/"
     * yields null.
     */
    private String findParentPath(String currentPath) {
        String parentPath = null;
        do {
            if( null == currentPath || currentPath.equals("/")) {
                break;
            }
            // Dropping the trailing slash lets the path match the storage root strings exactly and
            // gives File a clean last component.
            if( currentPath.endsWith("/")) {
                currentPath = currentPath.substring(0, currentPath.length() - 1);
            }

            final String defStoragePath = storageManager.getDefaultStoragePath();
            final String secStoragePath = storageManager.getSecondaryStoragePath();
            // An empty path is treated like a storage root.
            if( currentPath.equals(defStoragePath) || currentPath.equals(secStoragePath)
                    || currentPath.equals("")) {

                // From a storage root the only parent is the "/" level, which is offered only when
                // both storages are available; otherwise the result stays null.
                if( storageManager.isDefaultStorageAvailable() && storageManager.isSecondaryStorageAvailable()) {
                    parentPath = "/";
                }
            }
            else {
                final File curFile = new File(currentPath);
                parentPath = curFile.getParentFile().getAbsolutePath();
            }
        }
        while( false );

        return parentPath;
    }

    /**
     * Only logs: no message is sent and currentDir keeps its previous value.
     */
    final void onCancelled2() {
        NetDiskLog.d("Logic","===>FileBrowser::onCancelled()");

        NetDiskLog.d("Logic","<===FileBrowser::onCancelled()");
    }

    /**
     * Forwards a partial result and already commits requestedDir as currentDir, so browseUp during
     * loading moves up from the directory being loaded.
     */
    void onProgress2(final Object vals) {
        NetDiskLog.d("Logic","===>FileBrowser::onProgress()");
        if( null != handler) {
            handler.obtainMessage(FileBrowser.PROGRESS, vals).sendToTarget();
        }
        currentDir = requestedDir;
        NetDiskLog.d("Logic","<===FileBrowser::onProgress()");
    }

    /**
     * The new task is started with the requestedDir and filterType fields, then recorded so
     * cancelTasks can stop it later.
     */
    private void listFiles(final String path, final FilterType type) {
        final ListFilesTask task = new ListFilesTask(callback, storageManager);
        task.start(requestedDir, filterType);
        tasks.add(task);
    }

    /**
     * Delivers the final listing and makes the requested directory current.
     */
    void onSuccess2(final List<FileItem> result) {
        NetDiskLog.d("Logic","===>FileBrowser::onSuccess()");
        if( null != handler) {
            handler.obtainMessage(FileBrowser.FINISH, result).sendToTarget();
        }
        currentDir = requestedDir;
        NetDiskLog.d("Logic","<===FileBrowser::onSuccess()");
    }

    /**
     * currentDir is left unchanged, so a later browseUp moves up from the last directory that
     * produced results.
     */
    final void onError2() {
        NetDiskLog.d("Logic","===>FileBrowser::onError()");
        if( null != handler) {
            handler.obtainMessage(FileBrowser.ERROR).sendToTarget();
        }
        NetDiskLog.d("Logic","<===FileBrowser::onError()");
    }

    final void onStorageInval2() {
        NetDiskLog.d("Logic","===>FileBrowser::onStorageInval()");
        if( null != handler) {
            handler.obtainMessage(FileBrowser.STORAGEINVAL).sendToTarget();
        }
        NetDiskLog.d("Logic","<===FileBrowser::onStorageInval()");
    }

    /**
     * Null entries are skipped, and only tasks in the RUNNING state are cancelled. Pending or
     * finished tasks are simply dropped when the list is cleared.
     */
    private void cancelTasks() {
        final int taskCount = tasks.size();
        ListFilesTask task = null;
        for( int i = 0; i < taskCount; ++i) {
            task = tasks.get(i);
            if( null != task) {
                if( task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancelLoading(true);
                }
            }
        }
        tasks.clear();
    }

    /**
     * A null or empty path returns at once, without cancelling any running listing or changing the
     * filter.
     */
    public void browseTo(final String path, final FilterType type) {
        if( null == path || path.equals("")) {
            return;
        }

        // drop tasks
        cancelTasks();

        // start task
        this.filterType = type;
        requestedDir = path;
        do {
            // The "/" level is redirected when a storage is missing. If the default storage is
            // unavailable, the secondary root is listed instead, even if the secondary is also
            // unavailable. If only the secondary is unavailable, the default root is listed. "/"
            // is kept only when both storages are available.
            if( requestedDir.equals("/")) {
                if( !storageManager.isDefaultStorageAvailable()) {
                    requestedDir = storageManager.getSecondaryStoragePath();
                }
                else if( !storageManager.isSecondaryStorageAvailable()) {
                    requestedDir = storageManager.getDefaultStoragePath();
                }
            }
        }
        while( false );

        listFiles(requestedDir, filterType);
    }

    /**
     * Returns false when findParentPath finds no parent. Running tasks are cancelled and
     * requestedDir becomes null even then, so getCurrentDirectoryPath falls back to "/".
     */
    public boolean browseUp() {
        // drop tasks
        cancelTasks();

        // start task
        requestedDir = findParentPath(currentDir);
        do {
            if( null == requestedDir) {
                NetDiskLog.d("Logic", "can NOT browse up");
                break;
            }
            listFiles(requestedDir, filterType);
            return true;
        }
        while( false );

        return false;
    }

    /**
     * The last directory whose task reported progress or success; null before any such report.
     */
    public String getCurrentDir() {
        return currentDir;
    }

    /**
     * Falls back to "/" when nothing has been requested yet or when browseUp found no parent.
     */
    public String getCurrentDirectoryPath() {
        return (null != requestedDir ? requestedDir : "/");
    }
}
