/*
 * Singleton that asks the file system service helper for the cloud video list and reports the
 * result to a caller's ResultReceiver. It can also show a loading dialog first. The dialog is
 * built by ShowLoadingRunnable, which is posted to the main looper and reads and writes this
 * controller's context and loadingDialog fields. Callers pass an Activity to instance() before
 * asking for the list if they want the dialog on that screen, and call cancelLoadingShow() when
 * the result arrives.
 */
package com.baidu.vod.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.activity.VodProgressDialog;

public class PCSController {
    public static final Uri CLOUD_CONTENT_URI = Uri.parse("content://com.baidu.vod.playrecord/pcs_table");
    private static PCSController sInstance = null;
    Context context = null;
    VodProgressDialog loadingDialog;
    private Handler handler = null;
    /**
     * Column names in the order the cloud table's rows are read through CLOUD_CONTENT_URI.
     */
    public static final String[] CLOUD_COLUMNS = { "_id", "fid", "server_path", "file_name", "isdir", "state",
            "file_category", "file_property", "parent_path", "blocklist", "file_md5", "s3_handle", "file_size",
            "server_ctime", "server_mtime", "client_ctime", "client_mtime", "local_path", "file_true_md5",
            "local_last_modify_time" };

    private PCSController(Context context) {
        this.context = context;
        // Bound to the main looper so ShowLoadingRunnable builds and shows the dialog on the UI
        // thread, whichever thread calls showLoadingCloudVideos.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * One instance; an Activity passed in becomes the screen the loading dialog is shown on.
     */
    public static synchronized PCSController instance(Context context) {

        // The first call keeps whatever context it gets. Later calls replace it only with an
        // Activity, so an application context passed later cannot displace the screen the dialog
        // would show on.
        if (null == sInstance) {
            sInstance = new PCSController(context);
        } else if (context instanceof Activity) {
            sInstance.context = context;
        }
        return sInstance;
    }

    public void cancelLoadingShow() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field lets the next ShowLoadingRunnable build a fresh dialog.
            loadingDialog = null;
        }

    }

    public void getCloudVideos(final ResultReceiver receiver, boolean showLoadingFlag) {

        // The Activity check comes before showLoadingCloudVideos, which casts its argument to
        // Activity.
        if (showLoadingFlag && context instanceof Activity) {
            showLoadingCloudVideos(context);
        }
        loadCategoryFiles(receiver);

    }

    private void loadCategoryFiles(final ResultReceiver receiver) {
        // The application context goes to the service helper, so the request does not hold the
        // Activity stored in this controller.
        FileSystemServiceHelper.getCategoryFileList(context.getApplicationContext(), receiver, 1);
    }

    public void showLoadingCloudVideos(Context context) {
        // Skips the dialog when the Activity is closing. The posted runnable builds the dialog on
        // the controller's context field, not on this parameter.
        if (!((Activity) context).isFinishing()) {
            handler.post(new ShowLoadingRunnable(this));
        }
    }
}
