/*
 * Shows either the user's bound routers or, for one chosen router, two file tabs ("downloading"
 * and "all files"). tabMode selects between router list (0), file tabs (1) and multi-select edit
 * (2). showRightView picks the router list, a single router's tabs, or an empty view from the
 * routers list. onResume refreshes that list from RouteCacheManager when its version changes, and
 * pendingBindedRouterInfo turns raw route maps into cached RouterInfo entries. updateTabFragments
 * adds or removes the tagged fragments inside R.id.viewpager to match tabMode, then notifies the
 * pager adapter, which shows or hides them. Deletions are counted as launched and finished, so
 * files reload once every selected item has reported back. DLNA server selection, heartbeat
 * status, disk info and a push broadcast reach the activity through callbacks registered in
 * onCreate and onResume and released in onPause and onDestroy.
 */
package com.baidu.vod.ui;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.blink.link_sdk.Blink;
import com.baidu.cyberplayer.dlna.ContentItem;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.mobstat.StatService;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.IDiskListenner;
import com.baidu.vod.blink.device.IVirtualWifi;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.fragment.AllFileFragment;
import com.baidu.vod.blink.fragment.DownLoadFileFragment;
import com.baidu.vod.blink.fragment.RouterListFragment;
import com.baidu.vod.blink.listener.ItemCheckListener;
import com.baidu.vod.blink.listener.RouterListChangedListener;
import com.baidu.vod.blink.listener.TabWidgetListener;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.util.RouteCacheManager;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadListActivity extends FragmentActivity implements IDiskListenner, ItemCheckListener, DLNAServiceManager.ServerCallback {
    /**
     * This holds the router most recently passed to selectDLNAServer. It is set even when that
     * call returns early because a selection is in progress.
     */
    RouterInfo selectedRouter = null;
    /**
     * This is true from a local-network selection until onServerSelected arrives. While it is set,
     * selectDLNAServer ignores further requests.
     */
    private boolean isServerSelecting = false;
    /**
     * This is the full server-list key that isRouterInLocalNet last matched, prefix included. It
     * keeps its previous value when no key matches.
     */
    private String dlnaServerId = "";
    private String lastSelectedDeviceId = null;
    private RouteHeartBeatManager.StatChangedListener statChangedListener = new HeartBeatStatListener(this);
    private TabWidgetListener tabWidgetListener = null;

    public void registerTabWidgetListener(TabWidgetListener listener) {
        tabWidgetListener = listener;
    }

    /**
     * finishedDeleteTask removes this from the handler once every launched deletion has reported
     * success.
     */
    Runnable deleteTimeoutTask = new DeleteTimeoutTask(this);
    public String mDeviceId = null;
    public String mUserId = null;
    TabHost tabHost;
    ViewPager viewPager;
    private DownloadListActivity$ViewPagerAdapter pagerAdapter;
    DownLoadFileFragment downloadFragment;
    AllFileFragment allFileFragment;
    RouterListFragment routerListFragment;
    private RouterListTask routerListTask = new RouterListTask(this);
    Blink blink = null;
    private RelativeLayout bottomBar = null;
    private ImageView deleteIcon = null;
    private TextView deleteText = null;
    private RelativeLayout deviceInfoBar;
    private TextView deviceNameView;
    TextView capacityView;
    public String mDeviceNameString;
    private PageChangeListener pageChangeListener = new PageChangeListener(this);
    private TabChangeListener tabChangeListener = new TabChangeListener(this);
    private TitleBar titleBar = null;
    private ImageView backButton = null;
    private TextView tabLabel;
    private Button rightButton = null;
    ImageView refreshButton = null;
    // 0: router list, 1: file tabs, 2: edit mode
    int tabMode = 0;
    /**
     * onResume replaces this list wholesale when the route cache reports a newer version.
     * showRightView and goDownLoadList branch on its size.
     */
    ArrayList<RouterInfo> routers = new ArrayList<RouterInfo>();
    private RelativeLayout tabIndicator;
    private Map<String, String> deviceMap = null;
    private List<FileItem> fileItems = null;
    private String selectedServerId = null;
    private DLNAServiceManager dlnaManager = null;
    private RouteHeartBeatManager heartBeatManager = null;
    private View emptyView;
    private Button actionButton;
    /**
     * This is the time of the last back press that showed the exit toast. back() measures the 3000
     * ms double-press window from it.
     */
    private long lastBackTime = 0;
    Handler handler = new Handler();
    private Animation refreshAnimation = null;
    DongleAlert confirmDialog = null;
    private ProgressDialog progressDialog = null;
    boolean isDeleting = false;
    private PushResponseReceiver pushReceiver;
    /**
     * showDeleteConfirm sets this to the number of selected items. finishedDeleteTask compares
     * finishedTaskCount against it.
     */
    private int launchedTaskCount = 0;
    private int finishedTaskCount = 0;
    int currentTabIndex = 0;
    /**
     * This starts at -1. Each time RouteCacheManager.isUpdate reports a change, onResume stores
     * the cache's current version here.
     */
    private long routeVersion = -1;

    /**
     * Fragments are looked up by tag, not taken from the fields, so fragments the FragmentManager
     * already holds are reused instead of added twice. Mode 0 removes both file fragments and adds
     * the router list only if it is absent. Mode 1 adds any missing file fragment, rewires device
     * id, bduss and listeners on both, and removes the router list. Mode 2 changes no fragments
     * but still commits and notifies.
     */
    private void updateTabFragments() {
        if (isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        allFileFragment = (AllFileFragment) fragmentManager.findFragmentByTag("all-tab");
        downloadFragment = (DownLoadFileFragment) fragmentManager.findFragmentByTag("download-tab");
        routerListFragment = (RouterListFragment) fragmentManager.findFragmentByTag("router-tab");
        NetDiskLog.d("DownloadListActivity", "tabMode = " + tabMode + ", mAllFragment = " + allFileFragment + ", mDownLoadFragment = "
                + downloadFragment + ", mRouterListFragment" + routerListFragment);

        if (tabMode == 0) {
            if (allFileFragment != null) {
                ft.remove(allFileFragment);
            }
            if (downloadFragment != null) {
                ft.remove(downloadFragment);
            }
            if (routerListFragment == null) {
                // The device info bar is hidden only on this branch, when a new router list
                // fragment is created.
                deviceInfoBar.setVisibility(View.GONE);

                routerListFragment = new RouterListFragment();
                ft.add(R.id.viewpager, routerListFragment, "router-tab");
            }
        } else if (tabMode == 1) {
            deviceInfoBar.setVisibility(View.VISIBLE);
            deviceNameView.setText("设备: " + mDeviceNameString);
            capacityView.setText("容量: ");

            // Both fragments, new or reused, are given mDeviceId and mUserId, so both must be set
            // before this runs in mode 1.
            if (allFileFragment == null) {
                allFileFragment = new AllFileFragment();
                ft.add(R.id.viewpager, allFileFragment, "all-tab");
            }
            allFileFragment.setDeviceId(mDeviceId);
            allFileFragment.setBduss(AccountUtils.getInstance().getBduss());
            allFileFragment.setOnItemCheckListener(this);
            allFileFragment.setDownloadChangedListener(new AllFileChangeListener(this));
            if (downloadFragment == null) {
                downloadFragment = new DownLoadFileFragment();
                ft.add(R.id.viewpager, downloadFragment, "download-tab");
            }
            downloadFragment.setDeviceId(mDeviceId);
            downloadFragment.setBduss(AccountUtils.getInstance().getBduss());
            downloadFragment.setOnItemCheckListener(this);
            downloadFragment.setDownloadChangedListener(new DownloadFileChangeListener(this));

            if (routerListFragment != null) {
                ft.remove(routerListFragment);
            }
        }

        NetDiskLog.d("DownloadListActivity", "b191==!DownloadListActivityis isfinishing:" + isFinishing() + ", mIsPaused = " + isPaused);
        // The commit is skipped only when the activity is both finishing and paused.
        // commitAllowingStateLoss lets it run even after state has been saved. Executing the
        // transaction at once means the pager's getCount, which counts child views, reflects the
        // change before notifyDataSetChanged.
        if (!isFinishing() || !isPaused) {
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This scans the DLNA server list for a key that matches routerId, ignoring case. As a side
     * effect it records the matching full key in dlnaServerId. For example, key "uuid:ABC" loses
     * its first five characters and becomes "ABC", matches routerId "abc", and dlnaServerId
     * becomes "uuid:ABC". With no manager or no list, the result is false.
     */
    final boolean isRouterInLocalNet(String routerId) {
        Map<String, String> localServerList = null;
        if (dlnaManager != null) {
            localServerList = dlnaManager.getServerList();
        }
        boolean isLocalRouter = false;
        if (localServerList != null) {
            for (String fullId : localServerList.keySet()) {
                // server keys may carry a "uuid:" prefix
                String id = (fullId.indexOf("uuid") >= 0) ? fullId.substring(5, fullId.length()) : fullId;
                if (id.equalsIgnoreCase(routerId)) {
                    isLocalRouter = true;
                    dlnaServerId = fullId;
                    break;
                }
            }
        }
        NetDiskLog.d("DownloadListActivity", "isRouterInLocalenet deviceId:" + routerId);
        return isLocalRouter;
    }

    /**
     * Each add*Tab method inflates a fresh indicator and overwrites tabIndicator and tabLabel, so
     * those fields always refer to the last tab added. Tab tags match the fragment tags used in
     * updateTabFragments.
     */
    private void addAllFileTab() {
        tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        tabLabel = (TextView) tabIndicator.findViewById(R.id.text_install);
        String labelIdStr = getString(R.string.all_file);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("all-tab");
        tabLabel.setText(labelIdStr);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(new TabContentFactory(getApplicationContext()));
        tabHost.addTab(tabSpec);
    }

    private void addDownloadTab() {
        tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        tabLabel = (TextView) tabIndicator.findViewById(R.id.text_install);
        String labelIdStr = getString(R.string.down_loading);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("download-tab");
        tabLabel.setText(labelIdStr);
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(new TabContentFactory(getApplicationContext()));
        tabHost.addTab(tabSpec);
    }

    private void addRouterTab() {
        tabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        tabLabel = (TextView) tabIndicator.findViewById(R.id.text_install);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("router-tab");
        // The router tab gets an empty label. showRouterList also hides the tab widget after
        // adding it.
        tabLabel.setText("");
        tabSpec.setIndicator(tabIndicator);
        tabSpec.setContent(new TabContentFactory(getApplicationContext()));
        tabHost.addTab(tabSpec);
    }

    /**
     * This acts on the fragment for the current tab: index 0 is the download list and any other
     * index is all files. It then enables the delete bar to match.
     */
    private void selectAllItems() {
        if (currentTabIndex == 0) {
            downloadFragment.selectedAll();
        } else {
            allFileFragment.selectedAll();
        }
        bottomBar.setClickable(true);
        deleteIcon.setImageResource(R.drawable.delete_btn);
        deleteText.setTextColor(getResources().getColor(R.color.delete_text_click_color));
    }

    private void unselectAllItems() {
        if (currentTabIndex == 0) {
            downloadFragment.unSelectedAll();
        } else {
            allFileFragment.unSelectedAll();
        }
        bottomBar.setClickable(false);
        deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
        deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));
    }

    /**
     * The dialog is built once and reused. Its text and both buttons are set again on every call,
     * so the count shown and launchedTaskCount always come from the current selection.
     */
    final void showDeleteConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new DongleAlert(this);
            confirmDialog.setAlertTitle(getString(R.string.confirm_delete_title));

        }
        launchedTaskCount = currentTabIndex == 0 ? downloadFragment.getSelectedItemCount() : allFileFragment.getSelectedItemCount();
        confirmDialog.setAlertContent(getString(R.string.confirm_delete_content, launchedTaskCount));
        confirmDialog.setlftButton(getString(R.string.cancel), new CancelClickListener(this));
        confirmDialog.setrghtButton(getString(R.string.delete), new ConfirmClickListener(this));
        confirmDialog.show();
    }

    final void enableRightButton() {
        NetDiskLog.d("DownloadListActivity", "b666 enableRightBtn");
        rightButton.setClickable(true);
        rightButton.setBackgroundResource(R.drawable.general_btn);
        rightButton.setTextColor(getResources().getColor(R.color.common_btn_title_normal_color));
    }

    /**
     * Only the current tab's fragment reloads, and a fragment that is still null is skipped.
     */
    private void reloadFiles() {
        if (currentTabIndex == 0) {
            if (downloadFragment != null) {
                downloadFragment.startLoading();
            }
        } else {
            if (allFileFragment != null) {
                allFileFragment.startLoading();
            }
        }
    }

    /**
     * forceGetDiskInfo is used here, while unregisterDiskListener uses getDiskInfo and asserts
     * when nothing is found. An empty or null device id skips both.
     */
    private void registerDiskListener() {
        if (!TextUtils.isEmpty(mDeviceId)) {
            WifiDiskManager.getInstance().forceGetDiskInfo(mDeviceId).registListenner(this);
        }
    }

    private void unregisterDiskListener() {
        if (!TextUtils.isEmpty(mDeviceId)) {
            WifiDiskInfo wifiDisk = WifiDiskManager.getInstance().getDiskInfo(mDeviceId);
            if (wifiDisk != null) {
                wifiDisk.unregistListenner(this);
            } else {
                Assert.assertOnly("You must not call setupCapacityListenner correctly!");
            }
        }
    }

    /**
     * A second press within 3000 ms exits. For example, a press at t=10000 shows the toast and
     * records the time. A press at t=12000 (2000 ms later) exits, while one at t=14000 (4000 ms
     * later) shows the toast again. Because onBackPressed here only logs, finish() is what closes
     * the activity.
     */
    public void back() {
        if (System.currentTimeMillis() - lastBackTime > 3000) {
            Toast.makeText(DownloadListActivity.this, R.string.exit_toast, Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            onBackPressed();
            RouterUtil.clearUnUsedResource(getApplicationContext());
            finish();
        }
    }

    /**
     * This toggles the current tab's selection. If every item is selected, it unselects all. If
     * fewer are selected, it selects all.
     */
    protected void changeSelectedItem() {
        int allRouteNum = currentTabIndex == 0 ? downloadFragment.getAllItemCount() : allFileFragment.getAllItemCount();
        int slectedRounteNum = currentTabIndex == 0 ? downloadFragment.getSelectedItemCount() : allFileFragment.getSelectedItemCount();
        if (slectedRounteNum == allRouteNum) {
            unselectAllItems();
        } else if (slectedRounteNum < allRouteNum) {
            selectAllItems();
        }
    }

    protected void disableRightBtn() {
        NetDiskLog.d("DownloadListActivity", "b666 disableRightBtn==");
        rightButton.setClickable(false);
        rightButton.setBackgroundResource(R.drawable.general_btn_disabled);
        rightButton.setTextColor(getResources().getColor(R.color.common_btn_title_unenable_color));
    }

    /**
     * The right button stays disabled after deleteCheckedTask unless the current tab's fragment
     * still reports items. The selection is cleared afterwards either way.
     */
    protected void doDeleteTask() {
        // set rightButton disable
        disableRightBtn();
        if (currentTabIndex == 0) {
            downloadFragment.deleteCheckedTask();
            if (downloadFragment.getAllItemCount() > 0) {
                enableRightButton();
            }
        } else {
            allFileFragment.deleteCheckedTask();
            if (allFileFragment.getAllItemCount() > 0) {
                enableRightButton();
            }
        }
        unselectAllItems();
    }

    /**
     * This needs both file fragments to exist. It returns to mode 1 and puts both fragments back
     * into normal mode before the title bar is redrawn.
     */
    protected void exitEditMode() {
        if (tabWidgetListener != null) {
            tabWidgetListener.showTabWidget();
        }
        tabMode = 1;
        bottomBar.setVisibility(View.GONE);
        allFileFragment.switchNormalMode();
        downloadFragment.switchNormalMode();
        updateTitleBar();
    }

    /**
     * errorType 0 counts a success, but only while isDeleting is set. For example, with
     * launchedTaskCount 3, the third success resets both counters, cancels deleteTimeoutTask and
     * reloads. Any other errorType resets the state and reloads at once.
     */
    public void finishedDeleteTask(int errorType) {
        NetDiskLog.d("DownloadListActivity", "b999==finishedDeleteTask==");
        if (errorType == 0) {
            if (isDeleting) {
                finishedTaskCount++;
                NetDiskLog.d("DownloadListActivity", "b999 finish successfully:" + finishedTaskCount + "===launchedTaskCount:" + launchedTaskCount);
                if (finishedTaskCount == launchedTaskCount) {
                    isDeleting = false;
                    launchedTaskCount = 0;
                    finishedTaskCount = 0;
                    handler.removeCallbacks(deleteTimeoutTask);
                    reloadFiles();
                }
            }
        } else {
            NetDiskLog.d("DownloadListActivity", "b999 finished DeleteTask overtime");
            isDeleting = false;
            launchedTaskCount = 0;
            finishedTaskCount = 0;
            reloadFiles();
        }
    }

    /**
     * Tabs are rebuilt and tabMode is set to 1 before updateTabFragments. The disk listener is
     * moved from the old mDeviceId to the new one. mDeviceId and mUserId are assigned before
     * updateTabFragments hands them to both fragments. The left view is shown only when there is
     * more than one router.
     */
    public void goDownLoadList(RouterInfo routerInfo) {
        tabHost.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (routers.size() > 1) {
            titleBar.setLeftViewVisibility(View.VISIBLE);
        } else {
            titleBar.setLeftViewVisibility(View.GONE);
        }
        titleBar.setRightBtnVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        viewPager.setOnPageChangeListener(pageChangeListener);
        if (tabHost != null) {
            tabHost.clearAllTabs();
            addDownloadTab();
            addAllFileTab();
        }
        tabHost.getTabWidget().setVisibility(View.VISIBLE);
        tabMode = 1;

        unregisterDiskListener();
        mDeviceId = routerInfo.deviceId;
        mUserId = routerInfo.deviceUserid;

        registerDiskListener();
        mDeviceNameString = routerInfo.deviceName;
        updateTabFragments();
        if (downloadFragment != null) {
            downloadFragment.startLoading();
        }
        if (allFileFragment != null) {
            allFileFragment.startLoading();
        }
    }

    /**
     * This needs both fragments to exist. Mode 2 puts both fragments into multi-pick mode and
     * shows the delete bar. updateTitleBar then relabels the title and right button for selection.
     */
    protected void goEditMode() {
        NetDiskLog.d("DownloadListActivity", "goEditMode ==mTabWidgetListenre is:" + tabWidgetListener);
        if (tabWidgetListener != null) {
            tabWidgetListener.hideTabWidget();
        }
        tabMode = 2;
        downloadFragment.switchMultiPickMode();
        allFileFragment.switchMultiPickMode();
        rightButton.setText(R.string.manage_text);
        bottomBar.setVisibility(View.VISIBLE);
        updateTitleBar();
    }

    /**
     * This is overridden to log only, so the system back action does not finish the activity
     * through the superclass. Back keys are handled in onKeyDown and back().
     */
    @Override
    public void onBackPressed() {
        NetDiskLog.d("DownloadListActivity", "b999==onBackPressed:" + this + "==is this finish:" + isFinishing());
    }

    public void onBrowse(boolean success, List<ContentItem> contentList, int errorId, String errorMsg) {

    }

    /**
     * The items are stored, and the all-files tab reloads only when the selected server matches
     * the fragment's device id, ignoring case. selectDLNAServer stores selectedServerId in upper
     * case, so the match must ignore case.
     */
    @Override
    public void onBrowseFileItems(boolean success, List<FileItem> items, int code, String errorMsg) {
        if (success) {
            fileItems = items;

            if (allFileFragment != null && selectedServerId != null && selectedServerId.equalsIgnoreCase(allFileFragment.mDeviceId)) {
                allFileFragment.startLoading();
            }

            NetDiskLog.e("DownloadListActivity", "b191 onBrowseFileItems successfully:" + (fileItems != null ? fileItems.size() : 0));
        } else {
            NetDiskLog.e("DownloadListActivity", "b191 onBrowseFileItems failed:" + errorMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_layout);
        // isPaused starts false so that updateTabFragments commits during setup.
        isPaused = false;

        refreshAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_45);
        LinearInterpolator li = new LinearInterpolator();
        refreshAnimation.setInterpolator(li);

        titleBar = (TitleBar) findViewById(R.id.common_title_bar);
        titleBar.setCenterTitleVisibility(View.VISIBLE);
        titleBar.setLeftViewVisibility(View.GONE);
        titleBar.setRightBtnVisibility(View.GONE);
        titleBar.setCenterTitleText(getString(R.string.app_name));

        // This receiver is unregistered in onDestroy.
        pushReceiver = new PushResponseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("blink_push_response_command_accept");
        registerReceiver(pushReceiver, intentFilter);

        bottomBar = (RelativeLayout) findViewById(R.id.bottombar);
        deleteIcon = (ImageView) findViewById(R.id.delete_icon);
        deleteText = (TextView) findViewById(R.id.delete_text);
        bottomBar.setVisibility(View.GONE);
        // The bar starts both disabled and, a few lines below, unclickable. onItemCheckChanged
        // later sets these two flags separately.
        bottomBar.setEnabled(false);
        deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
        deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));
        bottomBar.setOnClickListener(new BottomBarClickListener(this));

        bottomBar.setClickable(false);
        deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
        deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));

        backButton = titleBar.getBackBtn();
        backButton.setOnClickListener(new BackClickListener(this));

        rightButton = titleBar.getRightBtn();
        rightButton.setText(R.string.manage_text);
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        // The manage button stays disabled until enableRightButton is called.
        disableRightBtn();

        refreshButton = titleBar.getRefreshBtn();
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        refreshButton.setClickable(false);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(tabChangeListener);
        // The change listener is set before setup so that tab switches made during setup still
        // reach it.
        tabHost.setup();

        deviceInfoBar = (RelativeLayout) findViewById(R.id.deviceInfo);
        deviceNameView = (TextView) findViewById(R.id.text_install);
        capacityView = (TextView) findViewById(R.id.capacity);

        emptyView = findViewById(R.id.empty);
        actionButton = (Button) findViewById(R.id.action);
        actionButton.setOnClickListener(new ActionClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new DownloadListActivity$ViewPagerAdapter(this);
        // The adapter reads tabMode and the fragment fields from this activity, so it must exist
        // before any updateTabFragments call notifies it.
        viewPager.setAdapter(pagerAdapter);

        // The intent's device and user ids are the starting values. goDownLoadList replaces them
        // when a router is opened.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mUserId = getIntent().getStringExtra("userId");

        blink = new Blink();
        String bduss = AccountUtils.getInstance().getBduss();
        // The task learns about the activity before it runs with the current bduss. onPause,
        // onResume and onDestroy forward lifecycle events to it.
        routerListTask.onActivityCreate(this);
        routerListTask.execute(bduss);

        dlnaManager = DLNAServiceManager.getInstance();
        dlnaManager.registerServerCallBack(this);

        heartBeatManager = RouteHeartBeatManager.getInstance(getApplicationContext());
        heartBeatManager.registerStatChangedListener(statChangedListener);

        // This activity is published through YunboTabActivity's static setter. onDestroy clears
        // it.
        YunboTabActivity.setDownloadListActivity(this);
    }

    @Override
    protected void onDestroy() {
        NetDiskLog.d("DownloadListActivity", "b999===onDestory");
        // isPaused is set before logging so that any later updateTabFragments skips its commit if
        // the activity is also finishing.
        isPaused = true;
        NetDiskLog.i("DownloadListActivity", "b999===onDestory isFinishing = " + isFinishing() + ", mIsPaused = " + isPaused
                + ", activity is " + this);
        routerListTask.onActivityDestroy(this);
        dlnaManager.unRegisterServerCallBack(this);
        heartBeatManager.unRegisterStatChangedListener(statChangedListener);
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }
        tabWidgetListener = null;
        YunboTabActivity.setDownloadListActivity(null);
        super.onDestroy();
        NetDiskLog.i("DownloadListActivity", "=============>onDestroy ");
    }

    /**
     * The info is handed to DiskInfoPoster through the Handler created with this activity, so the
     * view update runs on that Handler's thread.
     */
    @Override
    public void onDiskInfoArrive(IVirtualWifi device, WifiDiskInfo info, boolean success) {
        handler.post(new DiskInfoPoster(this, info));
    }

    /**
     * Clickability follows whether anything is selected. The enabled state, title and right-button
     * label depend on whether all items or only some are selected, and the count is shown up to
     * 99. For example, 150 of 150 selected shows "(99+)" with the unselect-all label, while 3 of
     * 10 shows "(3)" with select-all. If more items are selected than exist, only clickability
     * changes.
     */
    @Override
    public void onItemCheckChanged() {
        int allRouteNum = currentTabIndex == 0 ? downloadFragment.getAllItemCount() : allFileFragment.getAllItemCount();
        int slectedRounteNum = currentTabIndex == 0 ? downloadFragment.getSelectedItemCount() : allFileFragment.getSelectedItemCount();
        if (slectedRounteNum <= 0) {
            bottomBar.setClickable(false);
            deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
            deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));
        } else {
            bottomBar.setClickable(true);
            deleteIcon.setImageResource(R.drawable.delete_btn);
            deleteText.setTextColor(getResources().getColor(R.color.delete_text_click_color));

        }
        if (allRouteNum == slectedRounteNum) {
            if (slectedRounteNum < 1) {
                bottomBar.setEnabled(false);
                deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
                deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));
            } else {
                bottomBar.setEnabled(true);
                deleteIcon.setImageResource(R.drawable.delete_btn);
                deleteText.setTextColor(getResources().getColor(R.color.delete_text_click_color));
            }
            if (slectedRounteNum > 99) {
                titleBar.setCenterTitleText(getString(R.string.selected_all) + "(99+)");
            } else {
                titleBar.setCenterTitleText(getString(R.string.selected_all) + "(" + slectedRounteNum + ")");
            }
            titleBar.setRightBtnTitleText(getString(R.string.unselected_all));
        } else if (slectedRounteNum < allRouteNum) {
            if (slectedRounteNum < 1) {
                bottomBar.setEnabled(false);
                deleteIcon.setImageResource(R.drawable.delete_btn_unenable);
                deleteText.setTextColor(getResources().getColor(R.color.delete_text_normal_color));
            } else {
                bottomBar.setEnabled(true);
                deleteIcon.setImageResource(R.drawable.delete_btn);
                deleteText.setTextColor(getResources().getColor(R.color.delete_text_click_color));
            }
            if (slectedRounteNum > 99) {
                titleBar.setCenterTitleText(getString(R.string.selected_all) + "(99+)");
            } else {
                titleBar.setCenterTitleText(getString(R.string.selected_all) + "(" + slectedRounteNum + ")");
            }
            titleBar.setRightBtnTitleText(getString(R.string.select_all));
        }
    }

    /**
     * In mode 2, any key-down leaves edit mode and is consumed. Outside edit mode, a back key-down
     * goes to the double-press exit, and every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (tabMode == 2) {
            exitEditMode();
        } else if ((KeyEvent.KEYCODE_BACK == event.getKeyCode()) && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * This is false in onCreate and onResume and true in onPause and onDestroy. updateTabFragments
     * reads it when deciding whether to commit.
     */
    private boolean isPaused;

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        NetDiskLog.i("DownloadListActivity", "=============>onPause isFinishing = " + isFinishing() + ", mIsPaused = " + isPaused
                + ", activity is " + this);
        routerListTask.onActivityPause(this);
        unregisterDiskListener();
        StatService.onPause(this);
        // In mode 1 only the download fragment stops loading here, while onResume restarts both
        // fragments.
        if (tabMode == 1) {
            if (downloadFragment != null) {
                downloadFragment.stopLoading();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        RouteCacheManager routeCache;
        registerDiskListener();
        isPaused = false;
        NetDiskLog.i("DownloadListActivity", "=============>onResume, mIsPaused" + isPaused + " activity is " + this);
        routerListTask.onActivityResume(this);
        StatService.onResume(this);
        routeCache = RouteCacheManager.getInstance(getApplicationContext());
        // The router list is reloaded from the cache only when its version has changed since the
        // last resume. The view switches only if that list is non-empty.
        if (routeCache.isUpdate(routeVersion)) {
            routeVersion = routeCache.getVersion();
            routers = routeCache.getCachedRouteList(AccountUtils.getInstance().getUid());
            if (routers != null && routers.size() > 0) {
            	showRightView();
            }
        }

        if (tabMode == 1) {
            if (downloadFragment != null) {
                downloadFragment.startLoading();
            }
        }

        if (tabMode == 1) {
            if (allFileFragment != null) {
                allFileFragment.startLoading();
            }
        }
    }

    /**
     * On success, the device id is recorded and a file browse is requested, and its result arrives
     * in onBrowseFileItems. On failure, selectedServerId is cleared so that no later browse result
     * reloads the all-files tab.
     */
    public void onServerSelected(boolean succcess, String errorMsg) {
        isServerSelecting = false;
        if (succcess) {
            NetDiskLog.d("DownloadListActivity", "b191 onServerSelected successfully");
            lastSelectedDeviceId = selectedServerId;

            dlnaManager.browseFileItem();
        } else {
            selectedServerId = null;

            NetDiskLog.e("DownloadListActivity", "b191 onServerSelected error:" + errorMsg);
        }
    }

    /**
     * Each map becomes a type-1 RouterInfo, and a heartbeat request is sent for its device id.
     * Only the first entry gets hasHeader. Entries are appended to the given list without clearing
     * it, and the whole list is cached under the current uid. A null routeList caches nothing.
     * device_version_id goes through Integer.parseInt, which throws on null or non-numeric text.
     */
    public void pendingBindedRouterInfo(ArrayList<Map> routeList, ArrayList<RouterInfo> routers) {
        if (routeList != null) {
            boolean isFirst = true;
            for (Map map : routeList) {
                RouterInfo info = new RouterInfo();
                info.createTime = (String) map.get("create_time");
                info.updateTime = (String) map.get("update_time");
                info.deviceId = (String) map.get("device_id");
                info.deviceName = (String) map.get("device_name");
                info.deviceUserid = (String) map.get("cloud_push_id");
                info.deviceVersionId = Integer.parseInt((String) map.get("device_version_id"));
                info.type = 1;
                RouteHeartBeatManager manager = RouteHeartBeatManager.getInstance(getApplicationContext());
                manager.getRouterHeartBeat(info.deviceId);
                if (isFirst) {
                    info.hasHeader = true;
                    isFirst = false;
                }
                routers.add(info);
            }
            // 缓存路由数据
            RouteCacheManager.getInstance(getApplicationContext()).cacheRouteList(routers, AccountUtils.getInstance().getUid());
        }
    }

    /**
     * A new task replaces the field, so later lifecycle forwarding in onPause, onResume and
     * onDestroy reaches the latest task.
     */
    protected void refreshRouterList() {
        String bduss = AccountUtils.getInstance().getBduss();
        routerListTask = new RouterListTask(this);
        routerListTask.execute(bduss);
    }

    /**
     * Only a router found in the local DLNA server list starts a selection. The request is sent
     * only if isRouterInLocalNet left a non-empty dlnaServerId, and the outcome arrives in
     * onServerSelected.
     */
    public void selectDLNAServer(RouterInfo router) {
        selectedRouter = router;
        if (isServerSelecting) {
            NetDiskLog.d("DownloadListActivity", "b191 is doing dlnaserver, return");
            return;
        }

        boolean isLocalServer = isRouterInLocalNet(router.deviceId);
        if (isLocalServer) {
            isServerSelecting = true;
            selectedServerId = router.deviceId.toUpperCase();
            if (!TextUtils.isEmpty(dlnaServerId)) {
                dlnaManager.selectServerDevice(dlnaServerId, "/BaiduDownload", new ServerSelectedCallback(this));
                NetDiskLog.d("DownloadListActivity", "b191==selectServerDevice :" + dlnaServerId);
            }
        } else {
            isServerSelecting = false;
        }
    }

    protected void showAnimation() {
        refreshButton.startAnimation(refreshAnimation);
    }

	public void showEmptyView() {
		tabHost.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

    /**
     * ProgressDialog.show already displays the dialog on first creation. Later calls show the same
     * instance again.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.busyfornet));
        }
        progressDialog.show();
    }

	/**
	 * With more than one router, the list is shown. With exactly one, its DLNA server is selected
	 * and its file tabs open directly. With none, the empty view is shown.
	 */
	public void showRightView() {
		NetDiskLog.d("DownloadListActivity", "showRightView");
		if (routers.size() > 1) {
			showRouterList();
		} else if (routers.size() == 1) {
			selectDLNAServer(routers.get(0));
			goDownLoadList(routers.get(0));
		} else {
			showEmptyView();
		}
	}

	public void showRouterList() {
		tabHost.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		titleBar.setLeftViewVisibility(View.GONE);
		titleBar.setRightBtnVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		titleBar.setCenterTitleVisibility(View.VISIBLE);
		titleBar.setCenterTitleText(getString(R.string.router_title));

		// The page listener is cleared because the router list has a single page and no tab widget
		// to keep in step.
		viewPager.setOnPageChangeListener(null);
		if (tabHost != null) {
			tabHost.clearAllTabs();
			addRouterTab();
		}

		tabHost.getTabWidget().setVisibility(View.GONE);
		// tabMode must be 0 before updateTabFragments so that the router list fragment is created
		// and the file fragments are removed. setDevices follows so that the fragment exists to
		// receive the routers.
		tabMode = 0;
		updateTabFragments();

		if (routerListFragment != null) {
			routerListFragment.setDevices(routers);
		}
	}

    protected void stopAnimation() {
        refreshButton.clearAnimation();
    }

    /**
     * Modes 2 and 1 each set the title text and right-button label. Mode 0 leaves the title bar as
     * showRouterList configured it.
     */
    protected void updateTitleBar() {
        if (tabMode == 2) {
            titleBar.setCenterTitleVisibility(View.VISIBLE);
            titleBar.setRightBtnVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(getString(R.string.selected_all));
            titleBar.setRightBtnTitleText(getString(R.string.select_all));
        } else if (tabMode == 1) {
            titleBar.setRightBtnVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(getString(R.string.app_name));
            titleBar.setRightBtnTitleText(getString(R.string.manage_text));
            titleBar.setClickable(true);
        }
    }
}
