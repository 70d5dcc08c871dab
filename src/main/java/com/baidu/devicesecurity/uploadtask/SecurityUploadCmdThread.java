/*
 * Runs a worker loop that uploads cloud commands stored in a database rather than in memory.
 * insertTask2Queue writes a command row for the current user and wakes the loop. run waits until
 * the network is up and that user has rows, turns the first row into a request command wrapped in
 * DMUploadCommandTask, and uploads it. Each row is deleted after a success or after its retries
 * run out, and the task's handleResult then reports the outcome. Calls on the shared storage
 * manager are synchronized on it.
 */
package com.baidu.devicesecurity.uploadtask;

import android.content.Context;
import android.database.Cursor;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.devicesecurity.adapter.DeviceinfoHelper;
import com.baidu.devicesecurity.command.BaseCommand;
import com.baidu.devicesecurity.command.CommandFactory;
import com.baidu.devicesecurity.command.XCloudCommandBase;
import com.baidu.devicesecurity.responser.ResponseParser;
import com.baidu.devicesecurity.storage.StorageManager;
import com.baidu.devicesecurity.util.AccountUtil;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.SecurityApplicationContext;

import java.util.Date;

public class SecurityUploadCmdThread extends SecurityUploadThread {

    private StorageManager storageManager;

    /**
     * The base constructor runs first, so mContext is set before initThread fetches and opens the
     * storage manager.
     */
    public SecurityUploadCmdThread(Context context){
        super(context);
        initThread();
    }


    /**
     * Returns 0 when the network is up and the current user has at least one stored row, and -1
     * otherwise. It does not read mForceWait, so after a row is dropped the next row is tried
     * without waiting.
     */
    private long canUploadData2() {
        long seconds = -1L;
        boolean connect = isNetWorkConnection();
        if (!connect) {
            NetDiskLog.d("SecurityUploadCmdThread",
                    "In canUploadData(), no available Network.");
        } else {

            synchronized (storageManager) {
                String userName = AccountUtil.getCurrentAccount().getUserName();
                Cursor cursor = storageManager.query(userName);
                if (cursor != null && cursor.getCount() > 0) {
                    seconds = 0;
                    cursor.close();
                }else{
                    NetDiskLog.d("SecurityUploadCmdThread",
                            "In loadFromDB(), no fit item in DB, return from loadFromDB()");
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return seconds;
    }

    private void initThread() {
        if (storageManager == null) {
            storageManager = StorageManager.getInstance(mContext);
        }
        storageManager.open();
    }


    public void insertTask2Queue(BaseCommand.CommandData commandData)
    {
        NetDiskLog.w("SecurityUploadCmdThread", "insertTask2Queue");
        if (commandData != null) {
            synchronized (storageManager) {
                long addTime = System.currentTimeMillis();
                String userName = AccountUtil.getCurrentAccount().getUserName();

                // The row records the user name and insertion time, so run picks only rows for
                // whichever account is current.
                storageManager.insertCmdData(userName,addTime,commandData, 100);
            }
            notifyUploadTask();
        }

    }



    @Override
    public void run() {
        DMUploadDataBase task = null;
        long dataId = -1L;
        while(true){
            try {
                // canUploadData2 here yields only -1 or 0, so the loop either proceeds or blocks
                // on mObjLock until notifyUploadTask. The check is repeated under the lock so an
                // insert landing between the two checks is not missed.
                int seconds = (int)canUploadData2();
                if (seconds < 0) {
                    synchronized (mObjLock) {
                        NetDiskLog.d("SecurityUploadCmdThread", "second < 0, can not upload now, so enter wait()...");
                        if (canUploadData2() < 0) {
                            mObjLock.wait();
                        }
                    }
                    continue;
                } else if(seconds > 0){
                    synchronized (mObjLock) {
                        NetDiskLog.d("SecurityUploadCmdThread", "second > 0, Still waiting for GPRS uploading gap, " + (new Date(seconds)).toString() );
                        mObjLock.wait(seconds);
                    }
                    continue;
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } finally {
                mForceWait = false;
            }
            NetDiskLog.d("SecurityUploadCmdThread", "Can upload data now...");

            // mStatus at or below 0 means no retry is pending, so a fresh row is loaded; above 0,
            // the task and dataId from the previous pass are reused.
            if (mStatus <= 0) {
                NetDiskLog.d("SecurityUploadCmdThread", "Upload new data");
                synchronized (storageManager) {
                    String userName = AccountUtil.getCurrentAccount().getUserName();
                    Cursor userCursor = storageManager.query(userName);
                    // The query is repeated after canUploadData2 saw rows; the stored operation
                    // must parse as a short, and the command id string is passed on as stored.
                    userCursor.moveToFirst();
                    String cmd_object = userCursor.getString(userCursor.getColumnIndex("cmd_object"));
                    String cmd_operation = userCursor.getString(userCursor.getColumnIndex("cmd_operation"));
                    String cmd_params = userCursor.getString(userCursor.getColumnIndex("cmd_params"));
                    String cmd_CmdId = userCursor.getString(userCursor.getColumnIndex("cmd_cmdId"));
                    String deviceID = DeviceinfoHelper.getInstance(mContext).getDeviceId();
                    dataId = userCursor.getLong(userCursor.getColumnIndex("_id"));
                    userCursor.close();
                    DSApplication app = SecurityApplicationContext.getApplicationContextInstance();
                    BaseCommand.CommandData commandData = new BaseCommand.CommandData(cmd_object, Short.parseShort(cmd_operation), cmd_params, cmd_CmdId);
                    XCloudCommandBase reqCommand = CommandFactory.getInstance().getRequestCommand(commandData);
                    reqCommand.init(commandData, ResponseParser.class);
                    // The application's work handler is the listener, so handleResult's result
                    // code is delivered to it; the device id becomes the task's mImei, which
                    // DMUploadCommandTask requires.
                    task = new DMUploadCommandTask(app, app.getWorkHandler(), reqCommand);
                    task.initData(deviceID, null);
                }
            } else {
                NetDiskLog.d("SecurityUploadCmdThread", "Retransport failed data...");
            }

            boolean success;
            NetDiskLog.d("SecurityUploadCmdThread", "STAGE: UploadData...");
            success = task.doUpload();


            if (success) {
                NetDiskLog.d("SecurityUploadCmdThread", "UploadData successfully!!!!!!");
                synchronized (storageManager) {
                    storageManager.deleteOneCMDItem(dataId, true);
                }
                mStatus = -1;
                task.handleResult(success);
                task = null;
            } else {
                // With PACKAGE_RETRY_COUNT at 1, the first failure sets mStatus to 1 and the same
                // row is retried. The second failure sets it to 2, which exceeds the limit, so the
                // row is deleted and handleResult reports failure: at most two attempts per row.
                if (mStatus <= 0) {
                    mStatus = 1;
                } else {
                    mStatus++;
                }

                NetDiskLog.d("SecurityUploadCmdThread", "UploadData failed!!!!!! failed time is: " + mStatus);
                if (mStatus > PACKAGE_RETRY_COUNT) {
                    NetDiskLog.d("SecurityUploadCmdThread", "failed time is reached 1");
                    synchronized (storageManager) {
                        storageManager.deleteOneCMDItem(dataId, true);
                    }
                    mStatus = -1;
                    task.handleResult(success);
                    mForceWait = true;
                    task = null;
                }
            }
        }

    }

}
