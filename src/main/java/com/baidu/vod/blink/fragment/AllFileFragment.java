/*
 * Shows a device's finished downloads in a pull-to-refresh list and loads them through the
 * asynchronous router client once the view exists and a device id is set. mainHandler switches
 * between the list, loading and empty views; onCreateView starts in the loading state and onResume
 * starts the load. In multi-pick mode, checked row ids are kept in selectedIds and each change is
 * reported to the item-check listener. deleteCheckedTask sends one delete request per selected row
 * and removes the rows from the list at once. Before playback, ensureDlnaLink checks the device
 * against the router list and fills a missing play link from dlnaCache, starting a disk scan when
 * the cache has none.
 */
package com.baidu.vod.blink.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.BaiduResponse;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.listener.DownloadChangedListener;
import com.baidu.vod.blink.listener.ItemCheckListener;
import com.baidu.vod.blink.model.RunningTask;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

@SuppressLint("ValidFragment")
public class AllFileFragment extends Fragment {
    /**
     * Set in onCreateView; the load, delete, scan and router-list calls use it.
     */
    private AsyncBaiduRouter routerClient;

    static boolean sInitialized = false;

    /**
     * While null or empty, loadDownloadedFiles does nothing.
     */
    public String mDeviceId;

    private String bduss;

    private Context appContext;

    private View rootView = null;

    PullDownListView pullDownList = null;

    private ListView listView = null;

    /**
     * Created in onCreateView; getAllItemCount returns 0 while it is null.
     */
    DownloadFileAdapter listAdapter;

    /**
     * 选中项变化时的监听回调对象
     */
    ItemCheckListener itemCheckListener;

    /**
     * Bound to the looper of the thread that creates this fragment; view state changes arrive as
     * messages to it.
     */
    Handler mainHandler = new AllFileFragment$MainHandler(this);

    View emptyView = null;

    View loadingView;

    private TextView titleView;

    private TextView hintView = null;

    private final int modeNormal = 0;

    private final int modeMultiPick = 1;

    int selectMode = modeNormal;

    private Toast toast = null;

    private Activity activity;

    private DongleAlert dialog = null;

    /**
     * Delete requests whose client call returned a handle; additions are synchronized on the list
     * itself.
     */
    ArrayList<RunningTask> runningTasks = new ArrayList<RunningTask>();

    /**
     * doScanFileItem starts a scan only while this is null.
     */
    Future<?> scanFuture = null;

    private final int requestTimeout = 10000;

    /**
     * Set at the end of onCreateView, and loadDownloadedFiles does nothing before that.
     */
    private boolean viewReady = false;

    private final int stateEmpty = 0;

    private final int stateShowList = 1;

    private final int stateLoading = 2;

    /**
     * Last load request; stopLoading cancels it, and no new load starts while it is pending.
     */
    Future<?> loadFuture = null;

    /**
     * deleteCheckedTask converts each entry to an int and passes it to the adapter's
     * getDownloadInfo.
     */
    ArrayList<Long> selectedIds = new ArrayList<Long>();

    DownloadChangedListener downloadChangedListener;

    Handler uiHandler = new Handler();

    public AllFileFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        NetDiskLog.d("AllFileFragment","==onCreateView");

        activity = getActivity();
        appContext = getActivity().getBaseContext();
        rootView = inflater.inflate(R.layout.fragment_all_list, container, false);

        loadingView = rootView.findViewById(R.id.loading_frame);

        titleView = (TextView) rootView.findViewById(R.id.film_list_caption);
        titleView.setText(getString(R.string.blink_all_tab));

        pullDownList = (PullDownListView) rootView.findViewById(R.id.lv_all);
        pullDownList.setOnRefreshListener(refreshListener);
        listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(listAdapter);

        emptyView = rootView.findViewById(R.id.refresh);
        emptyView.setOnClickListener(new AllFileRefreshClickListener(this));

        hintView = (TextView) rootView.findViewById(R.id.tv_refresh_hint);
        hintView.setText(R.string.blink_refresh_hint);

