/*
 * Hosts two download lists for one device, a downloading list and an all-files list, in a
 * ViewPager that the page and tab change listeners keep in step with a TabHost. onCreateView
 * builds the views and the adapter. createViewAndFragments then binds a device, registers this
 * object for its disk info and creates or reuses the two child fragments; on later calls it only
 * rebinds them. currentTab picks which child the select, count and delete methods act on, and
 * mTabMode records normal or multi-pick mode. Check and download-change callbacks from the
 * children drive the edit bar and, through DownloadListCallBack, the host's title bar and right
 * button.
 */
package com.baidu.vod.blink.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.device.IDiskListenner;
import com.baidu.vod.blink.device.IVirtualWifi;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.listener.DownloadChangedListener;
import com.baidu.vod.blink.listener.DownloadListCallBack;
import com.baidu.vod.blink.listener.ItemCheckListener;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

/**
 * 下载Tab页Fragment，包括"全部"和"下载中"
 */
public class AggregateDownloadListFragment extends Fragment implements IDiskListenner,
        DownloadChangedListener, ItemCheckListener {
    View rootView;

    /**
     * 下载fragment
     */

    DownLoadFileFragment downloadFragment;

    /**
     * Page 1 of the pager and the target of the count, select and delete methods whenever
     * currentTab is not 0.
     */
    AllFileFragment allFragment;

    TabHost tabHost;

    /**
     * Device whose disk info this fragment listens to; while it is null or empty no listener is
     * registered.
     */
    String deviceId;

    private RelativeLayout tabContainer;

    private TextView deviceNameView;

    TextView capacityView;

    /**
     * Overwritten by each add-tab call, so after onCreateView it holds the last tab's indicator.
     */
    private RelativeLayout tabIndicator;

    private TextView tabTitle;

    /**
     * Visible only in edit mode, and enabled only while at least one item is selected.
     */
    private RelativeLayout editBar = null;

    /**
     * 编辑栏的图标
     */
    private ImageView editIcon = null;

    /**
     * 编辑栏的文本
     */
    private TextView editText = null;

    ViewPager viewPager;

    private AggregateDownloadListFragment$ViewPagerAdapter pagerAdapter;

    private PageChangeListener pageListener = new PageChangeListener(this);

    private TabChangeListener tabListener = new TabChangeListener(this);

    /**
     * Created from the current activity on first use by either dialog method.
     */
    DongleAlert dongleAlert;

    /**
     * Optional host hooks; every use in this class first checks it for null.
     */
    DownloadListCallBack callBack = null;

    /**
     * 0 selects downloadFragment and any other value selects allFragment below; onChanged compares
     * it directly to the list type.
     */
    int currentTab = 0;

    public static final int VIEW_MODE = 1;

    public static final int EDIT_MODE = 2;

    /**
     * Holds VIEW_MODE or EDIT_MODE; onChanged ignores list updates unless it is VIEW_MODE.
     */
    public int mTabMode = VIEW_MODE;

    /**
     * Set once the child fragments are committed; after that createViewAndFragments only rebinds
     * them.
     */
    public boolean hasInitFlag = false;

    /**
     * Bound to the looper of the thread that creates this fragment; onDiskInfoArrive posts through
     * it so the capacity update runs there and not on the caller's thread.
     */
    private Handler handler = new Handler();

    private final float sizeUnit = 1024;

    /**
     * While true, the first binding in createViewAndFragments returns before it builds the
     * fragments.
     */
    public boolean isPaused = false;

    private void addAllTab() {
        tabIndicator = (RelativeLayout) LayoutInflater.from(
                getActivity().getApplicationContext()).inflate(R.layout.tabwidget, null);
        tabTitle = (TextView) tabIndicator.findViewById(R.id.label);
        String title = getString(R.string.blink_tab_title_all);
        tabTitle.setText(title);
        // Same tag string that createViewAndFragments uses for the all-files fragment.
        TabHost.TabSpec spec = tabHost.newTabSpec("all-tab");
        spec.setIndicator(tabIndicator);
        spec.setContent(new TabContentViewFactory(getActivity().getApplicationContext()));
        tabHost.addTab(spec);
    }

    private void addDownloadTab() {
        tabIndicator = (RelativeLayout) LayoutInflater.from(
                getActivity().getApplicationContext()).inflate(R.layout.tabwidget, null);
        tabTitle = (TextView) tabIndicator.findViewById(R.id.label);
        String title = getString(R.string.blink_tab_title_download);
        tabTitle.setText(title);
        TabHost.TabSpec spec = tabHost.newTabSpec("download-tab");
        spec.setIndicator(tabIndicator);
        spec.setContent(new TabContentViewFactory(getActivity().getApplicationContext()));
        tabHost.addTab(spec);
    }

    private void registerDiskListener() {
        // Skipped for a null or empty id, which is the state before the first binding.
        if (!TextUtils.isEmpty(deviceId)) {
            WifiDiskManager.getInstance().forceGetDiskInfo(deviceId).registListenner(this);
        }
    }

    private void unregisterDiskListener() {
        if (!TextUtils.isEmpty(deviceId)) {
            WifiDiskInfo info = WifiDiskManager.getInstance().getDiskInfo(deviceId);
            // If the manager has no info object for the id, the assertion branch runs and nothing
            // is unregistered.
            if (info != null) {
                info.unregistListenner(this);
            } else {
                Assert.assertOnly("You must not call setupCapacityListenner correctly!");
            }
        }
    }

    /**
     * 全选
     */
    private void selectAllItems() {
        if (currentTab == 0) {
            downloadFragment.selectedAll();
        } else {
            allFragment.selectedAll();
        }
    }

    /**
     * 全不选
     */
    private void unselectAllItems() {
        if (currentTab == 0) {
            downloadFragment.unSelectedAll();
        } else {
            allFragment.unSelectedAll();
        }
    }

    /**
     * 使编辑按钮是可点击的
     */
    private void enableEditBar() {
        editBar.setClickable(true);
        editBar.setEnabled(true);
        editIcon.setImageResource(R.drawable.blink_delete_icon);
        editText.setTextColor(getResources().getColor(R.color.blink_delete_text));
    }

    /**
     * 使编辑按钮不可点击
     */
    private void disableEditBar() {
        editBar.setClickable(false);
        editBar.setEnabled(false);
        editIcon.setImageResource(R.drawable.blink_delete_icon_disabled);
        editText.setTextColor(getResources().getColor(R.color.blink_delete_text_disabled));
    }

    /**
     * 显示删除对话框
     */
    final void showDeleteDialog() {
        // One dialog is shared with showAddDownloadFailedDialog. Its title, content and buttons
        // are reset on every show.
        if (dongleAlert == null) {
            dongleAlert = new DongleAlert(getActivity());
        }
        dongleAlert.setAlertTitle(getString(R.string.blink_delete_file_lowercase));
        int selectedCount;
        if (currentTab == 0) {
            selectedCount = downloadFragment.getSelectedItemCount();
        } else {
            selectedCount = allFragment.getSelectedItemCount();
        }
        // The content is formatted with the selected count of the page in front, for example 3
        // when three files are checked.
        dongleAlert.setAlertContent(getString(R.string.blink_delete_file_content, selectedCount));
        // Both buttons get listener objects that hold this fragment so they can act on it.
        dongleAlert.setlftButton(getString(R.string.cancel),
                new DismissDialogClickListener(this));
        dongleAlert.setrghtButton(getString(
                R.string.blink_delete), new DeleteTaskClickListener(this));
        dongleAlert.show();
    }

    /**
     * 全选或者全不选
     */
    public void changeSelectedItem() {
        int allItemCount;
        if (currentTab == 0) {
            allItemCount = downloadFragment.getAllItemCount();
        } else {
            allItemCount = allFragment.getAllItemCount();
        }
        int selectedItemCount;
        if (currentTab == 0) {
            selectedItemCount = downloadFragment.getSelectedItemCount();
        } else {
            selectedItemCount = allFragment.getSelectedItemCount();
        }
        // 已全选,改为取消
        if (selectedItemCount == allItemCount) {
            unselectAllItems();
        } else if (selectedItemCount < allItemCount) {
            selectAllItems();
        }
    }

    /**
     * 启动界面
     *
     * @param deviceId
     *            设备id
     * @param deviceName
     *            设备名称
     * @param bduss
     *            用户bduss
     */
    public void createViewAndFragments(final String deviceId, final String deviceName,
            final String bduss) {
        // The listener moves from the old device to the new one before anything else, even if this
        // call returns early below.
        unregisterDiskListener();
        this.deviceId = deviceId;
        registerDiskListener();
        if (callBack != null) {
            // The right button stays disabled until onChanged reports a non-empty list for the
            // current tab in view mode.
            callBack.disableRightBtn();
        }
        if (!hasInitFlag) {
            if (isPaused) {
                // Returning here leaves hasInitFlag false, so a later call builds the fragments;
                // deviceId has already been switched and the listener registered.
                return;
            }
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            tabContainer.setVisibility(View.VISIBLE);
            deviceNameView.setText("设备: " + deviceName);
            capacityView.setText("容量: ");
            // Fragments already known to the FragmentManager under these tags are reused rather
            // than added twice. Both get listeners, device id and bduss here.
            allFragment = (AllFileFragment) fm.findFragmentByTag("all-tab");
            downloadFragment = (DownLoadFileFragment) fm.findFragmentByTag("download-tab");
            if (allFragment == null) {
                allFragment = new AllFileFragment();
                ft.add(R.id.frame_realtabcontent, allFragment, "all-tab");
            }
            allFragment.setOnItemCheckListener(this);
            allFragment.setDeviceId(deviceId);
            allFragment.setBduss(bduss);
            allFragment.setDownloadChangedListener(this);

            if (downloadFragment == null) {
                downloadFragment = new DownLoadFileFragment();
                ft.add(R.id.frame_realtabcontent, downloadFragment, "download-tab");
            }
            downloadFragment.setOnItemCheckListener(this);
            downloadFragment.setDeviceId(deviceId);
            downloadFragment.setBduss(bduss);
            downloadFragment.setDownloadChangedListener(this);
            if (!isPaused){
                hasInitFlag = true;
                // Committing and executing at once puts both fragments in the FragmentManager
                // before notifyDataSetChanged, so the adapter's show and hide calls work on added
                // fragments.
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
                pagerAdapter.notifyDataSetChanged();
                exitEditMode();
            }
        } else {
            // Later bindings only pass the new device id and bduss to the existing fragments and
            // return to the first tab; listeners are not set again.
            deviceNameView.setText("设备: " + deviceName);
            allFragment.setDeviceId(deviceId);
            allFragment.setBduss(bduss);
            downloadFragment.setDeviceId(deviceId);
            downloadFragment.setBduss(bduss);
            tabHost.setCurrentTab(0);
            exitEditMode();
        }
    }

    protected void doDeleteTask() {
        if (currentTab == 0) {
            downloadFragment.deleteCheckedTask();
        } else {
            allFragment.deleteCheckedTask();
        }
    }

    public void doLoadData() {
        if (downloadFragment != null && !TextUtils.isEmpty(deviceId)) {
            // Only the download list is told to load here, and only once a device is bound; the
            // all-files list starts its own load in onResume.
            downloadFragment.startLoading();
        }
    }

    /**
     * 退出多选模式
     */
    public void exitEditMode() {
        // Needs both child fragments and the edit bar, so it can only run after onCreateView and
        // the first full binding.
        mTabMode = VIEW_MODE;
        allFragment.switchNormalMode();
        downloadFragment.switchNormalMode();
        editBar.setVisibility(View.GONE);
        if (callBack != null) {
            callBack.updateTitleBar();
            callBack.showTabWidget();
        }
    }

    /**
     * 进入多选模式
     */
    public void goEditMode() {
        mTabMode = EDIT_MODE;
        // Both lists switch together, so the mode is shared while each list keeps its own
        // selection.
        downloadFragment.switchMultiPickMode();
        allFragment.switchMultiPickMode();
        editBar.setVisibility(View.VISIBLE);
        if (callBack != null) {
            callBack.updateTitleBar();
            callBack.hideTabWidget();
        }
    }

    @Override
    public void onChanged(List<DownloadInfo> items, int type) {
        // Updates from the page that is not in front are ignored; with currentTab 1, a type 0
        // update changes nothing.
        if (currentTab != type) {
            return;
        }
        if (mTabMode != VIEW_MODE) {
            // In edit mode the right button keeps its current state.
            return;
        }
        if (callBack != null) {
            if (items != null && items.size() > 0) {
                callBack.enableRightBtn();
            } else {
                callBack.disableRightBtn();
            }
        }
    }

    /**
     * 页面创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NetDiskLog.d("AggregateDownloadListFragment","onCreateVeiw");
        rootView = inflater.inflate(R.layout.fragment_aggregate_download_list, container, false);

        /* 编辑栏 */
        editBar = (RelativeLayout) rootView.findViewById(R.id.edit_bar);
        editIcon = (ImageView) rootView.findViewById(R.id.edit_bar_icon);
        editText = (TextView) rootView.findViewById(R.id.edit_bar_text);
        /* 只有进入编辑模式后才设置为Visible */
        editBar.setVisibility(View.GONE);
        editBar.setEnabled(false);
        editIcon.setImageResource(R.drawable.blink_delete_icon_disabled);
        editText.setTextColor(getResources().getColor(R.color.blink_delete_text_disabled));
        editBar.setOnClickListener(new AggregateListClickListener(this));
        // Repeats the disabled look set just above and also turns off clicking, so the bar does
        // nothing until a selection enables it.
        disableEditBar();

        /* 切换页 */
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(tabListener);
        // TabHost.setup must run before the tabs are added at the end of this method.
        tabHost.setup();

        /* 横向滑动页 */
        tabContainer = (RelativeLayout) rootView.findViewById(R.id.header_devices_capacity_info);
        deviceNameView = (TextView) rootView
                .findViewById(R.id.label);
        capacityView = (TextView) rootView
                .findViewById(R.id.download_tab_capacity);
        viewPager = (ViewPager) rootView.findViewById(R.id.frame_realtabcontent);
        // The adapter reads the child fragments from this object when it needs them, so it can be
        // built before createViewAndFragments sets them; until then it gets null pages.
        pagerAdapter = new AggregateDownloadListFragment$ViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageListener);

        // 添加页
        addDownloadTab();
        addAllTab();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the disk listener of the bound device when this fragment is destroyed.
        unregisterDiskListener();
    }

    @Override
    public void onDiskInfoArrive(IVirtualWifi wifi, final WifiDiskInfo info, boolean firstGet) {
        // The info is handed to a task posted on handler, so the update runs on the handler's
        // thread.
        handler.post(new CapacityUpdateTask(this, info));
    }

    @Override
    public void onItemCheckChanged() {
        int allItemCount;
        if (currentTab == 0) {
            allItemCount = downloadFragment.getAllItemCount();
        } else {
            allItemCount = allFragment.getAllItemCount();
        }
        int selectedItemCount;
        if (currentTab == 0) {
            selectedItemCount = downloadFragment.getSelectedItemCount();
        } else {
            selectedItemCount = allFragment.getSelectedItemCount();
        }
        // The edit bar is enabled only while at least one item is selected.
        if (selectedItemCount <= 0) {
            disableEditBar();
        } else {
            enableEditBar();
        }
        // With all items selected, for example 4 of 4, the title offers uncheck-all; otherwise it
        // offers check-all. An empty list counts as 0 of 0 and so as all selected.
        if (allItemCount == selectedItemCount) {
            if (callBack != null) {
                callBack
                        .updateTitleBarForMultiPick(selectedItemCount,
                                getString(R.string.blink_uncheck_all));
            }
        } else if (selectedItemCount < allItemCount) {
            if (callBack != null) {
                callBack.updateTitleBarForMultiPick(selectedItemCount,
                        getString(R.string.blink_check_all));
            }
        }
    }

    public void setDownloadListCallBack(DownloadListCallBack callBack) {
        this.callBack = callBack;
    }

    public void showAddDownloadFailedDialog() {
        if (dongleAlert == null) {
            dongleAlert = new DongleAlert(getActivity());
        }
        String content = getString(R.string.blink_add_download_failed);
        // Sets an empty title and only the right button, replacing what showDeleteDialog left in
        // the shared dialog.
        dongleAlert.setAlertTitle("");
        dongleAlert.setAlertContent(content);
        dongleAlert.setrghtButton(getString(R.string.blink_add_download_failed_ok),
                new CancelDialogClickListener(this));
        // Hides the left button of the shared dialog. showDeleteDialog sets the left button again
        // and makes it visible.
        dongleAlert.setlftButtonVisibility(View.GONE);
        dongleAlert.show();
    }

}
