/*
 * Manages a download directory on external storage and the files for a video player plugin archive
 * and an app package. It starts downloads on background threads and installs the plugin by copying
 * its native libraries into the app's private files directory. Upgrade state is tracked in
 * mNeedUpgrade and mirrored in a GlobalConfig flag: clearVideoPluginSo sets it, and installSO
 * clears it. The plugin helper is one lazily created shared instance, while each call to
 * getDownloadNetDiskApkHelper returns a new one.
 */
package com.baidu.vod.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.statistics.NetdiskStatisticsLog;
import com.baidu.vod.ui.UpgradeInfo;
import com.baidu.vod.util.config.GlobalConfig;

import java.io.File;

public final class DownloadApkHelper {

   
	
	public static final int MSG_GET_FILE_LENGTH = 2;
	public static final int MSG_UPDATE_PROGRESS = 3;
	public static final String ACTION_PLUGIN_VIDEO_DOWNLOAD_SUCCESS = ".ACTION_PLUGIN_VIDEO_DOWNLOAD_SUCCESS";
	public static final String ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED = ".ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED";
	public static final String ACTION_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS = ".ACTION_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS";
	public static final String ACTION_PLUGIN_VIDEO_START_INSTALL = ".ACTION_PLUGIN_VIDEO_START_INSTALL";
	public static final String ACTION_PLUGIN_VIDEO_CLOSE = ".ACTION_PLUGIN_VIDEO_CLOSE";
	public static final String EXTRA_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS = "EXTRA_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS";
	public static final String EXTRA_PLUGIN_VIDEO_ERROR = "EXTRA_PLUGIN_VIDEO_ERROR";
	public static final int SDCARD_NOT_EXISTS = 11;
	static final String APK_DIR_NAME = File.separator + "XiaoDuTv";
	public static final String LIB_CYBER_PLAYER_OLD_SO = "libcyberplayer.so";
	public static final String LIB_CYBER_PLAYER_SO = "libcyberplayer-yunbo.so";
	public static final String LIB_CYBER_PLAYER_SO2 = "libcyberplayer-core.so";
	/**
	 * Volatile so that the double-checked locking in getDownloadVideoPluginLibsHelperInstance
	 * never publishes a partly built object.
	 */
	private static volatile DownloadApkHelper instance;
	private String mDownloadPath;
	/**
	 * Stays false when getAppSdcardCacheDir returned null; mDownloadPath is then null and
	 * clearCacheNotify does nothing.
	 */
	private boolean mDownloadPathReady = false;
	String mApkFileName;
	int mNotifyId;
	boolean mDownloading;
	boolean mNeedUpgrade;
	DownloadApkHandler mHandler = new DownloadApkHandler(this);

	/**
	 * mApkFileName starts with a separator, so plain concatenation forms the path, e.g.
	 * ".../baidu/yunbo/app" + "/XiaoDuTv". The notification is cleared only if the cached file
	 * existed and clearNotify is true.
	 */
	public void clearCacheNotify(Context context, boolean clearNotify) {
		if (!mDownloadPathReady) {
			NetDiskLog.w("DownloadApkHelper",
					"delte cache failed cause download path is not ok");
			return;
		}

		File downloadFile = new File(mDownloadPath);
		File cacheFile = new File(mDownloadPath + mApkFileName);
		if (downloadFile.exists() && cacheFile.exists()) {
			cacheFile.delete();
			if (clearNotify) {
				NotificationUtil.clearGetApkNotify(context);
			}
		}
	}

	/**
	 * When no install location is stored, the application's files directory is the default. If it
	 * matches this context's files directory, only the two .so files are removed; otherwise the
	 * whole stored location is deleted recursively.
	 */
	public void clearVideoPluginSo(Context context) {
		String filePath = context.getFilesDir().getAbsolutePath();
		boolean needSetKey = false;

		String installPath = GlobalConfig.
				getString("KEY_VIDEO_PLUGIN_INSTALL_LOCATION",
						VodApplication.getInstance().getFilesDir().getAbsolutePath());

		if (installPath.equals(filePath)) {
			File soFile = new File(context.getFilesDir(), LIB_CYBER_PLAYER_SO);
			if (soFile.exists()) {
				soFile.delete();
				needSetKey = true;
			}
			soFile = new File(context.getFilesDir(), LIB_CYBER_PLAYER_SO2);
			if (soFile.exists()) {
				soFile.delete();
				needSetKey = true;
			}
		} else {
			delete(installPath);
		}

		// hasKey is checked before the key is removed below, so an old stored location alone is
		// enough to mark an upgrade. Commit persists both changes.
		if (GlobalConfig.hasKey("KEY_VIDEO_PLUGIN_INSTALL_LOCATION") || needSetKey) {
			mNeedUpgrade = true;
			GlobalConfig.putBoolean("KEY_IS_OLD_VERSION_NETDISK_INSTALLED_VIDEO_PLUGIN", true);
			GlobalConfig.remove("KEY_VIDEO_PLUGIN_INSTALL_LOCATION");
			GlobalConfig.commit();
		}
	}