        listAdapter = new DownloadFileAdapter(this, getActivity().getApplicationContext());

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new FileItemClickListener(this));

        // Starts in the loading state, which also schedules the 10-second empty-view task.
        mainHandler.obtainMessage(stateLoading).sendToTarget();

        routerClient = AsyncBaiduRouterFactory.getInstance(appContext);

        // Set last, so a load can start only after the client and adapter exist.
        viewReady = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetDiskLog.d("AllFileFragment","enterint onResume");
        // Loads again on every resume; the call does nothing while a load is pending or no device
        // is set.
        startLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 选中所有项
     */
    public void selectedAll() {
        // Adds each row id once and skips those already present; with five rows and one already
        // chosen, four are added. Then it redraws the rows and reports the change.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            Long id = listAdapter.getItemId(i);
            if (!selectedIds.contains(id)) {
                selectedIds.add(id);
            }
        }
        listView.invalidateViews();
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheckChanged();
        }
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setDownloadChangedListener(DownloadChangedListener listener) {
        this.downloadChangedListener = listener;
    }

    /**
     * 设置选中项变化时的监听回调对象
     *
     * @param listener
     *            监听回调对象
     */
    public void setOnItemCheckListener(ItemCheckListener listener) {
        itemCheckListener = listener;
    }

    /**
     * 开始载入文件列表
     */
    public void startLoading() {
        NetDiskLog.d("AllFileFragment","b191==start loading");
        loadDownloadedFiles();
    }

    /**
     * 开始播放视频
     *
     * @param downloadInfo
     *            下载信息
     */
    protected void startPlayVideo(DownloadInfo downloadInfo) {
        NetDiskLog.i("AllFileFragment","b191==start play video");
        String refer = downloadInfo.refer;
        // Runs before videoTitle is read below.
        downloadInfo.restoreTitleWithName();
        String dlna = downloadInfo.dlna;
        String extraId = mDeviceId;
        String filename = downloadInfo.name;
        String fsId = downloadInfo.id;
        String videoTitle = downloadInfo.videoTitle;
        String subURL = "";
        String subMIME = "";
        // Null subtitle fields are sent as empty strings.
        if (downloadInfo.subtitleurl != null) {
            subURL = downloadInfo.subtitleurl;
        }
        if (downloadInfo.subtitlemimetype != null) {
            subMIME = downloadInfo.subtitlemimetype;
        }
        // Without a play link, no player starts and only a log line is written.
        if (!TextUtils.isEmpty(dlna)) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.from", 2)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", refer)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK", dlna)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.key", "")
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.EXTRAID", extraId)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                            filename).putExtra(
                            "com.baidu.netdisk.plugin.videoplayer.FSID", fsId)
                    .putExtra("com.baidu.netdisk.video.name", videoTitle)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.SUBURL", subURL)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.SUBMIMETYPE",
                            subMIME)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE", 2)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            NetDiskLog.d("AllFileFragment"," All file fragment dlink is empty");
        }
    }

    /**
     * 停止载入文件列表
     */
    public void stopLoading() {
        NetDiskLog.d("AllFileFragment","b191==stop loading");
        if (loadFuture != null) {
            // After cancel the future reports isDone, so the next loadDownloadedFiles can start a
            // new request.
            loadFuture.cancel(true);
        }
    }

    /**
     * 切换多选模式
     */
    public void switchMultiPickMode() {
        selectMode = modeMultiPick;
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    /**
     * 切换普通模式
     */
    public void switchNormalMode() {
        selectMode = modeNormal;
        // Leaving multi-pick mode drops the selection but, unlike unSelectedAll, does not notify
        // the listener.
        selectedIds.clear();
        if (listView != null) {
            listView.invalidateViews();
        }
    }

    /**
     * 不选中所有项
     */
    public void unSelectedAll() {
        selectedIds.clear();
        if (listView != null) {
            listView.invalidateViews();
        }
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheckChanged();
        }
    }

    /**
     * 显示toast提醒
     *
     * @param id
     *            提醒内容的资源id
     */
    private void showToast(int id) {
        // One Toast is reused, so a new message replaces the text of the current one.
        if (toast == null) {
            toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        }
        toast.setText(getString(id));
        toast.show();
    }

    /**
     * 删除已下载文件
     *
     * @param info
     *            文件信息
     */
    private void deleteDownloadedFile(DownloadInfo info) {
        // The task is created before the request so the callback can be given it, and it is
        // tracked only if the client returned a handle.
        RunningTask task = new RunningTask(null);
        task.task = routerClient.deleteDownloadedFile(mDeviceId, bduss, info,
                new DeleteDownloadedFileCallback(this, task));
        synchronized (runningTasks) {
            if (task.task != null) {
                runningTasks.add(task);
            }
        }
    }

    private boolean isRouterBound(String deviceId) {
        BaiduResponse routersList = routerClient.getBaiduRouter()
                .getUnBindedRouterList();
        // True only when deviceId appears, in any case, in the list returned by
        // getUnBindedRouterList. A null result counts as not found.
        if (routersList.result != null) {
            for (Object r : (List<?>) routersList.result) {
                if (((RouterInfo) r).deviceId.equalsIgnoreCase(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when playback can go on: the device is in the router list and a play link is
     * present or cached. Otherwise it shows a toast and returns false, and for a missing link it
     * also starts a scan.
     */
    boolean ensureDlnaLink(DownloadInfo downloadInfo) {
        if (!isRouterBound(mDeviceId)) {
            showToast(R.string.blink_router_not_bind);
            return false;
        }
        if (TextUtils.isEmpty(downloadInfo.dlna)) {
            String name = downloadInfo.name;
            // The cache key is the name without its last extension, e.g. "movie.mkv" becomes
            // "movie". A name with no dot is used whole.
            int dotIndex = name.lastIndexOf(".");
            String newName = dotIndex >= 0 ? name.substring(0, dotIndex) : name;
            String dlnaCacheUrl = dlnaCache.get(newName);
            if (!TextUtils.isEmpty(dlnaCacheUrl)) {
                downloadInfo.dlna = dlnaCacheUrl;
                return true;
            } else {
                showToast(R.string.black_getting_dlna_url);
                doScanFileItem();
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a file name without its last extension to a play link for ensureDlnaLink.
     */
    HashMap<String, String> dlnaCache = new HashMap<String, String>();

    final void loadDownloadedFiles() {
        // Only one load runs at a time: calls are ignored while loadFuture is pending.
        if (loadFuture != null && !loadFuture.isDone()) {
            return;
        }

        if (!viewReady) {
            return;
        }

        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        loadFuture = routerClient.getDownloadedFiles(mDeviceId, bduss,
                new DownloadedFilesCallback(this));
    }

    /**
     * 删除选中的任务
     */
    public void deleteCheckedTask() {
        ArrayList<DownloadInfo> temp = new ArrayList<DownloadInfo>();
        for (Long l : selectedIds) {
            // Each id is parsed back to an int; an id that the adapter resolves to null is
            // skipped.
            DownloadInfo d = listAdapter.getDownloadInfo(Integer.parseInt(l
                    .toString()));
            if (d != null) {
                deleteDownloadedFile(d);
                temp.add(d);
            }
        }
        List<DownloadInfo> downes = listAdapter.getItems();
        // 全部删除，需要改变fragment状态
        if (downes.size() == temp.size()) {
            mainHandler.obtainMessage(stateEmpty).sendToTarget();
        }
        // Rows leave the list returned by getItems at once, without waiting for the delete
        // callbacks.
        downes.removeAll(temp);
        selectedIds.clear();
        listAdapter.notifyDataSetChanged();
        NetDiskLog.d("AllFileFragment"," delete finished");
    }

    /**
     * 扫描文件
     */
    protected void doScanFileItem() {
        if (scanFuture != null) {
            return;
        }
        scanFuture = routerClient.scanDiskVideo(mDeviceId, "/BaiduDownload",
                new DiskVideoScanCallback(this));
    }

    /**
     * 返回总项目数
     *
     * @return 项目数
     */
    public int getAllItemCount() {
        return listAdapter != null ? listAdapter.getCount() : 0;
    }

    /**
     * 返回选中的项目数
     *
     * @return 项目数
     */
    public int getSelectedItemCount() {
        return selectedIds.size();
    }

    private final int refreshTimeout = 30000;

    /**
     * Pull-down refresh is handled by a PullRefreshListener that holds this fragment.
     */
    private PullDownListView.OnRefreshListener refreshListener = new PullRefreshListener(this);

}
