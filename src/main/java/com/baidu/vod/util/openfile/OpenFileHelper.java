/*
 * Process-wide singleton that opens remote files in other apps and turns pan/yun share links into
 * video-detail requests. transferDownload sorts a link into one of two forms. The old form needs
 * shareid and uk query parameters; the short /s/1 form has its code cut from the path. Either way
 * the request goes to FileSystemServiceHelper with a receiver carrying the caller's
 * IOnDownloadFile. The query helpers pull __type and __name values out of a link, and a cached
 * tri-state flag records whether the video player plugin is installed.
 */
package com.baidu.vod.util.openfile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.blink.router.IOnDownloadFile;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.io.model.File;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.MimeTypes;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class OpenFileHelper {

    /**
     * Volatile so that a thread passing the unlocked first check in getInstance cannot see a
     * partly constructed instance.
     */
    private static volatile OpenFileHelper instance;

    private OpenFileHelper() {

    }

    /**
     * The trailing 1 belongs to each short prefix, and getShortUrlCode keeps it in the returned
     * code.
     */
    public static final String SHORT_SHARELINK_URL_PREFIX_1 = "http://pan.baidu.com/s/1";

    public static final String SHORT_SHARELINK_URL_PREFIX_2 = "http://yun.baidu.com/s/1";

    public static final String OLD_SHARELINK_URL_PREFIX_1 = "http://pan.baidu.com/share/link";

    public static final String OLD_SHARELINK_URL_PREFIX_2 = "http://yun.baidu.com/share/link";

    public static final String SHARE_ID = "shareid";

    public static final String UK = "uk";

    public static final String TYPE = "__type";

    public static final String NAME = "__name";
    
    public static final String VIDEO_PLAYER_PLUGIN_EXTRA_PATHS = "com.baidu.netdisk.plugin.videoplayer.EXTRA_PATHS";

    /**
     * 0 means not yet checked, 1 installed, -1 not installed. Volatile so that a reset on one
     * thread is seen by the next check on another.
     */
    private volatile int pluginInstallState;

    private static MimeTypes mimeTypes = new MimeTypes();

    public static OpenFileHelper getInstance() {
        if (null == instance) {
            synchronized (OpenFileHelper.class) {
                if (null == instance) {
                    instance = new OpenFileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the text from the last dot onward, dot included, so "clip.part.mp4" gives ".mp4". A
     * null or empty path, or one with no dot, gives an empty string.
     */
    public String getExtension(String path) {

        String extension = "";
        if (TextUtils.isEmpty(path)) {
            return extension;
        }

        int index = path.lastIndexOf(".");
        if (index >= 0) {
            extension = path.substring(index);
        }

        return extension;
    }

    public void openUrlFile(String url, String type, Context context) {

        if (url == null) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        Uri data = Uri.parse(url);
        NetDiskLog.i("OpenFileHelper", "openUrlFile()->data " + data);
        NetDiskLog.i("OpenFileHelper", "openUrlFile()->type " + type);
        intent.setDataAndType(data, type);
        openFileByIntent(intent, context);
    }

    /**
     * Shows the same no-app toast whether no matching activity is found or the start still fails.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
     * application.
     */
    public void openFileByIntent(Intent intent, Context context) {

        boolean hasActivity = hasActivityForIntent(context, intent);
        if (hasActivity) {
            try {

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NetDiskLog.i("OpenFileHelper",
                        "intent()->action " + intent.getAction()
                                + "intent()->type " + intent.getType());
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {

                ToastHelper.showToast(context, R.string.no_app_to_open_file);
            }

        } else {
            ToastHelper.showToast(context, R.string.no_app_to_open_file);
        }
    }

    private boolean hasActivityForIntent(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the match to activities in the default category, which are the
        // ones an implicit startActivity can reach.
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        NetDiskLog.i("OpenFileHelper", infos.toString());
        return infos.size() > 0;
    }

    private String getShortUrlCode(String url) {
        if (!isShortLinkUrl(url)) {
            throw new IllegalArgumentException("not sharelink url");
        }
        int index = 0;
        if (url.startsWith(SHORT_SHARELINK_URL_PREFIX_1)) {
            index = SHORT_SHARELINK_URL_PREFIX_1.length() - 1;
        }
        else {
            index = SHORT_SHARELINK_URL_PREFIX_2.length() - 1;
        }

        return url.substring(index).replace("/", "").trim();

    }

    @Deprecated
    public void transferDownload(Context context, String url) {
        transferDownload(context, url, null);

    }

    /**
     * Any URL that is not an old-style link takes the short-link path. A URL matching neither form
     * therefore ends in getShortUrlCode's IllegalArgumentException.
     */
    public void transferDownload(Context context, String url, IOnDownloadFile onDownloadFile) {
        
        if (isOldShareLinkUrl(url)) {
            doOldShareLinkProcess(context, url, 1, onDownloadFile);
        }
        else {
            doShortLinkProcess(context, url, 1, onDownloadFile);
        }
    }

    /**
     * url must not be null.
     */
    public boolean isShortLinkUrl(String url) {
        if (url.startsWith(OpenFileHelper.SHORT_SHARELINK_URL_PREFIX_1)
                || url.startsWith(OpenFileHelper.SHORT_SHARELINK_URL_PREFIX_2)) {
            return true;
        }
        return false;
    }

    private void doShortLinkProcess(Context context, String url, int operationType, IOnDownloadFile onDownloadFile) {
        NetDiskLog.d("OpenFileHelper", "doShortLinkProcess type = " + operationType + " url = " + url);
        String shortUrl = getShortUrlCode(url);
        NetDiskLog.d("OpenFileHelper", "doShortLinkProcess::getShortUrl shortUrl = " + shortUrl);
        AbstractListResultReceiver resultReceiver = new VideoDetailResultReceiver(new Handler(), context, url,
                operationType);
        resultReceiver.setOnDownloadFile(onDownloadFile);
        FileSystemServiceHelper.getVideoPlayDetailUrl(context, resultReceiver, shortUrl);

    }

    public boolean isOldShareLinkUrl(String url) {

        return url.startsWith(OLD_SHARELINK_URL_PREFIX_1) || url.startsWith(OLD_SHARELINK_URL_PREFIX_2);
    }

    private void doOldShareLinkProcess(Context context, String url, int operationType, IOnDownloadFile onDownloadFile) {

        NetDiskLog.d("OpenFileHelper", "doOldSharelinkProcess type = " + operationType + " url = " + url);
        Uri data = Uri.parse(url);
        String mShareid = data.getQueryParameter(SHARE_ID);
        String mUK = data.getQueryParameter(UK);
        NetDiskLog.d("OpenFileHelper", "doOldSharelinkProcess url = " + url + " mShareid = " + mShareid + " mUK = "
                + mUK);
        // With shareid or uk missing, only a toast is shown and no request is made, so the
        // listener is not called.
        if (!TextUtils.isEmpty(mShareid) && !TextUtils.isEmpty(mUK)) {

            AbstractListResultReceiver resultReceiver = new VideoDetailResultReceiver(new Handler(), context, url,
                    operationType);
            resultReceiver.setOnDownloadFile(onDownloadFile);
            // Unlike the short path, the whole URL is sent here rather than an extracted code.
            FileSystemServiceHelper.getVideoPlayDetailUrl(context, resultReceiver, url);

        }
        else {
            ToastHelper.showToast(context, "出错了");

        }
    }

    /**
     * Returns the integer after the = in the first &-separated segment containing "__type", so
     * "a=2&__type=1" gives 1. A null query or no such segment gives -1. The match is a substring
     * test, and a non-numeric value throws NumberFormatException.
     */
    public int getOperationType(String queryString) {
        int operationType = -1;
        if (queryString != null) {
            for (String str : queryString.split("&")) {
                if (str.contains(TYPE)) {
                    int begin = str.indexOf("=") + 1;
                    operationType = Integer.parseInt(str.substring(begin));
                    break;
                }
            }
        }
        return operationType;
    }

    /**
     * Same scan for "__name": "__name=clip&x=1" gives "clip", returned without URL decoding. Null
     * when absent.
     */
    public String getVideoName(String queryString) {
        String name = null;

        if (queryString != null) {
            for (String str : queryString.split("&")) {
                if (str.contains(NAME)) {
                    name = str.substring(str.indexOf("=") + 1);
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Starts one pick activity for each file that has a download link, file name and path, passing
     * name, id and link in a bundle. Files missing any of these are skipped. NEW_TASK is set
     * because the start goes through the application context.
     */
    protected void downloadFiles(ArrayList<File> fileList, String url, String name) {
        for (File file : fileList) {

            if (!TextUtils.isEmpty(file.dlink) && !TextUtils.isEmpty(file.filename) && !TextUtils.isEmpty(file.path)) {
                NetDiskLog.d("OpenFileHelper", "name: " + file.filename + " id: " + file.id + " dlink: " + file.dlink
                        + " path:" + file.path);
                Intent intent = new Intent();
                intent.setAction("com.baidu.router.single.pick");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("video_name", file.filename);
                bundle.putLong("video_id", file.id);
                bundle.putString("video_url", file.dlink);
                intent.putExtra("video_extra", bundle);
                VodApplication.getInstance().startActivity(intent);

            }
        }

    }
    
    /**
     * Asks DownloadApkHelper only while the state is unknown. The answer is then reused until
     * resetVideoPlayerPluginState sets it back to 0.
     */
    public boolean isVideoPlayerPluginInstalled(Context context) {
        if (pluginInstallState == 0) {
            pluginInstallState = DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().isInstalled(context) ? 1 : -1;
        }
        return pluginInstallState == 1;
    }
    
    public void resetVideoPlayerPluginState() {
        pluginInstallState = 0;
    }

}
