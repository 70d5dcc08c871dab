/*
 * Finds DLNA media servers on the local network and lists them so the user can open one.
 * startSearch enables DLNA if needed, switches to the searching view unless this is a
 * pull-to-refresh, and queues a ServerSearchTask on a single background thread. That task posts
 * 101 with the server ids, or 102, to ServerListHandler, which switches the state and fills the
 * list. Tapping a row opens DLNASharingFileListActivity for that server. The executor is shut down
 * when the activity is destroyed.
 */
package com.baidu.vod.wifishare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DLNAServerListActivity extends BaseActivity implements IDLNAServiceProvider.IDisableDLNACallBack, IDLNAServiceProvider.IEnableDLNACallBack, PullDownListView.OnRefreshListener {
    /**
     * Package-visible fields here are read or written directly by helper classes in this package,
     * such as ServerListHandler, ServerSearchTask and the click listeners.
     */
    TextView countText;
    private ExecutorService executor;
    private ImageView failIcon;
    private RotateImageView loadingIcon;
    private RelativeLayout resultLayout;
    private RelativeLayout searchingLayout;
    private Button saleBtn;
    private Button retryBtn;
    ListView serverListView;
    /**
     * Server ids in row order, replaced after each successful search. It is the same list the
     * adapter is given, so openServer's index lines up with the tapped row. It is null until the
     * first success.
     */
    List<String> serverIds;
    DLNAServerListAdapter serverAdapter;
    /**
     * Starts as SEARCHING_STATE, so the setState(SEARCHING_STATE) reached from onCreate changes
     * nothing on screen. For that reason the spinner is started directly in initView.
     */
    private SearchState state = SearchState.SEARCHING_STATE;
    private TextView statusText;
    /**
     * Created during field initialisation, so it binds to the looper of the thread building the
     * activity. ServerSearchTask's messages are therefore handled there, not on the executor
     * thread.
     */
    Handler handler = new ServerListHandler(this);
    PullDownListView pullDownList;

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.getBackBtn().setOnClickListener(new ServerListBackListener(this));
        titleBar.setLeftTitleText(getString(R.string.dlna_sharing_title));
    }

    void openServer(int position) {
        // Positions outside serverIds are ignored rather than throwing.
        if (position >= 0 && position < this.serverIds.size()) {
            Intent intent = new Intent(VodApplication.getInstance(), DLNASharingFileListActivity.class);
            // The extra holds the map value collected by getServerList. The file list screen
            // passes it to selectServerDevice.
            intent.putExtra("ServerId", this.serverIds.get(position));
            startActivity(intent);
        }
    }

    void setState(SearchState changeto) {
        // Calling with the current state does nothing, so views are touched only on a real
        // transition.
        if (this.state != changeto) {
            this.state = changeto;
            switch (this.state) {
                case SEARCHING_STATE:
                    this.searchingLayout.setVisibility(View.VISIBLE);
                    this.resultLayout.setVisibility(View.GONE);
                    this.loadingIcon.setVisibility(View.VISIBLE);
                    this.loadingIcon.startRotate();
                    this.failIcon.setVisibility(View.GONE);
                    this.retryBtn.setVisibility(View.GONE);
                    this.statusText.setVisibility(View.VISIBLE);
                    this.statusText.setText(R.string.dlna_sharing_searching_txt);
                    return;
                case SEARCH_FAIL_STATE:
                    this.searchingLayout.setVisibility(View.VISIBLE);
                    this.resultLayout.setVisibility(View.GONE);
                    this.loadingIcon.setVisibility(View.GONE);
                    this.loadingIcon.stopRotate();
                    this.failIcon.setVisibility(View.VISIBLE);
                    this.retryBtn.setVisibility(View.VISIBLE);
                    this.statusText.setVisibility(View.VISIBLE);
                    this.statusText.setText(R.string.dlna_sharing_search_fail_txt);
                    return;
                // Success only swaps the two panels and stops the spinner. The fail icon, retry
                // button and status text keep whatever visibility they had.
                case SEARCH_SUCCESS_STATE:
                    this.loadingIcon.stopRotate();
                    this.loadingIcon.setVisibility(View.GONE);
                    this.searchingLayout.setVisibility(View.GONE);
                    this.resultLayout.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    private void runInBackground(Runnable task) {
        // A new single-thread executor replaces one that was never created or has been shut down.
        // Searches therefore run one at a time, in the order they were submitted.
        if (this.executor == null || this.executor.isShutdown()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.execute(task);
    }

    void startSearch(boolean isPullRefresh) {
        enableDlna();
        // A pull-to-refresh keeps the current list on screen instead of switching back to the
        // searching panel.
        if (!isPullRefresh) {
            setState(SearchState.SEARCHING_STATE);
        }
        runInBackground(new ServerSearchTask(this));
    }

    private void enableDlna() {
        DLNAServiceManager manager = DLNAServiceManager.getInstance();
        // Enabling is requested only when DLNA is off. The outcome goes to onEnableDLNA, which
        // does nothing with it, and startSearch queues the search without waiting for it.
        if (!manager.isDlanEnabled()) {
            manager.enableDlna(this);
        }
    }

    private void shutdownExecutor() {
        if (this.executor != null) {
            // shutdownNow interrupts a running ServerSearchTask. Its sleep then throws, polling
            // stops, and a fail message is still posted if no servers were found.
            this.executor.shutdownNow();
        }
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected int getLayoutId() {
        return R.layout.dlna_sharing_server_list_container;
    }

    protected ArrayList<String> getServerList() {
        // Only MEDIA_SERVER devices are queried. The map's values, not its keys, become the server
        // ids.
        Map<String, String> list = DLNAServiceManager.getInstance().getServerListByType(DLNADeviceType.MEDIA_SERVER);
        ArrayList<String> servers = null;
        // Returns null rather than an empty list when nothing is found. ServerSearchTask treats
        // both the same way.
        if (list != null && list.size() != 0) {
            servers = new ArrayList<>();
            Iterator<String> iter = list.values().iterator();
            while (iter.hasNext()) {
                servers.add(iter.next());
            }
        }
        return servers;
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected Handler initHandler() {
        return null;
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initListener(Context context) {
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initParam(Context context) {
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initView(Context context) {
        initTitleBar();
        this.searchingLayout = (RelativeLayout) findViewById(R.id.dlna_sharing_searching);
        this.loadingIcon = (RotateImageView) findViewById(R.id.dlna_sharing_loading_bar);
        this.loadingIcon.startRotate();
        this.failIcon = (ImageView) findViewById(R.id.dlna_sharing_fail_icon);
        this.statusText = (TextView) findViewById(R.id.dlna_sharing_status_txt);
        this.retryBtn = (Button) findViewById(R.id.dlna_sharing_retry);
        this.retryBtn.setVisibility(View.GONE);
        this.retryBtn.setOnClickListener(new ServerListRetryListener(this));
        this.saleBtn = (Button) findViewById(R.id.dlna_sharing_sale);
        this.saleBtn.setOnClickListener(new ServerListSaleListener(this));
        this.resultLayout = (RelativeLayout) findViewById(R.id.dlna_sharing_result_container);
        this.countText = (TextView) findViewById(R.id.dlna_sharing_found_txt);
        this.pullDownList = (PullDownListView) findViewById(R.id.dlna_sharing_result_listview);
        this.serverListView = (ListView) findViewById(android.R.id.list);
        this.pullDownList.setOnRefreshListener(this);
        this.serverListView.setOnItemClickListener(new ServerItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, since Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // The first search takes the non-pull path.
        startSearch(false);
    }

    @Override // com.baidu.vod.blink.view.PullDownListView.OnRefreshListener
    public void onLoadMore() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override // com.baidu.vod.blink.view.PullDownListView.OnRefreshListener
    public void onRefresh() {
        NetDiskLog.d("DLNAServerListActivity", "Server list pull to refresh");
        // Passing true leaves the current results visible while the new search runs.
        // ServerListHandler ends the refresh on both success and failure.
        startSearch(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutdownExecutor();
    }

    @Override // com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IDisableDLNACallBack
    public void onDisableDLNA(boolean success, int action, String args) {
    }

    @Override // com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IEnableDLNACallBack
    public void onEnableDLNA(boolean success, int action, String args) {
    }
}
