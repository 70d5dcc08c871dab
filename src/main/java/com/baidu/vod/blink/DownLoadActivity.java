/*
 * Shows a device's download tasks and its files as two pages: position 0 holds the download
 * fragment and position 1 the all-files fragment, and both a TabHost and a ViewPager drive them.
 * onCreate reads the device id and name from the intent, builds the tabs and fragments, registers
 * for DLNA callbacks and calls selectDLNAServer. A matching server leads to onServerSelected, then
 * browseFileItem, then onBrowseFileItems, which reloads the all-files page. currentTab picks the
 * fragment that each selection, delete and refresh call works on, and mode switches between normal
 * (1) and multi-select edit (2). A delete takes launchedTaskCount from the confirm dialog, and
 * finishedDeleteTask counts successful results until the two match.
 */
package com.baidu.vod.blink;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.ContentItem;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.IDiskListenner;
import com.baidu.vod.blink.device.IVirtualWifi;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.fragment.AllFileFragment;
import com.baidu.vod.blink.fragment.DownLoadFileFragment;
import com.baidu.vod.blink.listener.ItemCheckListener;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.util.DLNAServiceManager.ServerCallback;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.util.NetDiskLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownLoadActivity extends FragmentActivity implements IDiskListenner, ItemCheckListener, ServerCallback
{
    TabHost tabHost;

    private RelativeLayout tabIndicatorView;

    private TextView tabTitleView;

    private RelativeLayout bottomBar;

    private TextView deviceNameView;

    TextView capacityView;

    ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    DownLoadFileFragment downloadFragment;

    AllFileFragment allFileFragment;

    private PageChangeListener pageChangeListener = new PageChangeListener(this);

    private TabChangeListener tabChangeListener = new TabChangeListener(this);

    private TitleBar titleBar = null;

    private ImageView backButton = null;

    private TextView leftTitleView = null;

    private Button rightButton = null;

    /**
     * Latest list from a successful onBrowseFileItems; it is stored even when no page reload
     * follows.
     */
    private List<FileItem> fileItems = null;

    /**
     * Device whose DLNA server is being selected or browsed. It is set in selectDLNAServer and
     * cleared when selection fails, so onBrowseFileItems reloads the all-files page only for the
     * device it asked for.
     */
    private String browsingDeviceId = null;

    DLNAServiceManager serverManager;

    /**
     * Shared by showAddTaskResult and showDeleteConfirmDialog and built only once, so each caller
     * sets again the content and buttons it needs before showing it.
     */
    DongleAlert alertDialog = null;

    private ProgressDialog progressDialog = null;

    private PushResponseReceiver pushReceiver;

    String deviceId;

    private String userId;

    public String mDeviceNameString;

    /**
     * Successful finishedDeleteTask results are counted only while this is true; it goes false
     * once the count matches or any failure arrives.
     */
    boolean isDeleting = false;

    /**
     * Number of items the last delete confirmation covered, taken from the current page's
     * selection; finishedDeleteTask compares its success count against it.
     */
    private int launchedTaskCount = 0;

    private int finishedTaskCount = 0;

    /**
     * 0 routes every selection, delete and refresh call to downloadFragment; any other value
     * routes them to allFileFragment.
     */
    int currentTab = 0;

    private RelativeLayout editBar = null;

    private ImageView selectAllIcon = null;

    private TextView selectAllText = null;

    /**
     * 1 is normal browsing and 2 is multi-select edit mode; onKeyDown and updateTitleBar branch on
     * it.
     */
    int mode = 1;

    /**
     * Created while the activity is constructed, so it posts to the main thread; it carries
     * disk-info updates and is where finishedDeleteTask removes deleteTimeoutTask.
     */
    Handler handler = new Handler();

    /**
     * True from the moment selectDLNAServer starts a selection until onServerSelected reports
     * back; it stops overlapping selections.
     */
    private boolean serverSelecting = false;

    /**
     * Full server-list key that isDeviceOnLocalNet matched to the wanted device; it keeps its
     * previous value when no key matches.
     */
    private String selectedServerKey = "";

    /**
     * Takes the value of browsingDeviceId when a selection succeeds.
     */
    private String serverSelectedId = null;

    Runnable deleteTimeoutTask = new DeleteTimeoutTask(this);

    /**
     * Reuses fragments the FragmentManager already holds under the tags "all-tab" and
     * "download-tab", and adds only the missing ones to the pager container. Device id, bduss and
     * check listener are set again on both fragments either way, so a reused fragment points at
     * this activity and the current device.
     */
    private void setupFragments()
    {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Show the bottom space information bar:
        bottomBar.setVisibility(View.VISIBLE);
        // Uses mDeviceNameString, so onCreate must read the intent extras before calling this
        // method.
        deviceNameView.setText("设备: " + mDeviceNameString);

        capacityView.setText("容量: ");
        allFileFragment = (AllFileFragment) fm.findFragmentByTag("all-tab");
        downloadFragment = (DownLoadFileFragment) fm.findFragmentByTag("download-tab");

        if (allFileFragment == null)
        {
            allFileFragment = new AllFileFragment();
            allFileFragment.setDeviceId(deviceId);
            allFileFragment.setBduss(AccountUtils.getInstance().getBduss());
            allFileFragment.setOnItemCheckListener(this);
            ft.add(R.id.pagerView, allFileFragment, "all-tab");
        }

        if (downloadFragment == null)
        {
            downloadFragment = new DownLoadFileFragment();
            downloadFragment.setDeviceId(deviceId);
            downloadFragment.setBduss(AccountUtils.getInstance().getBduss());
            downloadFragment.setOnItemCheckListener(this);
            ft.add(R.id.pagerView, downloadFragment, "download-tab");
        }

        allFileFragment.setDeviceId(deviceId);
        allFileFragment.setBduss(AccountUtils.getInstance().getBduss());
        allFileFragment.setOnItemCheckListener(this);
        downloadFragment.setDeviceId(deviceId);
        downloadFragment.setBduss(AccountUtils.getInstance().getBduss());
        downloadFragment.setOnItemCheckListener(this);
        allFileFragment.setDownloadChangedListener(new AllFileChangedListener(this));
        downloadFragment.setDownloadChangedListener(new DownloadListChangedListener(this));

        // Committing with state loss allowed avoids the exception a plain commit throws after
        // state is saved; executePendingTransactions attaches both fragments before the pager
        // adapter shows or hides them.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Code 0 means success and shows nothing. Any other code shows the failure dialog, with the
     * disk-full text only for -2 and empty content otherwise. The title is set only when this
     * method first builds the dialog, and the left button is hidden so the retry button is the
     * only choice.
     */
    private void showAddTaskResult(int retCode)
    {
        if (retCode != 0)
        {
            if (alertDialog == null)
            {
                alertDialog = new DongleAlert(this);
                alertDialog.setAlertTitle(getString(R.string.download_failed));
            }

            String content = "";

            if (retCode == -2)
            {
                content = getString(R.string.disspace_full);
            }

            alertDialog.setAlertContent(content);

            alertDialog.setrghtButton(getString(R.string.retry), new RetryAlertListener(this));
            alertDialog.setlftButtonVisibility(View.GONE);

            alertDialog.show();
        }
    }

    /**
     * Scans the DLNA server-list keys for one that names deviceId; a null manager or a null list
     * yields false. On a match the full key goes to selectedServerKey, which selectDLNAServer
     * passes to selectServerDevice.
     */
    private boolean isDeviceOnLocalNet(String deviceId)
    {
        boolean result = false;

        Map<String, String> serverList = null;
        if (serverManager != null)
        {
            serverList = serverManager.getServerList();
        }

        if (serverList != null)
        {
            Iterator<String> keys = serverList.keySet().iterator();
            String tempKey = null;
            while (keys.hasNext())
            {
                tempKey = keys.next();
                String tm = tempKey;
                // A key containing "uuid" loses its first five characters before the
                // case-insensitive compare, so "uuid:AB12" matches deviceId "ab12"; other keys are
                // compared whole.
                int t = tm.indexOf("uuid");
                if (t >= 0)
                {
                    String tp = tm.substring(5, tm.length());
                    if (tp.equalsIgnoreCase(deviceId))
                    {
                        result = true;
                        selectedServerKey = tempKey;
                        break;
                    }
                }
                else if (tm.equalsIgnoreCase(deviceId))
                {
                    result = true;
                    selectedServerKey = tempKey;
                    break;
                }
            }
        }

        NetDiskLog.d("DownLoadActivity", "isRouterInLocalenet deviceId:" + deviceId);
        return result;
    }

    /**
     * Each tab gets its own inflated indicator, so the tabIndicatorView and tabTitleView fields
     * hold only the last one built. The tag "all-tab" matches the fragment tag used in
     * setupFragments.
     */
    private void addAllFilesTab()
    {
        tabIndicatorView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.tab_indicator, null);
        tabTitleView = (TextView) tabIndicatorView.findViewById(R.id.file_tab_txt);
        String text = getString(R.string.allfiles);
        tabTitleView.setText(text);

        TabHost.TabSpec spec = tabHost.newTabSpec("all-tab");
        spec.setIndicator(tabIndicatorView);
        spec.setContent(new TabContentFactory(getApplicationContext()));
        tabHost.addTab(spec);
    }

    /**
     * onCreate adds this tab before addAllFilesTab, so it takes tab index 0, which matches pager
     * position 0 and currentTab 0.
     */
    private void addDownloadTab()
    {
        tabIndicatorView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.tab_indicator, null);
        tabTitleView = (TextView) tabIndicatorView.findViewById(R.id.file_tab_txt);
        String text = getString(R.string.concurrent_task);
        tabTitleView.setText(text);

        TabHost.TabSpec spec = tabHost.newTabSpec("download-tab");
        spec.setIndicator(tabIndicatorView);
        spec.setContent(new TabContentFactory(getApplicationContext()));
        tabHost.addTab(spec);
    }

    /**
     * Selects every item on the current page and marks the select-all bar as checked and
     * clickable; changeSelectedItem calls it when fewer than all items are selected.
     */
    private void selectAllItems()
    {
        if (currentTab == 0)
        {
            downloadFragment.selectedAll();
        }
        else
        {
            allFileFragment.selectedAll();
        }

        editBar.setClickable(true);
        selectAllIcon.setImageResource(R.drawable.checkboxselected);
        selectAllText.setTextColor(getResources().getColor(R.color.allselecttext));
    }

    /**
     * Counterpart of selectAllItems; doDeleteTask also calls it after a delete so that no
     * selection is left on the page.
     */
    private void deselectAllItems()
    {
        if (currentTab == 0)
        {
            downloadFragment.unSelectedAll();
        }
        else
        {
            allFileFragment.unSelectedAll();
        }

        editBar.setClickable(false);
        selectAllIcon.setImageResource(R.drawable.checkbox);
        selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));
    }

    /**
     * The dialog is created once and reused. Its title is set on every call.
     */
    final void showDeleteConfirmDialog()
    {
        if (alertDialog == null)
        {
            alertDialog = new DongleAlert(this);
        }
        alertDialog.setAlertTitle(getString(R.string.delete_task));

        // The count shown in the dialog is also the number of finishedDeleteTask successes needed
        // to end the delete.
        if (this.currentTab == 0)
        {
            launchedTaskCount = downloadFragment.getSelectedItemCount();
        }
        else
        {
            launchedTaskCount = allFileFragment.getSelectedItemCount();
        }

        String content = getString(R.string.deletefiles, launchedTaskCount);
        alertDialog.setAlertContent(content);

        alertDialog.setlftButton(getString(R.string.cancel), new DeleteCancelListener(this));
        alertDialog.setrghtButton(getString(R.string.delete), new DeleteConfirmListener(this));

        alertDialog.show();
    }

    /**
     * Reloads only the fragment of the visible page and skips it if it is null.
     */
    private void refreshCurrentList()
    {
        NetDiskLog.d("DownLoadActivity", "b888 refreshCurrentUI==");

        if (this.currentTab == 0)
        {
            if (downloadFragment != null)
            {
                downloadFragment.startLoading();
            }
        }
        else
        {
            if (allFileFragment != null)
            {
                allFileFragment.startLoading();
            }
        }
    }

    /**
     * Restores the edit button's click, background and text colour; disableRightBtn undoes all
     * three.
     */
    final void enableRightButton()
    {
        NetDiskLog.d("DownLoadActivity", "b666 enableRightBtn");
        rightButton.setClickable(true);
        rightButton.setBackgroundResource(R.drawable.bg_rightbutton);
        rightButton.setTextColor(getResources().getColor(R.color.edittextcolor));
    }

    /**
     * Register and unregister both call forceGetDiskInfo with this.deviceId, so the onResume and
     * onPause pair uses the same device key.
     */
    private void registerDiskListener()
    {
        WifiDiskManager.getInstance().forceGetDiskInfo(this.deviceId).registListenner(this);
    }

    private void unregisterDiskListener()
    {
        WifiDiskManager.getInstance().forceGetDiskInfo(this.deviceId).unregistListenner(this);
    }

    /**
     * Toggles select-all on the current page: when every item is selected it clears them,
     * otherwise it selects all. For example, 3 of 5 selected calls selectAllItems, while 5 of 5,
     * or 0 of 0, calls deselectAllItems.
     */
    protected void changeSelectedItem()
    {
        int totalItems = 0;
        if (this.currentTab == 0)
        {
            totalItems = downloadFragment.getAllItemCount();
        }
        else
        {
            totalItems = allFileFragment.getAllItemCount();
        }

        int activeItems = 0;
        if (this.currentTab == 0)
        {
            activeItems = downloadFragment.getSelectedItemCount();
        }
        else
        {
            activeItems = allFileFragment.getSelectedItemCount();
        }

        if (activeItems == totalItems)
        {
            deselectAllItems();
        }
        else if (activeItems < totalItems)
        {
            selectAllItems();
        }
    }

    protected void disableRightBtn()
    {
        NetDiskLog.d("DownLoadActivity", "b666 disableRightBtn==");
        rightButton.setClickable(false);
        rightButton.setBackgroundResource(R.drawable.edit_text_disbale);
        rightButton.setTextColor(getResources().getColor(R.color.btn_bt_unable));
    }

    /**
     * Disables the edit button during the delete and enables it again only if the page still
     * reports items after deleteCheckedTask returns, so an empty page leaves it disabled. The
     * selection UI is cleared afterwards in both branches.
     */
    protected void doDeleteTask()
    {
        disableRightBtn();
        if (this.currentTab == 0)
        {
            downloadFragment.deleteCheckedTask();

            if (downloadFragment.getAllItemCount() > 0)
                enableRightButton();
        }
        else
        {
            allFileFragment.deleteCheckedTask();

            if (allFileFragment.getAllItemCount() > 0)
                enableRightButton();
        }
        deselectAllItems();
    }

    /**
     * Both fragments switch back to normal mode, not just the current one, because goEditMode put
     * both into multi-pick mode.
     */
    protected void exitEditMode()
    {
        this.mode = 1;

        editBar.setVisibility(View.GONE);
        allFileFragment.switchNormalMode();
        downloadFragment.switchNormalMode();
        updateTitleBar();
    }

    /**
     * Called once per delete result. With stat 0, a success is counted while isDeleting is true;
     * when the count reaches launchedTaskCount, the counters reset, the timeout task is removed
     * from the handler and the page reloads. For example, with launchedTaskCount at 3, the third
     * success triggers the refresh. Any non-zero stat ends the delete at once and reloads without
     * waiting for the remaining results.
     */
    public void finishedDeleteTask(int stat)
    {
        NetDiskLog.d("DownLoadActivity", "b999==finishedDeleteTask==");

        if (stat == 0)
        {
            if (this.isDeleting)
            {
                finishedTaskCount++;
                NetDiskLog.d("DownLoadActivity", "b999 finish successfully:" + finishedTaskCount + "===launchedTaskCount:"
                        + launchedTaskCount);
                // After the reset isDeleting is false, so success results that arrive later are
                // not counted against the next delete.
                if (finishedTaskCount == launchedTaskCount)
                {
                    this.isDeleting = false;
                    launchedTaskCount = 0;
                    finishedTaskCount = 0;
                    handler.removeCallbacks(deleteTimeoutTask);

                    refreshCurrentList();
                }
            }
        }
        else
        {
            NetDiskLog.d("DownLoadActivity", "b999 finished DeleteTask overtime");
            this.isDeleting = false;
            launchedTaskCount = 0;
            finishedTaskCount = 0;

            refreshCurrentList();
        }
    }

    /**
     * Puts both fragments in multi-pick mode so switching pages keeps edit mode; updateTitleBar
     * then shows the mode-2 title and select-all label.
     */
    protected void goEditMode()
    {
        NetDiskLog.d("DownLoadActivity", "goEditMode ==");

        this.mode = 2;
        downloadFragment.switchMultiPickMode();
        allFileFragment.switchMultiPickMode();
        rightButton.setText(R.string.edittext);
        editBar.setVisibility(View.VISIBLE);
        updateTitleBar();
    }

    public void onBrowse(boolean stat, final List<ContentItem> items, int dlnastatus, String message)
    {
    }

    /**
     * Receives the result of the browseFileItem call made in onServerSelected. On success the
     * items are stored, and the all-files page reloads only if the browsed device is the one that
     * fragment was set up for; a failure is only logged.
     */
    @Override
    public void onBrowseFileItems(boolean stat, final List<FileItem> items, int status, String message)
    {
        if (stat)
        {
            this.fileItems = items;
            if (allFileFragment != null)
            {
                if (this.browsingDeviceId != null && this.browsingDeviceId.equals(allFileFragment.mDeviceId))
                {
                    allFileFragment.startLoading();
                }
            }

            NetDiskLog.e("DownLoadActivity", "b191 onBrowseFileItems successfully:"
                    + ((fileItems != null) ? fileItems.size() : 0));

        }
        else
        {
            NetDiskLog.e("DownLoadActivity", "b191 onBrowseFileItems failed:" + message);
        }
    }

    /**
     * Order matters here: views are looked up after setContentView, tabHost.setup() runs before
     * any addTab, and the intent extras are read before setupFragments uses deviceId and
     * mDeviceNameString. The DLNA callback is registered before selectDLNAServer so the selection
     * and browse results reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.bgapp);

        setContentView(R.layout.activity_download);

        titleBar = (TitleBar) findViewById(R.id.dleditpgtitle);

        titleBar.setCenterTitleVisibility(View.VISIBLE);
        titleBar.setLeftViewVisibility(View.VISIBLE);
        titleBar.setRightBtnVisibility(View.VISIBLE);

        titleBar.setCenterTitleText(getString(R.string.dltitletext));

        pushReceiver = new PushResponseReceiver(this);
        IntentFilter pulshFilter = new IntentFilter();
        pulshFilter.addAction("blink_push_response_command_accept");
        // The filter accepts only this one push action; onDestroy unregisters the receiver.
        registerReceiver(pushReceiver, pulshFilter);

        editBar = (RelativeLayout) findViewById(R.id.editbar);
        selectAllIcon = (ImageView) findViewById(R.id.selectallicon);
        selectAllText = (TextView) findViewById(R.id.selectallTxt);

        editBar.setVisibility(View.GONE);
        editBar.setEnabled(false);
        selectAllIcon.setImageResource(R.drawable.checkbox);
        selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));

        editBar.setOnClickListener(new SelectAllClickListener(this));
        editBar.setClickable(false);
        selectAllIcon.setImageResource(R.drawable.checkbox);
        selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));

        backButton = this.titleBar.getBackBtn();
        backButton.setOnClickListener(new BackClickListener(this));

        leftTitleView = titleBar.getLeftTitle();
        leftTitleView.setVisibility(View.GONE);

        rightButton = titleBar.getRightBtn();
        rightButton.setText(R.string.edittext);
        rightButton.setOnClickListener(new RightButtonClickListener(this));

        // The edit button starts disabled until enableRightButton turns it on.
        disableRightBtn();

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setOnTabChangedListener(tabChangeListener);
        tabHost.setup();

        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        deviceNameView = (TextView) findViewById(R.id.file_tab_txt);
        capacityView = (TextView) findViewById(R.id.diskInfo);

        viewPager = (ViewPager) findViewById(R.id.pagerView);
        // getFragmentAt reads the activity's fragment fields each time it is called, not when the
        // adapter is built, so the adapter can be created before setupFragments fills them.
        pagerAdapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        addDownloadTab();
        addAllFilesTab();

        this.deviceId = this.getIntent().getStringExtra("deviceId");
        this.userId = this.getIntent().getStringExtra("userId");
        this.mDeviceNameString = this.getIntent().getStringExtra("deviceName");

        // Defaults to 0 when the extra is absent, and 0 shows no dialog.
        int addtaskStat = getIntent().getIntExtra("addtaskstat", 0);
        showAddTaskResult(addtaskStat);

        setupFragments();

        serverManager = DLNAServiceManager.getInstance();
        serverManager.registerServerCallBack(this);

        selectDLNAServer(this.deviceId);

    }

    @Override
    protected void onDestroy()
    {
        // serverManager is assigned in onCreate, so it is set by the time this runs.
        serverManager.unRegisterServerCallBack(this);

        if (pushReceiver != null)
        {
            unregisterReceiver(pushReceiver);
        }
        super.onDestroy();
    }

    /**
     * The info is posted to the main-thread handler so the view update runs on the UI thread,
     * whatever thread the disk callback comes from.
     */
    @Override
    public void onDiskInfoArrive(IVirtualWifi disk, WifiDiskInfo info, boolean isBackGround)
    {
        handler.post(new DiskInfoPostTask(this, info));
    }

    /**
     * Recomputes the select-all bar and the title from the current page's counts after any check
     * change. With no selection the bar is unchecked and not clickable; otherwise it is checked
     * and clickable.
     */
    @Override
    public void onItemCheckChanged()
    {
        int allcount = 0;
        int selectedCount = 0;
        if (this.currentTab == 0)
        {
            allcount = downloadFragment.getAllItemCount();
        }
        else
        {
            allcount = allFileFragment.getAllItemCount();
        }

        if (this.currentTab == 0)
        {
            selectedCount = downloadFragment.getSelectedItemCount();
        }
        else
        {
            selectedCount = allFileFragment.getSelectedItemCount();
        }

        if (selectedCount <= 0)
        {
            editBar.setClickable(false);
            selectAllIcon.setImageResource(R.drawable.checkbox);
            selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));
        }
        else
        {
            editBar.setClickable(true);
            selectAllIcon.setImageResource(R.drawable.checkboxselected);
            selectAllText.setTextColor(getResources().getColor(R.color.allselecttext));
        }

        if (allcount == selectedCount)
        {
            if (selectedCount < 1)
            {
                editBar.setEnabled(false);
                selectAllIcon.setImageResource(R.drawable.checkbox);
                selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));
            }
            else
            {
                editBar.setEnabled(true);
                selectAllIcon.setImageResource(R.drawable.checkboxselected);
                selectAllText.setTextColor(getResources().getColor(R.color.allselecttext));
            }

            // The title shows the selected count, capped above 99: for example 7 gives "(7)" and
            // 120 gives "(99+)".
            if (selectedCount > 99)
            {
                titleBar.setCenterTitleText(this.getString(R.string.selected) + "(99+)");
            }
            else
            {
                titleBar.setCenterTitleText(this.getString(R.string.selected) + "(" + selectedCount + ")");
            }

            // When every item is selected, including 0 of 0, the right button offers deselect; the
            // branch below offers select-all while some items are left.
            titleBar.setRightBtnTitleText(this.getString(R.string.deselected));
        }
        else if (selectedCount < allcount)
        {
            if (selectedCount < 1)
            {
                editBar.setEnabled(false);
                selectAllIcon.setImageResource(R.drawable.checkbox);
                selectAllText.setTextColor(getResources().getColor(R.color.checkallcolor));
            }
            else
            {
                editBar.setEnabled(true);
                selectAllIcon.setImageResource(R.drawable.checkboxselected);
                selectAllText.setTextColor(getResources().getColor(R.color.allselecttext));
            }

            if (selectedCount > 99)
            {
                titleBar.setCenterTitleText(this.getString(R.string.selected) + "(99+)");
            }
            else
            {
                titleBar.setCenterTitleText(this.getString(R.string.selected) + "(" + selectedCount + ")");
            }

            titleBar.setRightBtnTitleText(this.getString(R.string.selectall));
        }
    }

    /**
     * In edit mode any key only leaves edit mode and is consumed. Otherwise a back key-down
     * finishes the activity, and other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (this.mode == 2)
        {
            exitEditMode();
        }
        else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            finish();
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Detaches the disk listener while paused; onResume attaches it again, so the listener is
     * attached only between onResume and onPause.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        unregisterDiskListener();
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerDiskListener();
        StatService.onResume(this);
    }

    /**
     * Ends the selection started by selectDLNAServer. On success the browsed id is recorded and
     * the file listing is requested, whose result arrives in onBrowseFileItems. On failure
     * browsingDeviceId is cleared, so no later browse result reloads the page.
     */
    public void onServerSelected(boolean stat, String message)
    {
        this.serverSelecting = false;
        if (stat)
        {
            NetDiskLog.d("DownLoadActivity", "b191 onServerSelected successfully");
            this.serverSelectedId = this.browsingDeviceId;

            serverManager.browseFileItem();
        }
        else
        {
            this.browsingDeviceId = null;
            NetDiskLog.e("DownLoadActivity", "b191 onServerSelected error:" + message);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    /**
     * Starts DLNA server selection for deviceId only when isDeviceOnLocalNet finds it in the
     * server list, browsing under "/BaiduDownload". serverSelecting is raised before the call, so
     * a second call returns early until onServerSelected clears it.
     */
    public void selectDLNAServer(String deviceId)
    {
        if (this.serverSelecting == true)
        {
            NetDiskLog.d("DownLoadActivity", "b191 is doing dlnaserver, return");
            return;
        }

        boolean isRouter = isDeviceOnLocalNet(deviceId);
        if (isRouter)
        {
            this.serverSelecting = true;
            this.browsingDeviceId = deviceId;

            if (!TextUtils.isEmpty(selectedServerKey))
            {
                serverManager.selectServerDevice(selectedServerKey, "/BaiduDownload", new ServerSelectedCallback(this));
                NetDiskLog.d("DownLoadActivity", "b191==selectServerDevice :" + selectedServerKey);
            }
        }
        else
        {
            serverSelecting = false;
        }
    }

    /**
     * ProgressDialog.show already displays the new dialog; later calls reuse it and show it again.
     */
    protected void showProgressDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog.show(this, "", this.getString(R.string.loading));
        }
        progressDialog.show();
    }

    /**
     * Sets the title text and the right button label for the current mode; a mode other than 1 or
     * 2 leaves the bar unchanged.
     */
    protected void updateTitleBar()
    {
        if (this.mode == 2)
        {
            titleBar.setCenterTitleVisibility(View.VISIBLE);
            titleBar.setRightBtnVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(getString(R.string.selected));
            titleBar.setRightBtnTitleText(this.getString(R.string.selectall));
        }
        else if (this.mode == 1)
        {
            titleBar.setRightBtnVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(getString(R.string.dltitletext));
            titleBar.setRightBtnTitleText(this.getString(R.string.edittext));
        }
    }

    /**
     * Pages the two fragments that setupFragments already added to the pager container, showing
     * and hiding them instead of adding and removing them. destroyItem and instantiateItem queue
     * their changes into currentTransaction, and finishUpdate commits them together.
     * setPrimaryItem keeps the user-visible hint on the current page only.
     */
    public static class ViewPagerAdapter extends PagerAdapter
    {

        final DownLoadActivity activity;

        private final FragmentManager fragmentManager;

        private FragmentTransaction currentTransaction = null;

        private Fragment primaryFragment;

        /**
         * Position 0 is the download fragment and 1 the all-files fragment; any other position
         * gives null.
         */
        private Fragment getFragmentAt(int pos)
        {
            if (pos == 0)
            {
                return activity.downloadFragment;
            }
            else if (pos == 1)
            {
                return activity.allFileFragment;
            }
            return null;
        }

        ViewPagerAdapter(DownLoadActivity activity)
        {
            super();
            this.activity = activity;
            this.fragmentManager = activity.getSupportFragmentManager();
        }

        /**
         * Hides rather than removes the fragment, so it stays attached with its state for when the
         * page comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            if (this.currentTransaction == null)
            {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            this.currentTransaction.hide((Fragment) object);
        }

        /**
         * Commits the queued show and hide changes once per pass and executes them immediately, so
         * the fragment views are in place when ViewPager matches pages in isViewFromObject.
         */
        @Override
        public void finishUpdate(ViewGroup container)
        {
            if (this.currentTransaction != null)
            {
                this.currentTransaction.commitAllowingStateLoss();
                this.currentTransaction = null;
                this.fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public int getCount()
        {
            return 2;
        }

        /**
         * Known fragments keep fixed positions; any other object returns POSITION_NONE, which
         * makes ViewPager drop it on a data-set change.
         */
        @Override
        public int getItemPosition(Object object)
        {
            if (object == activity.downloadFragment)
            {
                return 0;
            }
            else if (object == activity.allFileFragment)
            {
                return 1;
            }
            else
            {
                return POSITION_NONE;
            }
        }

        /**
         * ViewPager calls the ViewGroup overload below, whose PagerAdapter default forwards here.
         * A fragment gets the visible hint only if it is already the primary page.
         */
        @Override
        @SuppressWarnings("deprecation")
        public Object instantiateItem(View container, final int position)
        {
            if (this.currentTransaction == null)
            {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }
            final Fragment fragment = getFragmentAt(position);
            if (fragment != null)
            {
                this.currentTransaction.show(fragment);
                fragment.setUserVisibleHint(fragment == primaryFragment ? true : false);
            }
            return fragment;
        }

        /**
         * Defers to PagerAdapter, which forwards to the View overload above.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            return super.instantiateItem(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object fragment)
        {
            // A page's view is its fragment's root view.
            return ((Fragment) fragment).getView() == view;
        }

        /**
         * Moves the user-visible hint to the new current page. A fragment not yet added still
         * becomes primaryFragment without the hint, and instantiateItem gives it the hint when it
         * is shown.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            Fragment newPrimary = (Fragment) object;
            if (primaryFragment != newPrimary)
            {
                if (primaryFragment != null)
                {
                    primaryFragment.setUserVisibleHint(false);
                }
                if (newPrimary != null && newPrimary.isAdded())
                {
                    newPrimary.setUserVisibleHint(true);
                }
                primaryFragment = newPrimary;
            }
        }

    }
}
