/*
 * Builds requests for a background service and runs the network calls that service depends on. The
 * static methods first check connectivity through a lazily created NetworkException that all
 * callers share. If the device is offline, they send result code 2 with the
 * "com.baidu.vod.ERROR_NETWORK" flag to the ResultReceiver and stop there. Otherwise they start
 * FileSystemService with an action string, the bduss value from AccountUtils and the receiver as
 * extras, and the service replies through that receiver. The instance methods each wrap one
 * FileSystemApi call, log the checked exceptions they catch, and turn failure into -1 or null.
 */
package com.baidu.vod.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.io.FileSystemApi;
import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.ShortUrlInfoResponse;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.io.model.filesystem.AccountThirdInfo;
import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.network.NetworkException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class FileSystemServiceHelper {

	/**
	 * Log tag used by every NetDiskLog call below.
	 */
	private static final String				TAG				= "FileSystemServiceHelper";

	/**
	 * Public sentinel for a missing numeric result; the methods below return the literal -1 rather
	 * than this constant.
	 */
	public static final int					INVALID_RESULT	= -1;

	/**
	 * Set only by the one-argument constructor; getCategoryFileListCount reads it to get a
	 * ContentResolver, so it needs an instance built with a non-null Context.
	 */
	private Context				context;

	/**
	 * Created on the first checkNetwork call from that call's Context, then reused by every later
	 * call in the process whatever Context they pass.
	 */
	private static NetworkException	networkException;

	/**
	 * Leaves context null, so only the methods that never touch the context field may be used on
	 * such an instance.
	 */
	public FileSystemServiceHelper() {

	}

	public FileSystemServiceHelper(Context context) {
		this.context = context;
	}

	/**
	 * Because of short-circuit evaluation the network is checked first, so an offline device still
	 * notifies the receiver. An empty or null text returns false with no message to the receiver.
	 */
	private static boolean checkNetworkAndText(Context context,
			ResultReceiver resultReceiver, String text) {
		return checkNetwork(context, resultReceiver)
				&& !TextUtils.isEmpty(text);
	}

	/**
	 * Returns true when the network is usable. On failure it sends result code 2 with the boolean
	 * key set to true, so isNetWorkError can recognise the reply; a null receiver just gets no
	 * reply.
	 */
	private static boolean checkNetwork(Context context,
			ResultReceiver resultReceiver) {
		if (networkException == null) {
			networkException = new NetworkException(context);
		}
		if (!networkException.checkNetworkExceptionNoTip()) {
			if (resultReceiver != null) {
				Bundle resultData = new Bundle();
				resultData.putBoolean("com.baidu.vod.ERROR_NETWORK", true);
				resultReceiver.send(2, resultData);
			}
			return false;
		}
		return true;
	}

	/**
	 * Delegates with type 0, dir "", page 1, root 1, fid "" and subtitles off; the subtitle
	 * variant below differs only in the final flag.
	 */
	public static void getShortUrlInfo(Context context,
			ResultReceiver resultReceiver, String shortUrl) {
		getShortUrlInfo(context, resultReceiver, shortUrl, 0, "", 1, 1, "",
				false);
	}

	public static void getShortUrlInfoWithSubtitle(Context context,
			ResultReceiver resultReceiver, String shortUrl) {
		getShortUrlInfo(context, resultReceiver, shortUrl, 0, "", 1, 1, "",
				true);
	}

	/**
	 * Sends the fid under the same extra key ("EXTRA_SHORT_FID") that getShortUrlInfo uses, so the
	 * service must read it under that name for this action.
	 */
	public static void getSubUrl(Context context,
			ResultReceiver resultReceiver, String fid) {
		if (checkNetwork(context, resultReceiver)) {
			NetDiskLog.d(TAG, "getSubUrl start for service");
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_SUB_URL_INFO")
					.putExtra("com.baidu.vod.extra.BDUSS",
							AccountUtils.getInstance().getBduss())
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_SHORT_FID", fid));
		}
	}

	/**
	 * Sends the URL under the play-detail server-URL extra key, the same key getVideoPlayDetailUrl
	 * uses; only the action string tells the two requests apart.
	 */
	public static void getCommonVideoFileSize(Context context,
			ResultReceiver resultReceiver, String serviceUrl) {
		if (checkNetwork(context, resultReceiver)) {
			NetDiskLog.d(TAG, "getCommonVideoFileSize start for service url: " + serviceUrl);
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_COMMON_VIDEO_FILE_SIZE")
					.putExtra("com.baidu.vod.extra.BDUSS",
							AccountUtils.getInstance().getBduss())
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_PLAY_DETAIL_SERVERURL", serviceUrl));
		}
	}
	
	/**
	 * Unlike the getVideoPlayUrl family, an empty bduss does not stop the request; only
	 * connectivity is checked.
	 */
	public static void getVideoPlayDetailUrl(Context context,
			ResultReceiver resultReceiver, String serverUrl) {
		if (checkNetwork(context, resultReceiver)) {
			NetDiskLog.d(TAG, "getVideoPlayDetailUrl start for service");
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_PLAY_DETAIL_URL_INFO")
					.putExtra("com.baidu.vod.extra.BDUSS",
							AccountUtils.getInstance().getBduss())
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_PLAY_DETAIL_SERVERURL", serverUrl));
		}
	}

	/**
	 * Full form behind both short-URL helpers. Every argument goes out as a separate extra, and
	 * null strings are passed through unchanged.
	 */
	public static void getShortUrlInfo(Context context,
			ResultReceiver resultReceiver, String shortUrl, int type,
			String dir, int page, int root, String fid, boolean isWithSubtitle) {
		if (checkNetwork(context, resultReceiver)) {

			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_SHORT_URL_INFO")
					.putExtra("com.baidu.vod.extra.BDUSS",
							AccountUtils.getInstance().getBduss())
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_SHORT_URL", shortUrl)
					.putExtra("com.baidu.vod.EXTRA_SHORT_TYPE", type)
					.putExtra("com.baidu.vod.EXTRA_SHORT_DIR", dir)
					.putExtra("com.baidu.vod.EXTRA_SHORT_PAGE", page)
					.putExtra("com.baidu.vod.EXTRA_SHORT_ROOT", root)
					.putExtra("com.baidu.vod.EXTRA_SHORT_FID", fid)
					.putExtra("com.baidu.vod.EXTRA_IS_WITH_SUBTITLE", isWithSubtitle));
		}
	}

	/**
	 * Both overloads fill in the missing values: this one turns subtitles on, the other passes ""
	 * as shareUrl and turns them off.
	 */
	public static void getShareListByRootPathWithSubtitle(Context mContext,
			ResultReceiver resultReceiver, String shareUrl, String uk,
			String shareId) {
		getShareListByRootPath(mContext, resultReceiver, shareUrl, uk, shareId,
				true);
	}

	public static void getShareListByRootPath(Context mContext,
			ResultReceiver resultReceiver, String uk, String shareId) {
		getShareListByRootPath(mContext, resultReceiver, "", uk, shareId,
				false);
	}

	/**
	 * The bduss value is read once before the intent is built, so the service gets the account
	 * state as it was at call time.
	 */
	public static void getShareListByRootPath(Context context,
			ResultReceiver resultReceiver, String shareUrl, String uk,
			String shareId, boolean isWithSubtitle) {

		if (checkNetwork(context, resultReceiver)) {
			String bduss = AccountUtils.getInstance().getBduss();
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_GET_SHARE_LIST_BY_ROOT")
					.putExtra("com.baidu.vod.EXTRA_UK", uk)
					.putExtra("com.baidu.vod.EXTRA_SHARE_ID", shareId)
					.putExtra("com.baidu.vod.extra.BDUSS", bduss)
					.putExtra("com.baidu.vod.EXTRA_SHARE_URL", shareUrl)
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_IS_WITH_SUBTITLE",
							isWithSubtitle));
		}
	}

	/**
	 * Pulls out the parcelable list the service puts under "EXTRA_RESULT". It needs a non-null
	 * bundle, and it yields null if the key is absent.
	 */
	public static ArrayList<File> getShareFileListFromBundle(
			Bundle resultData) {
		return resultData
				.getParcelableArrayList("com.baidu.vod.EXTRA_RESULT");
	}

	/**
	 * Takes bduss as an argument instead of reading AccountUtils. The network is checked first, so
	 * an empty bduss is dropped silently only when the device is online.
	 */
	public static void getAccountThirdInfo(Context context,
			ResultReceiver resultReceiver, String bduss) {
		if (checkNetwork(context, resultReceiver) && !TextUtils.isEmpty(bduss)) {
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_GET_ACCOUNT_THIRD_INFO")
					.putExtra("com.baidu.vod.extra.RECEIVER", resultReceiver)
					.putExtra("com.baidu.vod.extra.BDUSS", bduss));
		}
	}

	/**
	 * Wraps the single path in a one-element list, so the service receives the same list extra
	 * type it would for several paths. The action string uses a different prefix from most here,
	 * and the service must match that exact string.
	 */
	public static void getVideoPlayUrl(Context context,
			ResultReceiver resultReceiver, String path) {
		ArrayList<String> paths = new ArrayList<String>(1);
		paths.add(path);
		String bduss = AccountUtils.getInstance().getBduss();
		if (checkNetworkAndText(context, resultReceiver, bduss)) {
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.netdisk.ACTION_GET_VIDEO_FILEMETA")
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putStringArrayListExtra("com.baidu.vod.EXTRA_PATH", paths)
					.putExtra("com.baidu.vod.extra.BDUSS", bduss));
		}
	}

	/**
	 * These three update requests share one pattern: read bduss, require connectivity and a
	 * non-empty bduss, then start the service with just the action, the credentials and the
	 * receiver (plus the category here).
	 */
	public static void updateCategoryResourceList(Context context,
			ResultReceiver resultReceiver, int category) {
		String bduss = AccountUtils.getInstance().getBduss();
		if (checkNetworkAndText(context, resultReceiver, bduss)) {
			context.startService(new Intent(context, FileSystemService.class)
					.setAction(
							"com.baidu.vod.ACTION_UPDATE_CATEGORY_RESOURCE_LIST")
					.putExtra("com.baidu.vod.extra.BDUSS", bduss)
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver)
					.putExtra("com.baidu.vod.EXTRA_RESOURCE_CATEGORY",
							category));
		}
	}

	public static void updateHotResourceList(Context context,
			ResultReceiver resultReceiver) {
		String bduss = AccountUtils.getInstance().getBduss();
		if (checkNetworkAndText(context, resultReceiver, bduss)) {
			context.startService(new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_UPDATE_HOT_RESOURCE_LIST")
					.putExtra("com.baidu.vod.extra.BDUSS", bduss)
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver));
		}
	}

	public static void updateAllCategoryResourceList(Context context,
			ResultReceiver resultReceiver) {
		String bduss = AccountUtils.getInstance().getBduss();
		if (checkNetworkAndText(context, resultReceiver, bduss)) {
			context.startService(new Intent(context, FileSystemService.class)
					.setAction(
							"com.baidu.vod.ACTION_UPDATE_ALL_CATEGORY_RESOURCE_LIST")
					.putExtra("com.baidu.vod.extra.BDUSS", bduss)
					.putExtra("com.baidu.vod.extra.RECEIVER",
							resultReceiver));
		}
	}

	/**
	 * Unlike checkNetworkAndText, an empty bduss is reported to the receiver. It comes back as
	 * code 2 with Bundle.EMPTY, so a caller can tell it from a network failure because
	 * isNetWorkError returns false for it.
	 */
	public static void getCategoryFileList(Context context, ResultReceiver resultReceiver,
			 int category) {
		if(checkNetwork(context, resultReceiver)) {
			String bduss = AccountUtils.getInstance().getBduss();
			if(TextUtils.isEmpty(bduss)) {
				if(null != resultReceiver) {
					resultReceiver.send(2, Bundle.EMPTY);
				}
			} else {
				context.startService(new Intent(context, FileSystemService.class)
				.setAction("com.baidu.vod.ACTION_GET_CATEGORY_FILE_LIST")
				.putExtra("com.baidu.vod.extra.RECEIVER", resultReceiver)
				.putExtra("com.baidu.vod.EXTRA_CATEGORY", category)
				.putExtra("com.baidu.vod.extra.BDUSS", bduss));
			}		
		}
	}
	
	public static void checkUpgrade(Context context, ResultReceiver resultReceiver) {
		if (checkNetwork(context, resultReceiver)) {
			final String deviceId = "00:11:22:33:44:55";
			final String pkgName = context.getPackageName();
			// Fallback sent when the package lookup fails; otherwise it is replaced with the
			// installed versionName.
			String currentVersion = "0.0.1";
			try {
				currentVersion = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The upgrade extras use their own key prefix, and no bduss is attached to this
			// request.
			context.startService(
					new Intent(context, FileSystemService.class)
					.setAction("com.baidu.vod.ACTION_CHECK_UPGRADE")
					.putExtra("com.baidu.void.upgrade.DEVICE_ID", deviceId)
					.putExtra("com.baidu.void.upgrade.PKG_NAME", pkgName)
					.putExtra("com.baidu.void.upgrade.CURRENT_VERSION", currentVersion)
					.putExtra("com.baidu.vod.extra.RECEIVER", resultReceiver));
		}
	}

	/**
	 * Checks only that the key is present, not its value. Any bundle produced by checkNetwork's
	 * failure branch matches; Bundle.EMPTY and service replies without the key do not.
	 */
	public static boolean isNetWorkError(Bundle resultData) {
		return resultData.containsKey("com.baidu.vod.ERROR_NETWORK");
	}

	/**
	 * Builds a fresh FileSystemApi for each call. A null response and each caught exception both
	 * become -1, so callers cannot tell "no version" from "request failed". Exceptions not listed
	 * here reach the caller.
	 */
	long getResourceVersion2(int type, String bduss) {
		try {
			Long result = new FileSystemApi(bduss).getResourceVersion(
					2, type);
			return result != null ? result : -1;
		} catch (KeyManagementException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.w(TAG, "", e);
		}
		return -1;
	}

	/**
	 * Same handling as getResourceVersion2, but with the fixed arguments 1 and 0 instead of 2 and
	 * the caller's type.
	 */
	long getDefaultResourceVersion(String bduss) {
		try {
			Long result = new FileSystemApi(bduss).getResourceVersion(
					1, 0);
			return result != null ? result : -1;
		} catch (KeyManagementException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.w(TAG, "", e);
		}
		return -1;
	}

	/**
	 * Keeps two outcomes apart: a null response from the API becomes an immutable empty list,
	 * while a caught exception returns null. Callers must check for null before iterating and must
	 * not add to the empty list.
	 */
	List<ResourceInfo> getHostResourceInfoes2(String bduss) {
		try {
			List<ResourceInfo> result = new FileSystemApi(bduss)
					.getHostResourceInfoes(0, 100);
			return result == null ? Collections.<ResourceInfo> emptyList()
					: result;
		} catch (KeyManagementException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.w(TAG, "", e);
		}
		return null;
	}

	/**
	 * Same null/empty contract as getHostResourceInfoes2, passing the caller's category with the
	 * fixed arguments 0 and 100.
	 */
	List<ResourceInfo> getCategoryResourceInfoes2(int category, String bduss) {
		try {
			List<ResourceInfo> result = new FileSystemApi(bduss)
					.getCategoryResourceInfoes(category, 0, 100);
			return result == null ? Collections.<ResourceInfo> emptyList()
					: result;
		} catch (KeyManagementException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.w(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.w(TAG, "", e);
		}
		return null;
	}

	/**
	 * Returns the API response directly, so null can mean either a null response or one of the
	 * logged exceptions. UnsupportedOperationException and ParseException are also caught here.
	 */
	ShortUrlInfoResponse fetchShortUrlInfo(String bduss, String shortUrl,
			int contentType, String path, int page, int perPage, String fsids) {
		try {
			return new FileSystemApi(bduss).getShortUrlInfo(shortUrl,
					contentType, path, page, perPage, fsids);
		} catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnsupportedOperationException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (ParseException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return null;
	}

	/**
	 * Catches a narrower set of exceptions than fetchShortUrlInfo; anything outside the five
	 * listed reaches the caller.
	 */
	SubUrlInfoResponse getSubUrlInfo2(String bduss, String fid) {
		try {
			return new FileSystemApi(bduss).getSubUrlInfo(fid);
		}  catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return null;
	}
	
	/**
	 * Returns null after logging any of the listed exceptions, or whatever the API returned.
	 */
	VideoPlayDetail getVideoDetailInfo2(String bduss, String serverUrl) {
		try {
			return new FileSystemApi(bduss).getVideoDetailInfo(serverUrl);
		} catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return null;
	}

	/**
	 * Casts the API list to ArrayList so it can be passed straight into a parcelable list extra.
	 * This works only while getShareListByRootPath returns an ArrayList; any other List type would
	 * throw ClassCastException. A null list becomes a new empty ArrayList, and a caught exception
	 * becomes null.
	 */
	ArrayList<File> fetchShareListByRootPath(String bduss, String shareUrl,
			String uk) {
		try {
			List<File> fileList = new FileSystemApi(bduss)
					.getShareListByRootPath(shareUrl, uk);
			return fileList == null ? new ArrayList<File>()
					: (ArrayList<File>) fileList;
		} catch (KeyManagementException e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Thin wrapper that turns the five caught exceptions into null after logging them.
	 */
	AccountThirdInfo fetchAccountThirdInfo(String bduss) {
		try {
			return new FileSystemApi(bduss).getAccountThirdInfo();
		} catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return null;
	}
	
	/**
	 * An empty or null url returns null without building a FileSystemApi. The handler is passed to
	 * the API unchanged, and the method returns whatever string the API returns for the saved
	 * file.
	 */
	public String getVideoPluginSo(String url, String saveLocation, Handler handler, String bduss) {
		if (!TextUtils.isEmpty(url)) {
			try {
				return new FileSystemApi(bduss).getVideoPluginSoFile(url, saveLocation, handler);
			} catch (KeyManagementException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (UnrecoverableKeyException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (NoSuchAlgorithmException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (KeyStoreException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (ClientProtocolException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (ParseException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (UnsupportedOperationException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (IOException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (JSONException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (RemoteException e) {
				NetDiskLog.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * Parameter order differs from getVideoPluginSo (bduss comes before handler here). An empty
	 * url returns null, and so does any of the ten caught exceptions.
	 */
	public String getAppApk(String url, String saveFolder, String bduss, Handler handler) {
		if (!TextUtils.isEmpty(url)) {
			try {
				return new FileSystemApi(bduss).getAppApk(url, saveFolder, handler);
			} catch (KeyManagementException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (UnrecoverableKeyException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (NoSuchAlgorithmException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (KeyStoreException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (ClientProtocolException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (ParseException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (UnsupportedOperationException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (IOException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (JSONException e) {
				NetDiskLog.e(TAG, "", e);
			} catch (RemoteException e) {
				NetDiskLog.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * The count comes straight from the API call, which is given this instance's ContentResolver
	 * along with the paging, order and cache flags. Each caught exception yields -1, and a null
	 * context field throws before the try block's catch clauses can apply.
	 */
	int getCategoryFileListCount(int category, int page, int recursion, String order, boolean asc, boolean clearCache, int count, String bduss) {
		try {
			FileSystemApi fileSystemApi = new FileSystemApi(bduss);
			return fileSystemApi
					.getCategoryFileList(context.getContentResolver(), category, page, recursion, order, asc, clearCache, count);
		}  catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		}  catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return -1;
	}

	/**
	 * 获取视频播放信息
	 * 
	 * @param paths 路径列表
	 */
	Pair<ArrayList<String>, ArrayList<Integer>> getVideoFileMeta2(List<String> paths, String bduss) {
		// Returns the API pair as-is, or null after logging a caught exception; no empty-pair
		// substitute is made for null.
		try {
			FileSystemApi fileSystemApi = new FileSystemApi(bduss);
			return fileSystemApi
					.getVideoFileMeta(paths);
		}  catch (KeyManagementException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (UnrecoverableKeyException e) {
			NetDiskLog.e(TAG, "", e);
		}  catch (NoSuchAlgorithmException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (KeyStoreException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (ClientProtocolException e) {
			NetDiskLog.e(TAG, "", e);
		} catch (JSONException e) {
			NetDiskLog.e(TAG, "", e);
		}
		return null;
	}
	
	/**
	 * Only builds the intent and does not start it or check the network, so the caller decides
	 * when to send it. bonus and bonus.second must be non-null. putExtras runs last, so any key in
	 * bonus.second overwrites the bduss or "from" extras set just before it.
	 */
	public static Intent getRetryInstallVideoPlugin(Context context, Uri uri, Pair<Integer, Bundle> bonus ) {
		String bduss = AccountUtils.getInstance().getBduss();
		return new Intent(context, FileSystemService.class)
		.setAction("com.baidu.netdisk.ACTION_RETRY_INSTALL_VIDEO_PLUGIN")
		.putExtra("com.baidu.vod.extra.BDUSS", bduss)
		.setData(uri)
		.putExtra("com.baidu.netdisk.plugin.videoplayer.from", bonus.first)
		.putExtras(bonus.second);
	}
}
