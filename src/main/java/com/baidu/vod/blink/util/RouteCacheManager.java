/*
 * Keeps the router list in memory for quick reads and posts persistence work to a background
 * handler thread. cacheRouteList replaces the in-memory list, bumps a static version number, and
 * posts the list as JSON along with the bduss value. clearCachedRouterList drops the list and
 * posts a clear request. getCachedRouteList returns the live list and posts a load request when
 * that list is empty. Callers compare a version they saw with the current one through isUpdate.
 */
package com.baidu.vod.blink.util;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.baidu.router.model.RouterInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class RouteCacheManager {
	
	/**
	 * Lower than any value version can take, because version starts at 1 and only grows, so
	 * isUpdate(INVALIDATE_VERSION) is always true.
	 */
	public static final long INVALIDATE_VERSION = -1;

	Context context;
	private static RouteCacheManager instance = null;
	private static HandlerThread handlerThread = null;
	private RouteCacheHandler handler = null;
	
	private static long version = 1;

	// message codes handled on the cache thread
	final int MSG_CACHE_ROUTES = 0;
	final int MSG_CLEAR_ROUTES = 1;
	final int MSG_LOAD_ROUTES = 2;

	final String ROUTE_LIST_KEY = "routelist";
	final String BDUSS_KEY = "bduss";
	final String CACHE_NAME = "vodcache";
	final int BUFFER_SIZE = 0x2000;

	ArrayList<RouterInfo> cachedRoutes = null;

	/**
	 * Keeps the application context, so the singleton does not hold an Activity; the handler runs
	 * on the looper of the thread started here.
	 */
	private RouteCacheManager(Context context) {
		this.context = context.getApplicationContext();
		handlerThread = new HandlerThread("router-cache-thread",
				Process.THREAD_PRIORITY_DEFAULT);
		handlerThread.start();
		handler = new RouteCacheHandler(this, handlerThread.getLooper());
	}

	public synchronized static RouteCacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new RouteCacheManager(context);
		}

		return instance;
	}

	public void cacheRouteList(List<RouterInfo> routers, String bduss) {
		if (cachedRoutes == null) {
			cachedRoutes = new ArrayList<RouterInfo>();
		}

		cachedRoutes.clear();
		cachedRoutes.addAll(routers);
		
		// Bumped only here; clearing the cache does not change the version, so a caller that saw 3
		// gets isUpdate true after this raises it to 4.
		++version;

		// Serialized as an array, so the JSON is a list of router objects; only the string, not
		// the list, is handed to the handler thread.
		RouterInfo[] array = new RouterInfo[routers.size()];
		routers.toArray(array);

		Gson gson = new Gson();
		String routelist = gson.toJson(array);

		Message message = handler.obtainMessage(MSG_CACHE_ROUTES);
		message.getData().putString(ROUTE_LIST_KEY, routelist);
		message.getData().putString(BDUSS_KEY, bduss);
		message.sendToTarget();
	}

	public void clearCachedRouterList(String bduss) {
		if (cachedRoutes != null) {
			cachedRoutes.clear();
			cachedRoutes = null;
		}

		Message message = handler.obtainMessage(MSG_CLEAR_ROUTES);
		message.getData().putString(BDUSS_KEY, bduss);
		message.sendToTarget();
	}

	public ArrayList<RouterInfo> getCachedRouteList(String bduss) {
		if (cachedRoutes == null) {
			cachedRoutes = new ArrayList<RouterInfo>();
		}

		// Returns at once with the live list, which may be empty; the load request is only posted,
		// so this call does not hand back any loaded routes.
		if (cachedRoutes.size() == 0) {
			Message message = handler.obtainMessage(MSG_LOAD_ROUTES);
			message.getData().putString(BDUSS_KEY, bduss);
			message.sendToTarget();
		}

		return cachedRoutes;
	}

	public long getVersion() {
		return version;
	}

	public boolean isUpdate(long iVersion) {
		return version > iVersion;
	}
}
