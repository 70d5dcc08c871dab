/*
 * Lists one directory off the UI thread and reports the outcome to an observer Handler as SUCCESS,
 * CANCEL, ERROR or STORAGEINVAL, the codes FileBrowserHandler dispatches. Callers use start, which
 * checks the path and then executes the task. Visible children are split into directory and file
 * lists by insert2ListInOrder, each is sorted by sortFileList, and directories are placed before
 * files. The base versions of both hooks do nothing, so as written the list stays empty.
 */
package com.baidu.vod.pickfile;

import android.os.AsyncTask;
import android.os.Handler;

import com.baidu.vod.pickfile.FilterType;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.storage.DeviceStorageManager;

import java.io.File;
import java.util.ArrayList;

public class ListFilesTask extends AsyncTask<File, Void, Integer> {
    public static final int      LIST_FILE_TASK          = 10;

    public static final int      UPLOADED_LIST_FILE_TASK = 11;

    protected Handler            mObserverHandler;

    /**
     * Replaced in doInBackground and posted in onSuccess as the message object, so the receiver
     * gets this very list.
     */
    protected ArrayList<FileItem> mFileItemList           = new ArrayList<FileItem>();

    public static final int      SUCCESS                 = 0;

    public static final int      CANCEL                  = 1;

    public static final int      ERROR                   = 2;

    public static final int      STORAGEINVAL            = 3;

    /**
     * Not posted by this class; FileBrowserHandler also accepts it.
     */
    public static final int      PROGRESS                = 4;

    /**
     * Set by start before execution, for use by the listing hooks.
     */
    protected FilterType         mFilterType             = FilterType.EAllFiles;

    protected boolean            isImageFolderDetail     = false;

    private DeviceStorageManager storageManager;

    public ListFilesTask(Handler uiHandler, DeviceStorageManager mStorageManager) {
        mObserverHandler = uiHandler;
        storageManager = mStorageManager;
    }

    public boolean cancelLoading(boolean flag) {
        return cancel(flag);
    }

    @SuppressWarnings({ "JavaDoc", "unchecked" })
    @Override
    protected Integer doInBackground(File... targetFiles) {
        // A nonexistent directory passes the checks below; listFiles then returns null and the
        // result is SUCCESS with an empty list.
        int retValue = SUCCESS;

        long begTime = System.currentTimeMillis();

        if (isCancelled()) {
            NetDiskLog.d("Logic", "cancelled");
            retValue = CANCEL;
        }
        else if ((targetFiles == null) || (targetFiles.length == 0) || (targetFiles[0].isFile() == true)) {
            NetDiskLog.d("Logic", "aTargetDirs is not valid");
            retValue = ERROR;
        }
        else {
            mFileItemList = new ArrayList<FileItem>();

            final ArrayList<FileItem> directoryList = new ArrayList<FileItem>(10);
            final ArrayList<FileItem> fileList = new ArrayList<FileItem>(10);

            final File targetDir = targetFiles[0];
            final File[] files = targetDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Early CANCEL return; AsyncTask then calls onCancelled instead of
                    // onPostExecute.
                    if (isCancelled()) {
                        NetDiskLog.d("Logic", "cancelled");
                        return CANCEL;
                    }

                    if (file.isHidden())
                        continue;

                    insert2ListInOrder(file, directoryList, fileList);
                }
            }

            sortFileList(directoryList);
            sortFileList(fileList);

            // Reserves room once so that addAll does not grow the array again; directories stay
            // ahead of files.
            directoryList.ensureCapacity(directoryList.size() + fileList.size());
            directoryList.addAll(fileList);
            mFileItemList = directoryList;

            NetDiskLog.d("Logic", "doInBackground timecost = " + (System.currentTimeMillis() - begTime));
        }

        return retValue;
    }

    protected void insert2ListInOrder(File file, ArrayList<FileItem> directoryList, ArrayList<FileItem> fileList) {

    }

    @Override
    protected void onCancelled() {
        // Runs on the UI thread after cancellation and is the only source of the CANCEL message.
        mObserverHandler.obtainMessage(CANCEL).sendToTarget();
    }

    protected void onError() {
        mObserverHandler.obtainMessage(ERROR).sendToTarget();
    }

    @Override
    protected void onPostExecute(Integer aResult) {
        // A CANCEL result falls to default because cancellation is already reported through
        // onCancelled.
        switch (aResult) {
            case SUCCESS:
                onSuccess();
                break;

            case ERROR:
                onError();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPreExecute() {
    }

    protected void onStorageInval() {
        mObserverHandler.obtainMessage(STORAGEINVAL).sendToTarget();
    }

    protected void onSuccess() {
        mObserverHandler.obtainMessage(SUCCESS, mFileItemList).sendToTarget();
    }

    protected void sortFileList(ArrayList<FileItem> itemList) {
    }

    public void start(String reqDir, FilterType cur) {
        // A null or empty path posts both ERROR and STORAGEINVAL from the calling thread, and
        // nothing is executed.
        if ((reqDir == null) || (reqDir.equals(""))) {
            NetDiskLog.d("Logic", "file path is not valid");
            onError();
            onStorageInval();
        }
        else {
            mFilterType = cur;
            NetDiskLog.d("Logic", "file path = " + reqDir);
            if (reqDir.equals(FileUtility.ROOT)) {
                // loadRoot is empty, so a "/" request posts no message.
                loadRoot();
            }
            else {
                // AsyncTask allows one execute per instance, from the UI thread; start a fresh
                // task for each listing.
                execute(new File(reqDir));
            }
        }
    }

    private void loadRoot() {
    }
}
