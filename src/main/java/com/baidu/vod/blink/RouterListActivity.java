/*
 * Shows the user's routers. onCreate fills the list from a per-user cache, then asks its handler
 * to load, and onRouterListLoaded picks the panel from the result. updateViewForState switches
 * among the connecting, list, sale page and disk-error panels. The intent action sets entryMode:
 * the router list action gives 0, and anything else gives 1 and parses a video from the
 * "video_extra" JSON so it can be queued on a router. Binding opens BindingActivity with request
 * code 0, and an OK result records first-connect statistics, then reloads both the sale page and
 * the list.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.mobstat.StatService;
import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFiles;
import com.baidu.vod.blink.listener.RouterListChangedListener;
import com.baidu.vod.blink.util.RouteCacheManager;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.ui.IVodWebViewAdapter;
import com.baidu.vod.ui.VodWebViewAdapter;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouterListActivity extends Activity {
    /**
     * Turns on JavaScript, DOM storage, a database and a private app cache for the sale page. It
     * then installs the list's WebViewClient and loads the page through the adapter with
     * saleWebCallback. It dereferences saleWebView at once, so onCreate must find that view first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = saleWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        // 1048576 bytes is 1024 × 1024, so the app cache is limited to one megabyte.
        long size = 1048576;
        settings.setAppCacheMaxSize(size);
        settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE)
                .getPath());
        settings.setDatabasePath(getDir("database", Context.MODE_PRIVATE)
                .getPath());
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        RouterListWebViewClient webClient = new RouterListWebViewClient(this);
        saleWebView.setWebViewClient(webClient);

        // webAdapter is only assigned here, so reloadSaleWeb does nothing until this setup has
        // run.
        webAdapter = new VodWebViewAdapter(saleWebView);
        webAdapter.loadUrl("http://shop.example/sale.php", saleWebCallback);
        saleWebView.requestFocus();
    }

    private static final String SALE_URL = "http://shop.example/sale.php";

    AsyncBaiduRouter baiduRouter;
    /**
     * Account token from the launching intent's "bduss" extra; onCreate hands it to the adapter,
     * and download tasks send it with the request.
     */
    String bduss;
    View connectingView;
    private View contentView;
    View bindSuccessView;

    View diskErrorView;
    View hintView;
    private WebView saleWebView;
    private View saleView;

    /**
     * Panel codes for updateViewForState; a code with no branch there changes no view.
     */
    private final int STATE_ADD = 2;
    private final int STATE_CONNECTING = 0;
    private final int STATE_DISK_ERROR = 5;
    private final int STATE_LIST = 1;
    private final int STATE_NO_ROUTER = 4;
    private final int STATE_SCANNING = 3;
    private IVodWebViewAdapter webAdapter;

    /**
     * Handed to the adapter, which calls it after a successful unbind; adapter.destroy clears it
     * again.
     */
    private RouterListChangedListener routerListChangedListener = new RouterListChangedCallback(this);

    private AdapterView.OnItemClickListener itemClickListener = new RouterListItemClickListener(this);

    private ImageView backButton = null;

    
    /**
     * Registered with the heartbeat manager in onCreate and unregistered in onDestroy.
     */
    private RouteHeartBeatManager.StatChangedListener statChangedListener = new RouterStatChangedListener(this);


    private Animation refreshAnimation = null;
    private Button retryButton;
    private ImageView refreshButton = null;
 
    private View noRouterView = null;
    ListView routerListView = null;

    RouteHeartBeatManager heartBeatManager = null;

    
    RouterListAdapter  adapter = null;


    // 0 when opened with the router list action, 1 when adding a video to a router
    int entryMode ;
    private Button  addButton = null;

    /**
     * Video to queue on a router; stays null in list mode or when the extra is absent, and
     * addDownTaskToRouter dereferences it, so it must be set before that call.
     */
    private VideoInfo videoInfo = null;

    /**
     * No method of this class assigns it, so whoever calls onRouterListLoaded must set it first,
     * because its size is read without a null check.
     */
    List<RouterInfo> routerList;


    /**
     * One Toast is kept and its text replaced, so repeated load errors reuse it instead of
     * creating new toasts.
     */
    private Toast toast = null;
    
    /**
     * While true, an empty list in mode 0 stays on the connecting panel instead of the sale page;
     * reloadSaleWeb resets it to false before each load.
     */
    boolean saleLoadPending = false;
    
    /**
     * Passed with every sale page load, from setupWebView and from reloadSaleWeb.
     */
    private RouterListErrorRunnable saleWebCallback = new RouterListErrorRunnable(this);

    private TitleBar titleBar = null;

    /**
     * Message 0 on this handler starts a router list load.
     */
    Handler handler = new RouterListHandler(this);

    /**
     * Each branch sets the title text and which top-level view shows, connecting or content, and
     * inside content which of list, empty, sale and disk-error panels is visible. Example:
     * STATE_NO_ROUTER (4) shows content with only the sale panel and uses the bind title.
     */
    final void updateViewForState(int state) {
        if (state == STATE_CONNECTING) {
        	
            titleBar.setLeftTitleText(getString(R.string.layer_title));
           
            // In video mode connecting does not show the connecting view; it shows content with
            // the empty view, so the user can still see there is no router to pick.
            if (entryMode == 0) {
                connectingView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                connectingView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
               
                routerListView.setVisibility(View.GONE);
                noRouterView.setVisibility(View.VISIBLE);
                saleView.setVisibility(View.GONE);
                diskErrorView.setVisibility(View.GONE);
            }
        } else if(state == STATE_LIST) {
            titleBar.setLeftTitleText(getString(R.string.layer_title));
            connectingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
           
            routerListView.setVisibility(View.VISIBLE);
            noRouterView.setVisibility(View.GONE);
            saleView.setVisibility(View.GONE);
            diskErrorView.setVisibility(View.GONE);

        }else if(state == STATE_ADD){
            // STATE_ADD shows bindSuccessView and the connecting view and hides hintView and
            // content; routerListView and noRouterView keep their previous visibility.
            titleBar.setLeftTitleText(getString(R.string.layer_title));
            hintView.setVisibility(View.GONE);       
            bindSuccessView.setVisibility(View.VISIBLE);
            
            connectingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
           

            saleView.setVisibility(View.GONE);
            diskErrorView.setVisibility(View.GONE);
        } else if (state == STATE_NO_ROUTER) {
            titleBar.setLeftTitleText(getString(R.string.layer_bind));
            hintView.setVisibility(View.GONE);
            connectingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
          
            routerListView.setVisibility(View.GONE);
            noRouterView.setVisibility(View.GONE);
            saleView.setVisibility(View.VISIBLE);
            diskErrorView.setVisibility(View.GONE);
        } else if (state == STATE_DISK_ERROR) {
            titleBar.setLeftTitleText(getString(R.string.layer_bind));
            hintView.setVisibility(View.GONE);
            connectingView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);          
            routerListView.setVisibility(View.GONE);
            noRouterView.setVisibility(View.GONE);
            saleView.setVisibility(View.GONE);
            diskErrorView.setVisibility(View.VISIBLE);

        }
    }



    
    /**
     * Linear, case-insensitive match on deviceId. deviceId must be non-null, while a null id in
     * the list simply fails to match.
     */
    private boolean containsDevice(List<RouterInfo> servers, String deviceId) {
        for (RouterInfo info : servers) {
            if (deviceId.equalsIgnoreCase(info.deviceId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reloads the sale page and queues a list load; called after a successful bind.
     */
    final void refreshRouters() {
        reloadSaleWeb();
        loadRouterList();
    }

    private void reloadSaleWeb() {
        if (webAdapter != null) {
            saleLoadPending = false;
            webAdapter.loadUrl(SALE_URL, saleWebCallback);
        }
    }

    /**
     * Stops the refresh spin and re-enables the refresh button, which onCreate left unclickable. A
     * non-empty list goes to the adapter and the list panel. An empty list shows the sale page
     * only in mode 0 with no sale load pending; otherwise it shows the connecting state, which in
     * mode 1 means the empty view.
     */
    final void onRouterListLoaded() {
       stopAnimation();
       refreshButton.setClickable(true);
       if(routerList.size() > 0) {
            // setServers copies the entries into the adapter's own list, so later changes to
            // routerList do not reach the adapter.
            adapter.setServers(routerList);
            updateViewForState(STATE_LIST);
       } else {
           if(entryMode == 0) {
               if (!saleLoadPending) {
                   updateViewForState(STATE_NO_ROUTER);
               } else {
                   updateViewForState(STATE_CONNECTING);
               }
           } else {
               updateViewForState(STATE_CONNECTING);
           }
       }
    }
    
    /**
     * Copies the parsed video's fields into a DownloadInfo with state 5 and asks the device object
     * for this router to add it, using the shared router client and bduss. It then opens the
     * download list with the returned status and closes this screen.
     */
    protected void addDownTaskToRouter(RouterInfo server) {      
            
            IDownloadFiles iDownloadFiles = DownloadingDeviceManager.getInstance()
                    .forceGetDevice(server.deviceId);       
            
            DownloadInfo aDownloadInfo = new DownloadInfo();
    
            aDownloadInfo.id = videoInfo.id;
            aDownloadInfo.name = videoInfo.name;
            aDownloadInfo.totalSize = videoInfo.totalSize;
            aDownloadInfo.url = videoInfo.url;
            aDownloadInfo.md5 = videoInfo.md5;
            aDownloadInfo.type = videoInfo.type;
            aDownloadInfo.refer = videoInfo.refer;
            aDownloadInfo.dlna = videoInfo.dlna;
            aDownloadInfo.subtitleurl = videoInfo.subtitleurl;
            aDownloadInfo.subtitlemimetype = videoInfo.subtitlemimetype;
            aDownloadInfo.videoTitle = videoInfo.videoTitle;
            aDownloadInfo.path = videoInfo.path;
            aDownloadInfo.resourceType = videoInfo.resourceType;
            aDownloadInfo.state = 5;
    
            int addTaskStat = iDownloadFiles.addDownloadingFile(aDownloadInfo,
                    AsyncBaiduRouterFactory.getInstance(
                            VodApplication.getInstance()
                                    .getApplicationContext()
                           ), bduss);       
    
            // The status returned by addDownloadingFile travels to the download list as the
            // "addtaskstat" extra.
            goDownloadInfo(server, addTaskStat);
    
            finish();
                NetDiskLog.d("RouterListActivity", "===add download task to link");
    }

    /**
     * Opens BindingActivity for a device with request code 0, the only code onActivityResult
     * handles; bduss comes from AccountUtils here, not from the field set from the intent.
     */
    protected void goBindedDevice(String name, String deviceId) {
        Intent intent = new Intent(getApplicationContext(),
                BindingActivity.class);
        intent.putExtra("devicename", name);
        String bduss = AccountUtils.getInstance().getBduss();
        intent.putExtra("bduss", bduss);
        intent.putExtra("deviceId", deviceId);
        startActivityForResult(intent, 0);
    }

    /**
     * Starts the download list through an implicit action intent, carrying the device id, name,
     * token and add-task status.
     */
    protected void goDownloadInfo(RouterInfo server, int addTaskStat) {
        Intent intent = new Intent("com.baidu.vod.downloadlist");
        String bduss = AccountUtils.getInstance().getBduss();
        intent.putExtra("bduss", bduss);
        intent.putExtra("deviceId", server.deviceId);
        intent.putExtra("deviceName", server.deviceName);
        intent.putExtra("addtaskstat", addTaskStat);
        startActivity(intent);
    }

    /**
     * Only posts message 0, so it returns at once and the handler does the load on a later turn of
     * the message loop.
     */
    protected void loadRouterList() {
        handler.obtainMessage(0).sendToTarget();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0: {
                if (resultCode == RESULT_OK) {
                    // The first-connect event fires only while the stored flag still has its
                    // default of true; the flag is then set to false, so it fires once for as long
                    // as the preferences last.
                    SharedPreferences sp = getSharedPreferences(getString(R.string.file_statistics), Context.MODE_PRIVATE);
                    Boolean isFirstConnect = sp.getBoolean(getString(R.string.file_statistics_firstconnect), true);
                    if(isFirstConnect) {
                        StatService.onEvent(this, getString(R.string.statistics_firstconnect_id), getString(R.string.statistics_firstconnect_label), 1);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(getString(R.string.file_statistics_firstconnect), false);
                        editor.commit();
                    }

                    // The daily event fires whenever the stored string differs from today's
                    // "yyyy-MM-dd" date, including the first time, when the empty default is
                    // compared; today's date is then stored.
                    final SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    String nowDate = sd.format(new Date(System.currentTimeMillis()));
                    Boolean isFirstConnectToday = nowDate.equals(
                            sp.getString(getString(R.string.file_statistics_today_firstconnect), ""));
                    if(!isFirstConnectToday) {
                        StatService.onEvent(this, getString(R.string.statistics_today_firstconnect_id), getString(R.string.statistics_today_firstconnect_label), 1);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(getString(R.string.file_statistics_today_firstconnect), nowDate);
                        editor.commit();
                    }

                    // Only an OK result from binding reaches this refresh; a cancelled bind leaves
                    // the screen as it was.
                    refreshRouters();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.router_list);

        refreshAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.router_refresh);
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnimation.setInterpolator(lin);

        this.connectingView = findViewById(R.id.baidu_vod_connect);
        this.contentView = findViewById(R.id.baidu_vod_content);
        this.hintView = findViewById(R.id.baidu_vod_hint);
        this.bindSuccessView = findViewById(R.id.baidu_vod_bindsuccess);
        this.retryButton = (Button) findViewById(R.id.baidu_vod_retry);
        this.retryButton.setVisibility(View.VISIBLE);
        this.retryButton.setOnClickListener(new RouterListRetryClickListener(this));
        this.titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitleVisibility(View.GONE);
        titleBar.setRightBtnVisibility(View.GONE);
        titleBar.setLeftViewVisibility(View.VISIBLE);
        this.backButton = titleBar.getBackBtn();
        this.backButton.setOnClickListener(new RouterListCloseClickListener(this));

        this.refreshButton = titleBar.getRefreshBtn();
        this.refreshButton.setVisibility(View.VISIBLE);
        this.refreshButton.setOnClickListener(new RouterListAnimatedRefreshClickListener(this));
        // The refresh button stays unclickable until onRouterListLoaded runs for the first load.
        this.refreshButton.setClickable(false);
        titleBar.setLeftTitleText(getString(R.string.layer_title));

        this.routerListView = (ListView) findViewById(R.id.baidu_vod_routerlist);
        this.noRouterView = (View) findViewById(R.id.baidu_vod_empty);
        this.addButton = (Button) findViewById(R.id.baidu_vod_addbtn);
        this.addButton.setOnClickListener(new RouterListOpenClickListener(this));

        this.saleView = findViewById(R.id.baidu_vod_sale);
        this.saleWebView = (WebView) findViewById(R.id.baidu_vod_sale_webview);
        // Must follow the lookup of saleWebView above, because setupWebView uses it immediately.
        setupWebView();
        this.diskErrorView = findViewById(R.id.baidu_vod_error);
        this.diskErrorView.setOnClickListener(new RouterListLoadClickListener(this));

        // Built with no list; the adapter creates its own list on the first setServers call.
        adapter = new RouterListAdapter(this, null);
        adapter.setRouterListChangedListener(routerListChangedListener);
        this.routerListView.setAdapter(this.adapter);
        this.routerListView.setOnItemClickListener(itemClickListener);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Only the exact router list action gives list mode; any other or null action gives video
        // mode.
        if ("com.baidu.router.list".equals(action)) {
            entryMode = 0;          
            this.connectingView.setVisibility(View.VISIBLE);
            this.contentView.setVisibility(View.GONE);
        } else {
            entryMode = 1;

            this.connectingView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);

            String videoInfoStr = intent.getStringExtra("video_extra");
            // A missing extra leaves videoInfo null; a present extra is parsed as JSON into
            // VideoInfo.
            if (videoInfoStr != null) {
                Gson gson = new Gson();
                videoInfo = gson.fromJson(videoInfoStr, VideoInfo.class);
            }
        }

        this.heartBeatManager = RouteHeartBeatManager.getInstance(this.getApplicationContext());
        this.heartBeatManager.registerStatChangedListener(statChangedListener);

        baiduRouter = AsyncBaiduRouterFactory.getInstance(this.getApplicationContext());

        // get server list from cache
        ArrayList<RouterInfo> servers = RouteCacheManager.getInstance(
                this.getApplicationContext()).getCachedRouteList(
                AccountUtils.getInstance().getUid());
        // A non-empty cache for this uid shows the list at once, while the real load below still
        // runs and replaces it.
        if(servers != null && servers.size() > 0) {
            updateViewForState(STATE_LIST);
            adapter.setServers(servers);
        } else {
            updateViewForState(STATE_CONNECTING);
        }
        
        Intent intentRouterList = this.getIntent();

        // bduss must reach the adapter before any unbind or unmount, since those requests send it.
        bduss = intentRouterList.getStringExtra("bduss");
        adapter.setBduss(bduss);
        // Loading is queued last, so every view, listener and the token are ready when the handler
        // runs.
        loadRouterList();
    }

    @Override
    protected void onDestroy() {
        NetDiskLog.d("RouterListActivity","onDestroy");
        // Unregistering first means the heartbeat manager no longer holds or calls this listener
        // once teardown starts.
        this.heartBeatManager.unRegisterStatChangedListener(statChangedListener);

        // Drops the adapter's activity reference and change listener.
        adapter.destroy();

        routerListView.setAdapter(null);
        
        // The WebView is hidden, detached from its client and download listener, cleared and
        // destroyed, then the field is nulled so nothing uses it afterwards.
        if(this.saleWebView != null)
        {
            this.saleWebView.setVisibility(View.GONE);
            this.saleWebView.setWebViewClient(null);
            this.saleWebView.setDownloadListener(null);
            this.saleWebView.clearCache(false);
            this.saleWebView.clearView();
            this.saleWebView.clearFormData();
            this.saleWebView.clearHistory();
            this.saleWebView.clearMatches();
            this.saleWebView.clearSslPreferences();
            this.saleWebView.freeMemory();
            this.saleWebView.destroy();
            this.saleWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);      
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Marks the first entry of binded as a section header, then appends each binded router whose
     * deviceId is not already in servers; both lists are changed in place. Example: binded [A, B]
     * and servers [b] where b has B's id in other case gives servers [b, A], with A.hasHeader
     * true.
     */
    public void pendingUnBindedRouterInfo(List<RouterInfo> binded,
            List<RouterInfo> servers) {
        for (int i = 0; i < binded.size(); i++) {
            RouterInfo server = binded.get(i);
            if (i == 0) {
                server.hasHeader = true;
            }
            if (!containsDevice(servers, server.deviceId)) {
                servers.add(server);
            }
        }
    }

    /**
     * Started by the refresh flow and cleared in onRouterListLoaded through stopAnimation.
     */
    protected void showAnimation() {
        refreshButton.startAnimation(refreshAnimation);
    }


    protected void showToast() {
        if(this.toast == null) {
            this.toast = Toast.makeText(this.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }

        this.toast.setText(R.string.router_loaderror);
        this.toast.show();
    }

    protected void stopAnimation() {
        refreshButton.clearAnimation();
    }
}