	/**
	 * Children are removed depth-first because a directory can only be deleted once it is empty.
	 */
	public void delete(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File fileUnit : file.listFiles()) {
					if (fileUnit.isDirectory()) {
						delete(fileUnit.getPath());
					} else {
						fileUnit.delete();
					}
				}
			}
			file.delete();
		}

	}

	/**
	 * Supplies a default play-info pair of 0 and an empty Bundle.
	 */
	public void download(Context context, boolean forceUpdate, boolean showFeedbackDialog,
			Uri feedbackImageFilePath) {
		
		Bundle bundle = new Bundle();
		download(context, forceUpdate, showFeedbackDialog, feedbackImageFilePath, new Pair<Integer, Bundle>(Integer.valueOf(0),bundle));
	}

	/**
	 * Returns at once; the download runs on a new minimum-priority thread.
	 */
	public void download(Context context, boolean forceUpdate, boolean showFeedbackDialog,
			Uri feedbackImageFilePath, Pair<Integer, Bundle> playVideoInfo) {
		NetdiskStatisticsLog.updateCount("video_plugin_download");
		Thread downloadTask = new Thread(new PluginDownloadTask(this,
				context, forceUpdate, feedbackImageFilePath, playVideoInfo, showFeedbackDialog));
		downloadTask.setPriority(Thread.MIN_PRIORITY);
		downloadTask.start();
	}

	/**
	 * mNotifyId, a string resource id, also serves as the notification id. The shared plugin
	 * helper is created before the task starts, and its returned value is discarded.
	 */
	public void download(Context context, final UpgradeInfo info) {

		NotificationUtil.createGetApkStartNotify(context, mNotifyId, info);

		DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance();
		Thread downloadTask = new Thread(new ApkDownloadTask(this, info, context));
		downloadTask.start();
	}
	/**
	 * Creates external-storage/baidu/yunbo/app level by level, accepting levels that already
	 * exist. Returns null if any level cannot be created.
	 */
	public static File getAppSdcardCacheDir() {
		File targetDir = null;

		File sdcardDir = Environment.getExternalStorageDirectory();

		File baiduDir = new File(buildFilePath("baidu", sdcardDir));
		if (!baiduDir.exists() && !baiduDir.mkdirs()) {
			NetDiskLog.w("DownloadApkHelper", "Unable to create baidu directory");
		} else {

			File yunboDir = new File(buildFilePath("yunbo", baiduDir));
			if (!yunboDir.exists() && !yunboDir.mkdirs()) {
				NetDiskLog.w("DownloadApkHelper", "Unable to create " + "yunbo" + " directory");
			} else {
				File yunboApp = new File(buildFilePath("app", yunboDir));
				if (!yunboApp.exists() && !yunboApp.mkdirs()) {
					NetDiskLog.w("DownloadApkHelper", "Unable to create "
							+ "yunbo" + " app directory");
				} else {
					targetDir = yunboApp;
				}
			}
		}
		return targetDir;
	}

	/**
	 * Each call builds a new helper whose file name is "/XiaoDuTv".
	 */
	public static DownloadApkHelper getDownloadNetDiskApkHelper() {
		// second argument is the notification title string resource
		return new DownloadApkHelper(APK_DIR_NAME, R.string.apk_download_title);
	}

	public static DownloadApkHelper getDownloadVideoPluginLibsHelperInstance() {

		if (instance == null) {
			synchronized (DownloadApkHelper.class) {
				if (instance == null) {
					instance = new DownloadApkHelper("/cyberplayer-core-armv7-neon-1_3.zip",
							R.string.video_plugin_name);
				}
			}
		}
		return instance;
	}
	
	private DownloadApkHelper(String apkFileName, int resNotifyId) {
		File downloadDir = getAppSdcardCacheDir();
		if (downloadDir != null) {
			mDownloadPath = downloadDir.getAbsolutePath();
			NetDiskLog.v("DownloadApkHelper", "downloadpath=" + mDownloadPath);
			mDownloadPathReady = true;
		} else {
			mDownloadPathReady = false;
		}
		mApkFileName = apkFileName;
		mNotifyId = resNotifyId;
		mDownloading = false;
		// Only the key's presence matters here, not its stored value.
		mNeedUpgrade = GlobalConfig.hasKey("KEY_IS_OLD_VERSION_NETDISK_INSTALLED_VIDEO_PLUGIN");

	}
	
	private static String buildFilePath(String name, File targetDir) {
		return targetDir.getAbsolutePath() + File.separator + name;
	}
	/**
	 * The library named libcyberplayer.so in the extracted folder is installed under the name
	 * libcyberplayer-yunbo.so, e.g. "/x/ex/libcyberplayer.so" becomes "libcyberplayer-yunbo.so".
	 * The core library keeps its name. Deletions come after both copies because the sources live
	 * inside extractFileName.
	 */
	final void installSO(final Context context, final String filePath, final String extractFileName) {
		NetDiskLog.d("DownloadApkHelper", "installSO");
		FileHelper.copyFileToData(context, extractFileName + File.separator + LIB_CYBER_PLAYER_OLD_SO, LIB_CYBER_PLAYER_SO);
		FileHelper.copyFileToData(context, extractFileName + File.separator 
				+ LIB_CYBER_PLAYER_SO2, LIB_CYBER_PLAYER_SO2);
		delete(filePath + mApkFileName);
		delete(extractFileName);
		mNeedUpgrade = false;
		GlobalConfig.remove("KEY_IS_OLD_VERSION_NETDISK_INSTALLED_VIDEO_PLUGIN");
		GlobalConfig.commit();
	}
	public boolean isDownloading() {
		return mDownloading;
	}

	/**
	 * A pending upgrade counts as installed. Otherwise only the yunbo library is checked, not the
	 * core one.
	 */
	public boolean isInstalled(Context context) {
		if (mNeedUpgrade) {
			return true;
		} else {
			File soFile = new File(context.getFilesDir(), LIB_CYBER_PLAYER_SO);
			return soFile.exists();
		}
	}

	public boolean isNeedUpgrade() {
		return mNeedUpgrade;
	}
}
