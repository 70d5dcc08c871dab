/*
 * Shows one router device's download tasks in a pull-to-refresh list and lets the user pause,
 * resume, multi-select and delete them. setDeviceId hooks filesListener onto the device's
 * DownloadFilesImp; onCreateView builds the views and shows cached files, and onResume starts
 * polling: reloadFiles asks the device to load, arriving lists run as FilesArrivedTask on
 * uiHandler, which reposts refreshTask until stopLoading sets the static loadingStopped flag.
 * mainHandler switches list, empty and error views. Start, stop and delete requests are tracked in
 * runningTasks; while any exist, arriving lists do not overwrite the adapter.
 */
package com.baidu.vod.blink.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.device.DownloadFilesImp;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFilesListener;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.listener.DownloadChangedListener;
import com.baidu.vod.blink.listener.ItemCheckListener;
import com.baidu.vod.blink.model.RunningTask;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DownLoadFileFragment extends Fragment {

    private static final String TAG = "DownLoadFileFragment";
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_UNUSED = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_ERROR = 2;
    private final int TIME_OUT_STOP = 10000;
    private final int INITIAL_PROGRESS = 20;
    private final int MAX_PROGRESS = 100;

    private final int UI_DELAY_LONG = 30 * 1000;
    private final int UI_DELAY_SHORT = 2 * 1000;
    private final int UI_POLLING_INTERVAL = 5 * 1000;

    /**
     * 0 is normal mode and 1 is multi-select mode; ViewHolder.bind reads it to choose between the
     * play/pause area and a checkbox.
     */
    int pickMode = 0;
    /**
     * Holds adapter item ids, which DownloadAdapter.getItemId makes equal to list positions, so
     * deleteCheckedTask can turn them back into indexes.
     */
    ArrayList<Long> selectedIds = new ArrayList<Long>();

    private String bduss;
    public String mDeviceId;

    ItemCheckListener itemCheckListener;
    DownloadChangedListener downloadChangedListener;

    private View rootView = null;
    PullDownListView pullListView = null;
    private ListView listView = null;
    View noDataView = null;
    View errorView;
    private TextView emptyText = null;
    private AsyncBaiduRouter router;
    private Context context;
    private Activity activity;

    DownloadAdapter adapter;
    private TextView hintText;

    Handler mainHandler;
    /**
     * Async router requests started here; while the list is non-empty, FilesArrivedTask leaves the
     * adapter alone and ViewHolder prefers each item's tempState.
     */
    ArrayList<RunningTask> runningTasks = new ArrayList<RunningTask>();
    /**
     * Runs arriving file lists and the periodic refreshTask on the thread that created the
     * fragment.
     */
    Handler uiHandler = new Handler();
    /**
     * Set in onCreateView, so reloadFiles and initCachedData do nothing before the views exist.
     */
    private boolean ready = false;
    /**
     * Static, so one stopLoading call halts rescheduling for every instance of this fragment.
     */
    static boolean loadingStopped = false;

    /**
     * Handed to pullListView in onCreateView.
     */
    private PullDownListView.OnRefreshListener refreshListener = new DownLoadFileRefreshListener(this);

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    /**
     * Moves filesListener from the previous device to this one. onDestroy undoes this, but only
     * when mDeviceId is non-empty.
     */
    public void setDeviceId(String deviceId) {
        NetDiskLog.d(TAG, "set deviceID:" + deviceId);

        DownloadingDeviceManager manager = DownloadingDeviceManager.getInstance();
        // The listener on a previous device is taken off first.
        if (!TextUtils.isEmpty(mDeviceId)) {
            manager.forceGetDevice(mDeviceId);
            ((DownloadFilesImp) manager.getDevice(mDeviceId)).unregistListenner(filesListener);
        }
        mDeviceId = deviceId;

        manager.forceGetDevice(mDeviceId);
        DownloadFilesImp file = (DownloadFilesImp) manager.getDevice(mDeviceId);

        // Only the listener is moved; the list is not refreshed here, so the new device's files
        // appear on the next reloadFiles or onCreateView.
        file.registListenner(filesListener);

    }

    public void setDownloadChangedListener(DownloadChangedListener downloadChangedListener) {
        this.downloadChangedListener = downloadChangedListener;
    }

    public void setOnItemCheckListener(ItemCheckListener onItemCheckListener) {
        this.itemCheckListener = onItemCheckListener;
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getAllItemCount() {

        return adapter != null ? adapter.getCount() : 0;

    }

    public int getSelectedItemCount() {
        return selectedIds.size();
    }

    public void deleteCheckedTask() {
        ArrayList<DownloadInfo> toDeleted = new ArrayList<DownloadInfo>();

        // Each id is a position; positions past the current count are skipped, e.g. ids [0, 2] on
        // a 3-item list delete items 0 and 2 and leave item 1.
        for (Long id : selectedIds) {
            int index = Integer.parseInt(id.toString());
            DownloadInfo info = null;
            if (index < adapter.getCount()) {
                info = adapter.getInfo(index);
            }
            if (info != null) {
                deleteTask(info);
                toDeleted.add(info);
            }
        }

        List<DownloadInfo> tempInfo = adapter.getInfos();

        // Compared before removeAll: selecting all 3 of 3 items makes both sizes 3 and sends
        // STATE_EMPTY so the empty view appears.
        if (tempInfo.size() == toDeleted.size()) {
            this.mainHandler.obtainMessage(STATE_EMPTY).sendToTarget();
        }

        // getInfos returns the adapter's own list, so this removal updates the adapter directly
        // and the same list is then stored on the device.
        tempInfo.removeAll(toDeleted);

        DownloadFilesImp file = (DownloadFilesImp) DownloadingDeviceManager.getInstance().getDevice(mDeviceId);

        Assert.assertNotNull(file, "处理出问题了，这里应该一定能够获取到device 通过： " + mDeviceId);
        if (file != null) {
            file.setDownloadingFiles(tempInfo);
        }

        // Positions shift after removal, so the old selection is dropped rather than kept.
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        NetDiskLog.d(TAG, " delete finished");

    }

    /**
     * invalidateViews makes each visible row rebind, so ViewHolder switches to checkboxes.
     */
    public void switchMultiPickMode() {
        pickMode = 1;
        if (listView != null) {
            this.listView.invalidateViews();
        }
    }

    /**
     * Leaving multi-select mode also drops the selection.
     */
    public void switchNormalMode() {
        pickMode = 0;
        selectedIds.clear();

        if (listView != null) {
            this.listView.invalidateViews();
        }
    }

    public void selectedAll() {
        // Adds every position once; the contains check stops duplicates, so 3 items always end as
        // [0, 1, 2].
        for (int i = 0; i < adapter.getCount(); i++) {
            long id = adapter.getItemId(i);
            if (!selectedIds.contains(id)) {
                selectedIds.add(id);
            }
        }
        this.listView.invalidateViews();
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheckChanged();
        }
    }

    public void unSelectedAll() {
        selectedIds.clear();
        if (listView != null) {
            this.listView.invalidateViews();
        }

        if (itemCheckListener != null) {
            itemCheckListener.onItemCheckChanged();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NetDiskLog.d(TAG, "onCreateView");
        activity = getActivity();
        context = getActivity().getBaseContext();

        // Created here, before any view state message can be sent from initCachedData below.
        mainHandler = new DownLoadFileFragment$MainHandler(this);

        rootView = inflater.inflate(R.layout.fragment_downloadfile, container, false);
        errorView = rootView.findViewById(R.id.error_layout);
        hintText = (TextView) rootView.findViewById(R.id.error_hint_text);
        hintText.setText(getString(R.string.router_offline));
        pullListView = (PullDownListView) rootView.findViewById(R.id.gallery_scroll);
        pullListView.setOnRefreshListener(refreshListener);
        listView = (ListView) rootView.findViewById(android.R.id.list);

        adapter = new DownloadAdapter(this, getActivity().getApplicationContext());

        listView.setAdapter(adapter);
        noDataView = rootView.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new DownLoadRefreshClickListener(this));
        emptyText = (TextView) rootView.findViewById(R.id.empty_info_text);
        emptyText.setText(R.string.list_empty);
        listView.setOnItemClickListener(new DownLoadItemClickListener(this));
        router = AsyncBaiduRouterFactory.getInstance(context);
        // Must be set before initCachedData, which checks it.
        ready = true;
        // Shows the device's cached list at once, before any network reload.
        initCachedData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors setDeviceId: the listener is removed only when a device id was set.
        if (!TextUtils.isEmpty(mDeviceId)) {
            DownloadingDeviceManager manager = DownloadingDeviceManager.getInstance();
            manager.forceGetDevice(mDeviceId);
            DownloadFilesImp file = (DownloadFilesImp) manager.getDevice(mDeviceId);
            file.unregistListenner(filesListener);
        }
    }

    @Override
    public void onPause() {
        NetDiskLog.d(TAG, "b191==onPause stop download ");
        // Stops future reschedules; a refreshTask already posted on uiHandler still runs once.
        stopLoading();
        super.onPause();
    }

    @Override
    public void onResume() {
        NetDiskLog.d(TAG, "b191==onResume start download ");
        // Clears loadingStopped and loads at once, which restarts the polling loop kept going by
        // FilesArrivedTask.
        startLoading();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void deleteTask(DownloadInfo info) {
        // The RunningTask exists before the request so the callback holds it; a null task from the
        // router is not tracked.
        RunningTask t = new RunningTask(null);
        t.task = router.deleteDownloadingTask(mDeviceId, bduss, info, new DeleteDownloadingTaskCallback(this,
                t));
        synchronized (runningTasks) {
            if (t.task != null) {
                runningTasks.add(t);
            }
        }
    }

    final void reloadFiles() {
        // Needs onCreateView to have run and a device id; disk info is touched through
        // refreshDiskInfo before the device is asked to load its files.
        if (ready && !TextUtils.isEmpty(mDeviceId)) {
            refreshDiskInfo();

            DownloadingDeviceManager manager = DownloadingDeviceManager.getInstance();
            manager.forceGetDevice(mDeviceId);
            DownloadFilesImp file = (DownloadFilesImp) manager.getDevice(mDeviceId);
            file.loadDownloadingFiles(router, bduss);
        }
    }

    private void refreshDiskInfo() {
        WifiDiskManager.getInstance().forceGetDiskInfo(mDeviceId).diskMayDirty(router, bduss);
    }

    private void initCachedData() {
        NetDiskLog.d(TAG, "initCached data");

        if (ready && !TextUtils.isEmpty(mDeviceId)) {

            DownloadingDeviceManager manager = DownloadingDeviceManager.getInstance();
            manager.forceGetDevice(mDeviceId);
            DownloadFilesImp file = (DownloadFilesImp) manager.getDevice(mDeviceId);
            List<DownloadInfo> infos = file.getDownloadingFiles();

            // Picks list or empty view from the cached count; no cached files send STATE_EMPTY.
            if (infos.size() > 0) {
                this.mainHandler.obtainMessage(STATE_LIST).sendToTarget();
            } else {
                this.mainHandler.obtainMessage(STATE_EMPTY).sendToTarget();
            }

            if (downloadChangedListener != null) {
                // The listener receives the cached list with status value 0.
                this.downloadChangedListener.onChanged(infos, STATE_UNUSED);
            }

            if (adapter != null) {
                adapter.setInfos(infos);
            }
        }

    }

    /**
     * Used by PauseResumeClickListener after it has already shown the row as paused; tracking
     * follows deleteTask.
     */
    protected void doAsyncStopTask(DownloadInfo info) {
        RunningTask t = new RunningTask(null);
        t.task = router.stopDownloadingTask(mDeviceId, bduss, info, new RunningTaskRemovalListener(this, t));
        synchronized (runningTasks) {
            if (t.task != null) {
                runningTasks.add(t);
            }
        }
    }

    /**
     * Used by PauseResumeClickListener after it has already shown the row as running; tracking
     * follows deleteTask.
     */
    protected void doAsyncStartTask(DownloadInfo info) {
        RunningTask t = new RunningTask(null);
        t.task = router.startDownloadingTask(mDeviceId, bduss, info, new StartDownloadingTaskCallback(this,
                t));
        synchronized (runningTasks) {
            if (t.task != null) {
                runningTasks.add(t);
            }
        }
    }

    public void startLoading() {
        NetDiskLog.d(TAG, "b191==start loading");
        loadingStopped = false;
        reloadFiles();
    }

    public void stopLoading() {
        NetDiskLog.d(TAG, "b191==stop loading");
        loadingStopped = true;
    }

    // runnable for update the UI

    Runnable refreshTask = new RefreshTask(this);

    /**
     * Registered on the device in setDeviceId and removed in setDeviceId or onDestroy.
     */
    private IDownloadFilesListener filesListener = new DownloadFilesListener(this);

}
