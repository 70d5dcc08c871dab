/*
 * Runs a single worker loop that uploads queued DMUploadDataBase tasks from an in-memory list in
 * insertion order. insertTask2Queue adds tasks and notifies mObjLock. run blocks on that lock
 * until the network is up and the list is non-empty, uploads the head task, and removes it after a
 * success or after its retries. The list is guarded by its own monitor, mObjLock serves only for
 * waiting and waking, and mStatus carries the retry count between passes. startThread must be
 * called for the loop to begin.
 */
package com.baidu.devicesecurity.uploadtask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.Date;

public class SecurityUploadThread implements Runnable {

    /**
     * A task is dropped once its consecutive failures exceed this value, so with 1 each task is
     * tried at most twice.
     */
    protected final static int PACKAGE_RETRY_COUNT = 1;

    protected final static int CHUNCK_RETRY_COUNT = 5;

    protected Object mObjLock = new Object();

    protected Context mContext = null;

    protected Thread mThread = null;

    /**
     * Set after a task is dropped, so canUploadData2 reports not ready and the loop waits for the
     * next notifyUploadTask instead of moving straight to the next task.
     */
    protected boolean mForceWait = false;

    private ArrayList<DMUploadDataBase> dataList = new ArrayList<DMUploadDataBase>();

    /**
     * -1 means no retry is pending; a positive value counts consecutive failures of the task held
     * in run.
     */
    protected int mStatus = -1;

    public SecurityUploadThread(Context context) {
        NetDiskLog.w("SecurityUploadThread", "SecurityUploadThread construct");
        mContext = context;
        initThread();
    }

    private void initThread() {
        NetDiskLog.w("SecurityUploadThread", "initThread");
        clearDataList();
        assert mContext != null;
    }

    private long canUploadData2() {
        long seconds = -1L;
        NetDiskLog.w("SecurityUploadThread", "canUploadData");
        boolean connect = isNetWorkConnection();
        NetDiskLog.w("SecurityUploadThread", "canUploadData network connect:" + connect);
        if (!connect) {
            NetDiskLog.d("SecurityUploadThread",
                    "In canUploadData(), no available Network.");
        } else {

            synchronized (dataList) {
                NetDiskLog.d("SecurityUploadThread",
                        "In canUploadData(), dataList=" + dataList.size() + " forceWait:" + mForceWait);

                // Returns only 0 (upload now) or -1 (wait).
                if (dataList.size() > 0 && !mForceWait) {
                    seconds = 0;
                } else {
                    NetDiskLog.d("SecurityUploadThread", "In canUploadData(), no data.");
                }
            }
        }
        return seconds;

    }

    private void clearDataList() {
        synchronized (dataList) {
            if (dataList != null) {
                dataList.clear();
            }
        }
    }

    public void insertTask2Queue(DMUploadDataBase task) {
        NetDiskLog.w("SecurityUploadThread", "insertTask2Queue task == null:" + (task == null));
        if (task != null) {
            synchronized (dataList) {
                // Once 50 tasks are queued, a new task is dropped without notice, though the loop
                // is still notified.
                if (dataList.size() < 50) {
                    for (DMUploadDataBase t : dataList) {
                        // Only the first equal task that is not mid-upload is cancelled with the
                        // cancel code and removed; the break leaves the loop right after the
                        // removal, so the for-each iterator is never used on a modified list.
                        if (task.isEqual(t) && !t.isUploading()) {
                            t.cancelTask(DMUploadDataBase.TASK_UPLOAD_RESULT_CANCEL);
                            dataList.remove(t);
                            break;
                        }
                    }

                    task.prepareUpload();
                    dataList.add(task);
                }
            }

            notifyUploadTask();
        }
    }

    /**
     * 判断当前网络是否存在并可用
     */
    protected boolean isNetWorkConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        // An active network decides on its own; only when there is none are the mobile and Wi-Fi
        // networks checked for a connection.
        if (activeNetInfo != null) {
            return activeNetInfo.isAvailable();
        } else {
            NetworkInfo mobileNetInfo = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivity
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (mobileNetInfo != null && mobileNetInfo.isConnected())
                    || (wifiNetInfo != null && wifiNetInfo.isConnected());
        }
    }

    public void notifyUploadTask() {
        NetDiskLog.w("SecurityUploadThread", "notifyUploadTask");
        try {
            synchronized (mObjLock) {
                // notify wakes at most one waiter, which is enough because only run waits on this
                // lock and startThread starts one thread.
                mObjLock.notify();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void run() {
        DMUploadDataBase task = null;
        while (true) {
            try {
                int seconds = (int) canUploadData2();
                if (seconds < 0) {
                    synchronized (mObjLock) {
                        NetDiskLog.d("SecurityUploadThread",
                                "second < 0, can not upload now, so enter wait()...");
                        // Rechecked while holding mObjLock: insertTask2Queue notifies under the
                        // same lock, so a task added after the first check is either seen here or
                        // its notify arrives after wait has released the lock.
                        if (canUploadData2() < 0) {
                            mObjLock.wait();
                        }
                    }
                    continue;
                } else if (seconds > 0) {
                    synchronized (mObjLock) {
                        NetDiskLog.d("SecurityUploadThread",
                                "second > 0, Still waiting for GPRS uploading gap, "
                                        + (new Date(seconds)).toString());
                        mObjLock.wait(seconds);
                    }
                    continue;
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } finally {
                // Runs on every pass, including after continue, so the force-wait set after a
                // dropped task blocks only until the next wake-up.
                mForceWait = false;
            }

            NetDiskLog.d("SecurityUploadThread", "Can upload data now...");

            if (mStatus <= 0) {
                NetDiskLog.d("SecurityUploadThread", "Upload new data");
                synchronized (dataList) {
                    int count = dataList.size();
                    if (count <= 0) {
                        NetDiskLog.d("SecurityUploadThread",
                                "no Data, return beginning of loop");
                        continue;
                    }
                    // The head stays in the list during the upload, and its uploading flag keeps
                    // insertTask2Queue from replacing it meanwhile.
                    task = dataList.get(0);
                }
            } else {
                NetDiskLog.d("SecurityUploadThread", "Retransport failed data...");
            }

            NetDiskLog.d("SecurityUploadThread", "STAGE: UploadData...");

            boolean success;

            success = task.doUpload();


            if (success) {
                NetDiskLog.d("SecurityUploadThread", "UploadData successfully!!!!!!");
                synchronized (dataList) {
                    dataList.remove(task);
                }
                mStatus = -1;
                task.handleResult(success);
                task = null;
            } else {
                if (mStatus <= 0) {
                    mStatus = 1;
                } else {
                    mStatus++;
                }

                NetDiskLog.d("SecurityUploadThread", "UploadData failed!!!!!! failed time is: " + mStatus);

                if (mStatus > PACKAGE_RETRY_COUNT) {
                    NetDiskLog.d("SecurityUploadThread", "failed time is reached 1");
                    synchronized (dataList) {
                        dataList.remove(task);
                    }

                    mStatus = -1;
                    task.handleResult(success);
                    mForceWait = true;
                    task = null;
                }
            }
        }

    }

    public void startThread() {
        NetDiskLog.w("SecurityUploadThread", "startThread");
        // Creates and starts the worker only on the first call; later calls do nothing.
        if (mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }
    }


}
