/*
 * Lists the routers bound to the signed-in account and opens a router's download list when one is
 * picked. onCreateView shows routers cached for the user at once and registers for heartbeat state
 * changes; each onResume then requests a fresh list, cancelling any request still pending. The
 * loading animation and navigation are delegated to downloadListCallBack, which may be null and is
 * then skipped.
 */
package com.baidu.vod.blink.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.RouterListAdapter;
import com.baidu.vod.blink.listener.DownloadListCallBack;
import com.baidu.vod.blink.listener.RouterListChangedListener;
import com.baidu.vod.blink.util.RouteCacheManager;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;
import java.util.concurrent.Future;

public class RouterListFragment extends Fragment {

	private View rootView;
    private ListView listView;

	private Activity activity;
	private View noRouterView;
	private Button refreshButton;
	RouterListAdapter adapter;
	private AsyncBaiduRouter router;
	/**
	 * Sent with each list request and given to the adapter; setBduss may come before or after
	 * onCreateView, since both paths pass it on.
	 */
	String bduss;

	private Toast toast = null;
	DownloadListCallBack downloadListCallBack = null;
	Handler handler = new Handler();
    /**
     * Future of the latest list request, kept so a newer refresh can cancel it.
     */
    Future<?> pendingRequest = null;

	// Application Context
	Context context;
    private RouteHeartBeatManager heartBeatManager = null;
    private RouteCacheManager cacheManager = null;

	/**
	 * Given to the adapter in onCreateView.
	 */
	private RouterListChangedListener routerListChangedListener = new RouterListChangeListener(this); 

	public RouterListFragment() {
	}

	public void setBduss(String bduss) {
		this.bduss = bduss;
		if (adapter != null) {
			this.adapter.setBduss(bduss);
		}
	}

	public void setDownloadListCallBack(DownloadListCallBack downloadListCallBack) {
		this.downloadListCallBack = downloadListCallBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		context = getActivity().getApplicationContext();
		router = AsyncBaiduRouterFactory.getInstance(context);

		rootView = inflater.inflate(R.layout.fragment_router_list, container, false);
		listView = (ListView) rootView.findViewById(R.id.router_list);
		noRouterView = rootView.findViewById(R.id.no_data_view);
		refreshButton = (Button) rootView.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new OpenRouterListClickListener(this));
		adapter = new RouterListAdapter(activity, null);
		adapter.setRouterListChangedListener(this.routerListChangedListener);
		listView.setAdapter(adapter);
		adapter.setBduss(bduss);

        heartBeatManager = RouteHeartBeatManager.getInstance(context);
        heartBeatManager.registerStatChangedListener(statChangedListener);
        cacheManager = RouteCacheManager.getInstance(context);

		this.listView.setOnItemClickListener(new RouterItemClickListener(this));

        // The cache is keyed by user id; a null or empty cache leaves the views as inflated until
        // a network answer arrives.
        List<RouterInfo> routerInfoList = cacheManager.getCachedRouteList(AccountUtils.getInstance().getUid());
        if (null != routerInfoList && routerInfoList.size() > 0) {
            showRouterList();
            adapter.setServers(routerInfoList);
        }
		return rootView;
	}
	
	@Override
    public void onDestroy() {
        // Undoes the registration made in onCreateView.
        heartBeatManager.unRegisterStatChangedListener(statChangedListener);
        adapter.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NetDiskLog.d(TAG, "onResume");
        doRefresh();
        super.onResume();
    }
	
	public void doRefresh() {
		loadRouterList(bduss);
	}
	
	public void invalidateListView(){
		if (listView != null) {
			this.listView.invalidateViews();
		}
	}

	private void loadRouterList(String bduss) {
        showLoading();
        // Only the newest request is kept; one still pending is cancelled with interruption
        // allowed.
        if(pendingRequest != null) {
            pendingRequest.cancel(true);
        }
		pendingRequest = router.getBindedRouterList(bduss, new RouterListCallback(this));
	}

	/**
	 * True only for more than one router, e.g. 2 routers give true and 1 gives false.
	 */
	public boolean shouldShowBack(){
		if (adapter!=null && adapter.getCount() > 1) {
			return true;
		}
		return false;
	}
	
	/**
	 * One Toast is created lazily and reused for every call.
	 */
	protected void showToast() {
		if (toast == null) {
			toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		}
		toast.setText(R.string.not_support_hint);
		toast.show();
	}


    //no data's state
    private final int STATE_EMPTY = 0;

	void showDownloadList(String deviceId, String name) {
		if (downloadListCallBack != null){
			downloadListCallBack.showDownloadList(deviceId, name);
		}
	}
	
	void requestHeartBeats(List<RouterInfo> servers) {
		for (RouterInfo server : servers) {
			// Requests heartbeat state per router, keyed by deviceId.
			this.heartBeatManager.getRouterHeartBeat(server.deviceId);
		}
	}
	
	/**
	 * Registered in onCreateView and removed in onDestroy.
	 */
	private RouteHeartBeatManager.StatChangedListener statChangedListener = new RouterStateListener(this);

	private void showLoading() {
        if(downloadListCallBack != null) {
            downloadListCallBack.startLoadAnimation();
        }
	}

	final void hideLoading() {
        if(downloadListCallBack != null) {
            downloadListCallBack.stopLoadAnimation();
        }
	}

	/**
	 * Paired with showRouterList: exactly one of the list and the no-router view is visible.
	 */
	final void showNoRouter() {
		listView.setVisibility(View.GONE);
		noRouterView.setVisibility(View.VISIBLE);
	}

	final void showRouterList() {
		listView.setVisibility(View.VISIBLE);
		noRouterView.setVisibility(View.GONE);
	}

	public void setDevices(List<RouterInfo> devices) {
		this.adapter.setServers(devices);
	}

	private static final String TAG = "RouterListFragment";
}
