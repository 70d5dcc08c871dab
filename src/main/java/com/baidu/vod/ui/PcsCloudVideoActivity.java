/*
 * Shows the cloud video rows of PCSController's content provider in a pull-down list, sorted by
 * sortOrder, and plays or downloads a chosen row. onCreate asks PCSController to fetch the list
 * with resultReceiver; on success initCloudLoader loads a cursor that onLoadFinished hands to
 * VideoListAdapter. A download tap in routerDownload reads the row, opens progressDialog and calls
 * getVideoLocalPath, whose receiver then calls startVideoPlayer or downloadVideo. The URL receiver
 * and startVideoPlayer act only while progressDialog is showing, and lastDownloadId is reset to -1
 * when the dialog is cancelled in onDestroy or after a failed URL lookup.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.plugin.videoplayer.VideoURL;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.activity.VodProgressDialog;
import com.baidu.vod.ui.controller.PCSController;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.PersonalConfig;

import java.io.File;

public class PcsCloudVideoActivity extends FragmentActivity implements LoaderCallbacks<Cursor> {

	PullDownListView pullDownListView = null;
	private ListView videoListView;

	private VideoListAdapter videoAdapter;
	LinearLayout contentLayout = null;
	/**
	 * Cleared by the list receiver whenever a fetch result arrives.
	 */
	boolean loading = false;
	/**
	 * Loader id; onCreateLoader builds a loader only for this id and returns null for any other.
	 */
	public static final int CLOUD_VIDEO_LOADING = 1;

	/**
	 * Both orders are SQL ORDER BY clauses used by the list loader and by the query in
	 * routerDownload; the two must sort alike so that a row's list position names the same row in
	 * both.
	 */
	public static final String CLOUD_ORDER_NAME = "file_name COLLATE LOCALIZED ASC";
	public static final String CLOUD_ORDER_TIME = "server_mtime DESC";
	/**
	 * Overwritten in onCreate from PersonalConfig, with CLOUD_ORDER_TIME as the default argument.
	 */
	String sortOrder = CLOUD_ORDER_TIME;

	PopupWindow menuPopup;
	private SortOptionAdapter popupAdapter;
	VodProgressDialog progressDialog;
	private CloudVideoRouterHelper downloadHelper = null;
	/**
	 * Static, so the one-second double-click window is shared by every instance of this activity.
	 */
	private static long lastClickTime;
	/** 最近一次路由查询返回的任务id，对话框取消时置为-1 **/
	static long lastDownloadId;

	/**
	 * Keeps only the last path segment, then drops the text after the final dot. "/a/movie.mp4"
	 * gives "movie"; a name with no dot, such as "/a/README", is kept whole.
	 */
	private String getNameWithoutExtension(String fileName) {
		fileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
		int extPos = fileName.lastIndexOf('.');
		String nameExcludeExt = (-1 != extPos) ? fileName.substring(0, extPos)
				: fileName;
		return nameExcludeExt;
	}

	/**
	 * Called by the URL receiver for action 0; builds the player intent from the server path, the
	 * direct link and the saved play position.
	 */
	final void startVideoPlayer(final String path, final String dlink,
			final String fsid, final long fileSize) {
		// Returns silently if the dialog was dismissed while the URL was being fetched.
		if(progressDialog == null || !progressDialog.isShowing()){
			return;
		}
		// 不需要在播放片源的时候显示对话框，点击一次就取消对话框
		if (progressDialog != null) {
			progressDialog.cancel();
		}

		// Stays 0 when no play record exists for this fsid.
		int playType = 0;
		int screenWidth = DeviceDisplayUtils.getScreenWidth();
		int screenHeight = DeviceDisplayUtils.getScreenHeigth();
		// The shorter screen side becomes the smooth-play rate: a 1920x1080 screen, in either
		// orientation, gives 1080.
		if (screenWidth > screenHeight) {
			screenWidth = screenHeight;
		}
		int mea_rate = screenWidth;
		String smoothURL = VideoURL.getSmoothPlayPath(AccountUtils
				.getInstance().getBduss(), mea_rate, path);

		Cursor cursor = null;
		try {
			cursor = PlayRecordUtil.getOnLinePlayRecord(PcsCloudVideoActivity.this,
							fsid, 1, "");
			// Only the first record's last_played value is used.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				playType = cursor.getInt(cursor.getColumnIndex("last_played"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 读取播放记录失败时不启动播放
			return;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// FILE_NAME keeps the extension while video.name drops it: "/a/movie.mp4" gives
		// "movie.mp4" and "movie".
		startActivity(new Intent(PcsCloudVideoActivity.this, VideoPlayerActivity.class)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.FSID", fsid)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.from", 1)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK", dlink)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.SMOOTH", smoothURL)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.LASTPLAYED", playType)
				.putExtra("com.baidu.netdisk.video.name",
						getNameWithoutExtension(path))
				.putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
						path.substring(path.lastIndexOf(File.separator) + 1))
				.putExtra("com.baidu.netdisk.plugin.videoplayer.pcsvideo", true)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", path)
				.putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_SIZE", fileSize)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Must run after onCreate has looked up contentLayout, pullDownListView and videoListView,
	 * which it dereferences.
	 */
	private void bindListeners() {
		Button sortButton = (Button) contentLayout
				.findViewById(R.id.cloud_sort_btn);
		TextView searchButton = (TextView) contentLayout
				.findViewById(R.id.cloud_search_btn);

		sortButton.setOnClickListener(new PopupAnchorClickListener(this, sortButton));
		searchButton.setOnClickListener(new SearchClickListener(this));

		// 设置下拉更新回调
		pullDownListView.setOnRefreshListener(refreshListener);
		// 列表项点击监听
		videoListView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.pcs_video_list);
		pullDownListView = (PullDownListView) findViewById(R.id.pull_up_view);
		videoListView = (ListView) findViewById(android.R.id.list);
		contentLayout = (LinearLayout) findViewById(R.id.headerview_search);
		// Read before the fetch so the loader created once the list arrives sorts by the saved
		// order.
		sortOrder = PersonalConfig.getString("key_pcs_cideo_sort", CLOUD_ORDER_TIME);
		YunboTabActivity.setPlayPcsActivity(this);
		PCSController.instance(this).getCloudVideos(resultReceiver, true);
		initPopupMenu();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Called by the URL receiver for action 1; the helper is created on first use and reused, and
	 * the id returned by its route lookup is kept in lastDownloadId.
	 */
	final void downloadVideo(final String path, String dlink, String fsid,
			long fileSize) {
		if (downloadHelper == null) {
			downloadHelper = new CloudVideoRouterHelper(this);
		}
		if (downloadHelper != null) {
			lastDownloadId = downloadHelper.startRouteLookup(this, dlink, path, fsid, fileSize);
		}
	}

	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// 1秒内的重复点击视为快速双击
		if (0 < timeD && timeD < 1000L) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	private void initPopupMenu() {
		LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(this);
		LinearLayout popupLayout = (LinearLayout) inflater.inflate(
				R.layout.pullpopupwindow, null);
		ListView popupList = (ListView) popupLayout.findViewById(R.id.popupList);
		popupList.setFocusable(false);

		String[] sortOptions = new String[2];
		sortOptions[0] = getResources().getString(R.string.sort_by_time);
		sortOptions[1] = getResources().getString(R.string.sort_by_name);
		popupAdapter = new SortOptionAdapter( PcsCloudVideoActivity.this);
		popupAdapter.setSortOptions(sortOptions);
		popupList.setAdapter(popupAdapter);

		menuPopup = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setBackgroundDrawable( PcsCloudVideoActivity.this.getResources().getDrawable(
						R.drawable.menu_bg));
		menuPopup.setOnDismissListener(new PopupDismissListener(this));

		popupList.setOnItemClickListener(new CloudVideoSortListener(this));
	}

	// 下拉更新回调
	private PullDownListView.OnRefreshListener refreshListener = new CloudVideoRefreshListener(this);

	// 初始化加载管理器，如果不存在则创建，否则重新将其唤醒
	final void initCloudLoader() {
		// No loader yet creates one; a stopped loader is restarted through onCreateLoader, which
		// picks up the current sortOrder; a running loader is reloaded with the sort order it was
		// built with.
		Loader<Cursor> cursorLoader = getSupportLoaderManager().getLoader(CLOUD_VIDEO_LOADING);
		if (cursorLoader == null) {
			getSupportLoaderManager().initLoader(CLOUD_VIDEO_LOADING, null, PcsCloudVideoActivity.this);
		} else if (!cursorLoader.isStarted()) {
			getSupportLoaderManager().restartLoader(CLOUD_VIDEO_LOADING, null, PcsCloudVideoActivity.this);
		} else {
			cursorLoader.forceLoad();
		}
	}

	/**
	 * The Handler is created while the activity is constructed, on the main thread, so list
	 * results are delivered there.
	 */
	final ResultReceiver resultReceiver = new PcsCloudVideoActivity$VideoListResultReceiver(this, new Handler());

	// 云视频列表获取完毕后的回调
	public void onVideoList() {
		initCloudLoader();
		PCSController.instance(this).cancelLoadingShow();
	}

	// 下载按钮的点击回调，按钮的tag为列表位置
	public void routerDownload(View view) {
		if (isFastDoubleClick()) {
			return;
		}
		// A new dialog is made on each accepted tap; the URL receiver and startVideoPlayer read
		// this field to decide whether to continue.
		progressDialog = new VodProgressDialog(this);
		progressDialog.setTitle(R.string.loading);
		progressDialog.setMessage(R.string.get_source);
		progressDialog.show();

		String path = null;
		String fsid = null;
		long fileSize;
		Cursor cursor = null;
		try {
			// Re-queries the provider with the list's sortOrder so the position stored in the
			// button tag points at the row the user saw.
			cursor = PcsCloudVideoActivity.this.getContentResolver().query(
					PCSController.CLOUD_CONTENT_URI,
					PCSController.CLOUD_COLUMNS, null, null, sortOrder);
			if (cursor == null) {
				progressDialog.cancel();
				return;
			}

			// The tag must be an Integer row position. An exception here sets fileSize to 0; if it
			// came before path was read, path stays null and the failure branch below runs.
			cursor.moveToPosition((Integer) view.getTag());
			path = cursor.getString(cursor
					.getColumnIndex("server_path"));
			fsid = cursor.getString(cursor
					.getColumnIndex("fid"));
			fileSize = cursor.getLong(cursor
					.getColumnIndex("file_size"));
		} catch (Exception e) {
			e.printStackTrace();
			fileSize = 0L;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Action 1 routes the reply to downloadVideo; the dialog stays open while the URL is
		// fetched.
		if (!TextUtils.isEmpty(path)) {
			getVideoLocalPath(path, fsid, fileSize, 1);
		} else {
			progressDialog.cancel();
			ToastHelper.showToast(R.string.get_download_url_fail);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		Loader<Cursor> cursorLoader = null;
		switch (id) {
		case CLOUD_VIDEO_LOADING:
			cursorLoader = new CursorLoader(this, PCSController.CLOUD_CONTENT_URI,
					PCSController.CLOUD_COLUMNS, null, null, sortOrder);
			break;
		}
		return cursorLoader;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PCSController.instance(this).cancelLoadingShow();
		
		// Cancelling here also turns any late URL result into a no-op, since the receiver checks
		// isShowing.
		if (progressDialog != null) {
			progressDialog.cancel();
			lastDownloadId = -1L;
		}
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader, Cursor cursor) {
		// The first non-null cursor creates the adapter; later ones are swapped in through
		// changeCursor. A null cursor leaves the current list as it is.
		if(cursor != null) {
			if (videoAdapter != null) {
                videoAdapter.changeCursor(cursor);
            } else {
                videoAdapter = new VideoListAdapter(this, cursor);
                videoListView.setAdapter(videoAdapter);
            }
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Detaches the cursor the loader is about to release.
		if(videoAdapter != null) {
		    videoAdapter.changeCursor(null);
		}
	}

	/**
	 * Only videoPath is sent to FileSystemServiceHelper; fsid, fileSize and actionType travel in a
	 * fresh receiver per call, whose Handler belongs to the thread that called this method.
	 */
	public void getVideoLocalPath(final String videoPath, String fsid, long fileSize, final int actionType) {
		FileSystemServiceHelper.getVideoPlayUrl(getApplicationContext(),
				new PcsCloudVideoActivity$GetVideoPlayUrlResultReceiver(this, new Handler(),
						videoPath, fsid, fileSize, actionType),
				videoPath);
	}
}
