/*
 * Searches cloud video records by file name and starts playback or a route download for a chosen
 * result. A search from the button or the Enter key escapes the keyword for a SQL LIKE pattern and
 * restarts a CursorLoader over the cloud content provider. Its cursor feeds the list adapter and
 * toggles the empty view. routerDownload re-runs the same query to read the row at a view's tag
 * position, then asks FileSystemServiceHelper for a play URL through a ResultReceiver. Depending
 * on its mode, the receiver either launches the video player or hands the URL to the route
 * download helper. The shared progressDialog gates the receiver: results are acted on only while
 * that dialog is showing.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.plugin.videoplayer.VideoURL;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.activity.VodProgressDialog;
import com.baidu.vod.ui.controller.PCSController;
import com.baidu.vod.ui.widget.SearchEditText;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.PersonalConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PcsVideoSearchActivity extends FragmentActivity implements LoaderCallbacks<Cursor>,
        OnClickListener, OnEditorActionListener {
    /**
     * Loader id used with the support LoaderManager; onCreateLoader builds a loader only for this
     * id.
     */
    public static final int CLOUD_VIDEO_LOADING = 1;

    public static final String CLOUD_ORDER_TIME = "server_mtime DESC";

    public static final String CLOUD_ORDER_NAME = "file_name COLLATE LOCALIZED ASC";

    /*** 当前搜索条件 */
    private String mKeyWord = "";

    /*** 控制搜索界面的消失 */
    private ImageView mBackImageView;

    /*** 控制点击搜索, 输入法的action键可以搜索 */
    private ImageButton mSearchImageBtn;

    /** 路由下载任务的id */
    static long taskId;

    /** 视频列表 */
    private ListView mVideoListView;

    /** 当前的Adapter */
    private VideoListAdapter mVideoListAdapter;

    /** 搜索条件的输入 */
    SearchEditText mSearchInput;

    /**
     * ORDER BY clause shared by the loader and routerDownload's direct query; both must use the
     * same order so a row position means the same record in each cursor.
     */
    private String sortOrder = CLOUD_ORDER_TIME;

    private TextView mEmptyView;

    /**
     * Created lazily by requestPlayUrl the first time a route lookup is needed.
     */
    private VideoSearchDownloadHelper mVideoSearchDownloadHelper = null;

    /**
     * Every callback is empty, so typing alone never starts a search; only the search button or
     * the Enter key does.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

    }

    private TextWatcher mSearchTextWatcher = new SearchTextWatcher();

    /***
     *
     * @Function Escape keyword argument in all search filter lists.
     * @param argument
     * @return argument with escaped Queries
     */
    private String escapeLikeArgument(String argument) {
        // '/' is the LIKE escape character, so it has to be escaped first
        argument = argument.replace("/", "//");
        if (argument.contains("%")) {
            argument = argument.replace("%", "/%");
        }
        if (argument.contains("_")) {
            argument = argument.replace("_", "/_");
        }
        // Doubling the quote keeps it inside the single-quoted literal built in onCreateLoader and
        // routerDownload. For example, 50%_a/b'c becomes 50/%/_a//b''c.
        if (argument.contains("'")) {
            argument = argument.replace("'", "''");
        }

        return argument;
    }

    /**
     * Static, so the double-click window is shared by every instance of this activity.
     */
    private static long lastClickTime;
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only accepted clicks update lastClickTime. If a click is accepted at 5000 ms, one at
        // 5600 is rejected, and one at 6100 is accepted because 1100 is not below 1000. A zero or
        // negative gap, such as after a clock change, is also accepted.
        if (0 < timeD && timeD < 1000) {
            // 误差在1000以内,可以自由调节
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * The progress dialog is cancelled first, so it is gone even when the play record lookup fails
     * and no player starts.
     */
    final void startVideoPlayer(String path, String dlink, String fsid) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        int currentWidth = DeviceDisplayUtils.getScreenWidth();
        int currentHeight = DeviceDisplayUtils.getScreenHeigth();

        // The shorter screen side is passed, so 1080x1920 gives 1080 in either orientation.
        String smoothUrl = VideoURL.getSmoothPlayPath(AccountUtils.getInstance().getBduss(), currentWidth > currentHeight
                ? currentHeight : currentWidth, path);
        int lastPlayedTime = 0;
        Cursor cursor = null;
        try {
            // Only the first row's last_played value is used; with no record the player resumes
            // from 0.
            cursor = PlayRecordUtil.getOnLinePlayRecord(this, fsid, 1, "");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int lastPlayedIndex = cursor.getColumnIndex("last_played");
                lastPlayedTime = cursor.getInt(lastPlayedIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup ends here without launching the player.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.FSID", fsid);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.from", 1);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK", dlink);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.SMOOTH", smoothUrl);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.LASTPLAYED", lastPlayedTime);
        intent.putExtra("com.baidu.netdisk.video.name",
                getFileNameWithoutExtension(path));
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                path.substring(path.lastIndexOf(File.separator) + 1));
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.pcsvideo", true);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", path);
        // Needed if this is ever called with a non-activity context; here it also starts the
        // player in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Starts a route lookup for the file and keeps the returned task id in the static taskId,
     * which the receiver sets to -1 on failure.
     */
    final void requestPlayUrl(String name, String path, String fsid,
            long size) {
        if (mVideoSearchDownloadHelper == null) {
            mVideoSearchDownloadHelper = new VideoSearchDownloadHelper(this);
        }

        if (mVideoSearchDownloadHelper != null) {
            taskId = mVideoSearchDownloadHelper.startRouteLookup(this, path, name, fsid, size);
        }
    }

    /**
     * A name with no dot is kept whole. For example, /a/movie.mp4 gives movie and /a/movie gives
     * movie, while /a/.hidden gives "".
     */
    private String getFileNameWithoutExtension(String fullFileName) {
        String fileName = fullFileName.substring(fullFileName.lastIndexOf(File.separator) + 1);
        String name = fileName;
        int dotIndex = fileName.lastIndexOf('.');
        if (-1 != dotIndex) {
            name = fileName.substring(0, dotIndex);
        }
        return name;
    }

    private void initViews() {
        // The stub must be inflated before the findViewById calls below, since the search views
        // live in its layout; initViews runs once, from onCreate.
        ViewStub viewStub = (ViewStub)findViewById(R.id.video_search);
        viewStub.inflate();
        mBackImageView = (ImageView) findViewById(R.id.search_exit);
        mBackImageView.setOnClickListener(this);

        mSearchInput = (SearchEditText) findViewById(R.id.searchInput);
        mSearchImageBtn = (ImageButton) findViewById(R.id.search_click);
        mSearchImageBtn.setOnClickListener(this);
        mVideoListView = (ListView) findViewById(R.id.search_result_listview);
        // The adapter is still null at this point; onLoadFinished creates and attaches it on the
        // first load.
        mVideoListView.setAdapter(mVideoListAdapter);

        // Its visibility is switched by hand in onLoadFinished rather than through setEmptyView.
        mEmptyView = (TextView) findViewById(R.id.empty_view);

        mSearchInput.setGravity(Gravity.CENTER_VERTICAL);
        mSearchInput.setBackgroundResource(R.drawable.home_search_bar_bg);
        mSearchInput.addTextChangedListener(mSearchTextWatcher);
        mSearchInput.setOnClickListener(this);
        mSearchInput.setOnEditorActionListener(this);

    }

    /**
     *
     * @Function Set the item click listener of the result ListView.
     */
    private void setItemClickListener() {
        mVideoListView.setOnItemClickListener(new VideoSearchItemClickListener(this));
    }

    private void performSearch() {
        // An empty or whitespace-only input returns early, leaving the previous keyword and
        // results in place.
        String keyword = mSearchInput.getText().toString().trim();
        // 搜索框为空，不进行搜索
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // mKeyWord must be set before the loader restarts, because onCreateLoader and
        // routerDownload both build their selection from it.
        mKeyWord = escapeLikeArgument(keyword);

        // 如果当前正处于搜索状态，先取消上次未完成的搜索，然后进行新的搜索
        if (getSupportLoaderManager().getLoader(
                CLOUD_VIDEO_LOADING) != null) {
            // 停止视频的loader
            getSupportLoaderManager().getLoader(
                    CLOUD_VIDEO_LOADING).reset();
        }

        // reset stops an existing loader, so restartSearchLoader takes its restartLoader branch
        // and a loader is built with the new keyword.
        restartSearchLoader();
    }

    /**
     * The selection is fixed when onCreateLoader builds a loader, so only initLoader or
     * restartLoader picks up a new mKeyWord; forceLoad reruns an already started loader with the
     * selection it was created with.
     */
    private void restartSearchLoader() {
        Loader<Cursor> loader = getSupportLoaderManager().getLoader(
                CLOUD_VIDEO_LOADING);
        if (loader == null) {
            getSupportLoaderManager().initLoader(CLOUD_VIDEO_LOADING, null, this);
        } else {
            if (loader.isStarted()) {
                loader.forceLoad();
            } else {
                getSupportLoaderManager().restartLoader(CLOUD_VIDEO_LOADING, null, this);
            }
        }
    }

    /**
     * @function hide the soft keyboard
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window supplies the token; the list view is used here.
        inputMethodManager.hideSoftInputFromWindow(mVideoListView.getWindowToken(), 0);
    }

    /**
     * Carries the file's path, id and size to the service reply. Mode 0 plays the first URL, and
     * mode 1 sends it to the route download helper.
     */
    private class GetVideoPlayUrlResultReceiver extends ResultReceiver {
        private String path;

        private long fileSize;

        private String fid;

        private int mode = 0;

        public GetVideoPlayUrlResultReceiver(Handler handler, String path,
                String fid, long fileSize, int mode) {
            super(handler);
            this.path = path;
            this.fid = fid;
            this.fileSize = fileSize;
            this.mode = mode;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            NetDiskLog.d("PcsCloudVideo", "GetVideoPlayUrlResultReceiver===============" + resultCode);
            // Replies that arrive after the dialog was dismissed are ignored, and taskId is left
            // as it was.
            if (progressDialog != null && progressDialog.isShowing()) {
                switch (resultCode) {
                    case 1:
                        List<String> urlList = new ArrayList<String>();
                        // Only the first URL in the list is used; a missing or empty list is
                        // handled like a failure.
                        urlList = resultData.getStringArrayList("com.baidu.vod.EXTRA_RESULT");
                        if (urlList != null && urlList.size() > 0) {
                            String url = urlList.get(0);
                            if (mode == 0) {
                                startVideoPlayer(path, url, fid);
                            } else if (mode == 1) {
                                requestPlayUrl(path, url, fid, fileSize);
                            }
                        } else {
                            // 弹窗提示用户网络错误
                            ToastHelper.showToast(R.string.get_download_url_fail);
                            progressDialog.cancel();
                            taskId = -1;
                        }
                        break;
                    // Code 2 reports failure. Any other code matches no case and leaves the dialog
                    // showing.
                    case 2:
                        // 弹窗提示用户网络错误
                        ToastHelper.showToast(R.string.get_download_url_fail);
                        if (progressDialog != null) {
                            progressDialog.cancel();
                            taskId = -1;
                        }
                        break;
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcs_cloudfile_manager);
        // Reads the saved sort order under its config key, falling back to newest-first by server
        // modification time.
        sortOrder = PersonalConfig.getString("key_pcs_cideo_sort",
                CLOUD_ORDER_TIME);
        initViews();
        setItemClickListener();

    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a thread with one,
     * normally the main thread, and results are delivered there. Callers must show progressDialog
     * first or the receiver drops the result.
     */
    public void getVideoLocalPath(String path, String fsid, long fileSize, int mode) {
        Handler handler = new Handler();
        ResultReceiver resultReceiver = new GetVideoPlayUrlResultReceiver(
                handler,
                path,
                fsid,
                fileSize,
                mode);
        FileSystemServiceHelper.getVideoPlayUrl(getApplicationContext(),
                resultReceiver, path);
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        switch (id) {
            case CLOUD_VIDEO_LOADING:
                // For the keyword 50% the escaped value 50/% gives file_name Like '%50/%%' escape
                // '/', matching names that contain 50% anywhere.
                String selection = "file_name Like '%" + mKeyWord + "%' escape '/' ";
                loader = new CursorLoader(this, PCSController.CLOUD_CONTENT_URI, PCSController.CLOUD_COLUMNS,
                        selection, null, sortOrder);

                break;
        }
        // Any other id yields null.
        return  loader;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.support.v4.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // A null cursor and a zero-row cursor both show the empty view.
        if (c != null && c.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        if (mVideoListAdapter != null) {
            mVideoListAdapter.changeCursor(c);
        } else {
            mVideoListAdapter = new VideoListAdapter(this,
                    c);
            mVideoListView.setAdapter(mVideoListAdapter);
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.support.v4.content.Loader)
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mVideoListAdapter != null) {
            // Detaches the cursor the loader is about to release so the list stops reading it.
            mVideoListAdapter.changeCursor(null);
        }
    }


    /* (non-Javadoc)
     * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Editor actions without a key event do nothing; only an Enter key event searches.
        // Returning false lets the default handling continue.
        if (event == null) {
        } else {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                performSearch();
                hideKeyboard();
            }
        }
        return false;
    }

    /**
     * Shared by routerDownload, startVideoPlayer and the result receiver, which checks that it is
     * showing before acting.
     */
    VodProgressDialog progressDialog;

    /**
     * Resolves a play URL for the result row whose position is stored as an Integer in the view's
     * tag, then starts a route download through the receiver in mode 1.
     */
    public void routerDownload(View view) {
        if (isFastDoubleClick()) {
            return;
        }
        // The dialog is shown before the query, since the receiver acts only while it is showing.
        progressDialog = new VodProgressDialog(this);
        progressDialog.setTitle(R.string.download_path_router_tilte);
        progressDialog.setMessage(R.string.download_path_router_message);
        progressDialog.show();

        String fid = null;
        long fileSize = 0;
        String filePath = null;
        Cursor cursor = null;
        try {
            // Same selection and sortOrder as the loader, so the tag position matches the list
            // row, provided the data has not changed between load and click.
            String selection = "file_name Like '%" + mKeyWord + "%' escape '/' ";
            cursor = getContentResolver().query(PCSController.CLOUD_CONTENT_URI,
                    PCSController.CLOUD_COLUMNS, selection, null, sortOrder);
            if (cursor == null) {
                progressDialog.cancel();
                return;
            }
            // An out-of-range or missing tag makes the reads below throw; the catch leaves
            // filePath null, and the failure toast follows.
            cursor.moveToPosition((Integer)view.getTag());

            filePath = cursor.getString(cursor.getColumnIndex("server_path"));
            fid = cursor.getString(cursor.getColumnIndex("fid"));
            fileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty server path, whether from a failed read or a row without one, cancels the
        // dialog and shows the failure toast.
        if (!TextUtils.isEmpty(filePath)) {
            getVideoLocalPath(filePath, fid, fileSize, 1);
        } else {
            progressDialog.cancel();
            ToastHelper.showToast(R.string.get_download_url_fail);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_exit:
                // The keyboard is hidden after the back action so it does not stay open over the
                // previous screen.
                onBackPressed();
                hideKeyboard();
                break;
            case R.id.search_click:
                performSearch();
                break;

            default:
                break;
        }
    }
}
