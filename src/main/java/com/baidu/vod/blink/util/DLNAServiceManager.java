/*
 * Wraps one DLNA service provider behind an app-wide singleton, so screens can list renderers and
 * servers, push media to a renderer and control its playback. Commands go straight to the
 * provider, with the manager itself as the result callback. The implemented callback methods then
 * fan results out: browse results go to every registered ServerCallback, playback results and
 * device events go to the single PlayControlCallback, and enable or disable results go to the
 * callback last passed to enableDlna or disableDlna. Creating the instance already initializes the
 * provider and asks it to enable DLNA, and a static flag that those results update holds the
 * enabled state.
 */
package com.baidu.vod.blink.util;

import android.content.Context;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.DLNADeviceEventListener;
import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IBrowseFileItemsCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IDisableDLNACallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IEnableDLNACallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IGetVolumeCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IPauseCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IPlayCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISeekCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectRendererDeviceCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectServerDeviceCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISetMediaMetaDataCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISetSubSwitchCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISetVolumeCallBack;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider.IStopCallBack;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DLNAServiceManager implements IBrowseFileItemsCallBack,
		IDisableDLNACallBack, IEnableDLNACallBack, IGetVolumeCallBack,
		IPauseCallBack, IPlayCallBack, ISeekCallBack, ISetMediaMetaDataCallBack,
		ISetSubSwitchCallBack, ISetVolumeCallBack, IStopCallBack {

	/**
	 * Render states that getRenderState returns after parseRenderState maps the provider's state
	 * text.
	 */
	public static final int RENDER_STOP = 1;
	public static final int RENDER_PLAY = 2;
	public static final int RENDER_PAUSE = 3;
	public static final int RENDER_TRANSITION = 4;
	public static final int RENDER_NO_MEDIA = 5;

	/**
	 * Created lazily by getInstance, so there is one manager per process.
	 */
	private static DLNAServiceManager instance = null;
	/**
	 * Most commands and getters below check this for null; when it is missing they do nothing, or
	 * return null or RENDER_NO_MEDIA.
	 */
	private IDLNAServiceProvider provider;
	private Context context;
	/**
	 * Receivers of browse results; registerServerCallBack keeps duplicates out, so each receiver
	 * gets a given result once.
	 */
	private ArrayList<ServerCallback> serverCallbacks = new ArrayList<ServerCallback>();
	/**
	 * Static, so it is not tied to the instance; only a successful onEnableDLNA sets it true, and
	 * only a successful onDisableDLNA sets it false.
	 */
	private static boolean dlnaEnabled = false;
	/**
	 * Single receiver for playback results and forwarded device events. Replacing it redirects
	 * both, and while it is null those results are dropped.
	 */
	PlayControlCallback playControlCallback = null;
	/**
	 * Set by enableDlna before the provider call, so the provider's answer can reach it; it is
	 * still null for the enable request sent during construction.
	 */
	private IEnableDLNACallBack enableCallBack = null;
	/**
	 * Set by disableDlna before the request, so onDisableDLNA can pass the result on.
	 */
	private IDisableDLNACallBack disableCallBack = null;
	/**
	 * One forwarder for the instance's lifetime; setPlayControlCallBack registers this same object
	 * with the provider.
	 */
	private DLNADeviceEventListener eventListener = new DlnaEventForwarder(this);

	/**
	 * Receives the results of play, pause, stop, seek, volume, subtitle and metadata commands,
	 * plus raw device events together with their payload string.
	 */
	public interface PlayControlCallback {
		public void onEventReceived(DLNAEventType eventType, String jsonString);

		// 播放架构
		public void onSetMediaMetaData(boolean bSuccess, int errorCode,
				String msg);

		public void onSetMediaURI(boolean bSuccess, int errorCode, String msg);

		public void onPlay(boolean bSuccess, int errorCode, String msg);

		public void onPause(boolean bSuccess, int errorCode, String msg);

		public void onStop(boolean bSuccess, int errorCode, String msg);

		public void onSeek(boolean bSuccess, int errorCode, String msg);

		public void onGetVolume(boolean bSuccess, int errorCode,
				int currentVolume, String msg);

		public void onSetVolume(boolean bSuccess, int errorCode, String msg);

		public void onGetMute(boolean bSuccess, boolean currentState,
				int errorCode, String msg);

		public void onSetMute(boolean bSuccess, int errorCode, String msg);

		public void onSetSubSwitch(boolean bSuccess, int errorCode, String msg);
	}

	/**
	 * Passes provider events on to the current PlayControlCallback.
	 */
	static class DlnaEventForwarder implements DLNADeviceEventListener {
		private final DLNAServiceManager manager;

		DlnaEventForwarder(DLNAServiceManager manager) {
			this.manager = manager;
		}

		@Override
		public void onEventReceived(DLNAEventType eventType, String value) {
			// Reads the manager's field at each event instead of keeping its own reference, so a
			// later setPlayControlCallBack takes effect without a new listener.
			if (manager.playControlCallback != null) {
				manager.playControlCallback.onEventReceived(eventType, value);
			}
		}
	}

	/**
	 * Receives the file list produced by browseFileItem; add a receiver with
	 * registerServerCallBack and remove it with unRegisterServerCallBack.
	 */
	public interface ServerCallback {
		/**
		 * 处理文件列表返回。
		 * 
		 * @param bSuccess
		 *            是否成功，true成功，false失败。
		 * @param fileItems
		 *            远程服务的文件列表。
		 * @param errorCode
		 *            错误代码
		 * @param msg
		 *            成功或失败的提示消息
		 */
		void onBrowseFileItems(boolean bSuccess, List<FileItem> fileItems,
				int errorCode, String msg);

	}

	/**
	 * Runs once from getInstance; initProvider here starts the enable request, and its result
	 * lands in onEnableDLNA.
	 */
	private DLNAServiceManager(Context context) {
		this.context = context;
		initProvider();
	}

	/**
	 * Maps the provider's state text without regard to case, e.g. "PAUSED_PLAYBACK" gives
	 * RENDER_PAUSE (3); any text not listed, like "no_media_present", gives RENDER_NO_MEDIA (5).
	 */
	private int parseRenderState(String state) {
		int renderState = RENDER_NO_MEDIA;

		NetDiskLog.d("DLNAServiceManager", "get render state: " + state);

		if (state.equalsIgnoreCase("playing")) {
			renderState = RENDER_PLAY;
		} else if (state.equalsIgnoreCase("paused_playback")) {
			renderState = RENDER_PAUSE;
		} else if (state.equalsIgnoreCase("stopped")) {
			renderState = RENDER_STOP;
		} else if (state.equalsIgnoreCase("transitioning")) {
			renderState = RENDER_TRANSITION;
		} else if (state.equalsIgnoreCase("no_media_present")) {
			renderState = RENDER_NO_MEDIA;
		}

		return renderState;
	}

	/**
	 * Gets the provider from the factory, initializes it with the key pair and only then enables
	 * DLNA, with this manager as the callback.
	 */
	private void initProvider() {
		NetDiskLog.d("DLNAServiceManager", "initDLANServiceProvider");

		provider = DLNAProviderFactory.getProviderInstance(context);
		provider.initialize("YOUR_DLNA_API_KEY",
				"YOUR_DLNA_SECRET_KEY");
		provider.enableDLNA(this);
	}

	/**
	 * Synchronized so two threads cannot create two managers; it passes the application object as
	 * the context, so no Activity is held by the singleton.
	 */
	public synchronized static DLNAServiceManager getInstance() {
		if (instance == null) {
			instance = new DLNAServiceManager(VodApplication.getInstance());
		}

		return instance;
	}

	/**
	 * Browsing is asynchronous; the list arrives in onBrowseFileItems and goes to every registered
	 * ServerCallback.
	 */
	public void browseFileItem() {
		NetDiskLog.d("DLNAServiceManager", "browseFileItem");

		if (provider != null) {
			provider.browserFileItems("0", "*", 0, 0, null, this);
		}
	}

	/**
	 * The callback is stored before the request so that onDisableDLNA can reach it; with no
	 * provider, nothing is sent and the callback is never called.
	 */
	public void disableDlna(IDisableDLNACallBack callback) {
		disableCallBack = callback;
		if (provider != null) {
			provider.disableDLNA(this);
		}
	}

	/**
	 * With no provider, initProvider builds one and enables it; either way the stored callback
	 * gets the result through onEnableDLNA.
	 */
	public void enableDlna(IEnableDLNACallBack callback) {
		enableCallBack = callback;
		if (provider != null) {
			provider.enableDLNA(this);
		} else {
			initProvider();
		}
	}

	public String getDeviceIP(String deviceID) {
		return provider != null ? provider.getDeviceIP(deviceID) : null;
	}

	public String getMediaDuration() {
		return provider != null ? provider.getMediaDuration() : null;
	}

	public String getMediaPosition() {
		return provider != null ? provider.getMediaPosition() : null;
	}

	public Map<String, String> getRenderList() {
		return provider != null ? provider
				.getDeviceMap(DLNADeviceType.MEDIA_RENDERER) : null;
	}

	/**
	 * Returns RENDER_NO_MEDIA when there is no provider, the same value a renderer with no media
	 * yields.
	 */
	public int getRenderState() {
		return provider != null ? parseRenderState(provider.getRenderState())
				: RENDER_NO_MEDIA;
	}

	/**
	 * Asynchronous: the volume comes back through onGetVolume to the PlayControlCallback, not as a
	 * return value.
	 */
	public void getRenderVolume() {
		NetDiskLog.d("DLNAServiceManager", "getRenderVolume");

		if (provider != null) {
			provider.getVolume(this);
		}
	}

	public String getSelectedRenderId() {
		return provider != null ? provider.getSelectedRenderId() : null;
	}

	public String getSelectedRenderName() {
		return provider != null ? provider.getSelectedRenderName() : null;
	}

	/**
	 * Limited to the mini-router server type; getServerListByType takes any type. The log prints
	 * the map size, or null when there is no map.
	 */
	public Map<String, String> getServerList() {
		Map<String, String> serverList = null;

		if (provider != null) {
			serverList = provider
					.getDeviceMap(DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER);
		}

		NetDiskLog.d(
				"DLNAServiceManager",
				"getServerList:"
						+ (serverList != null ? serverList.size() : serverList));

		return serverList;
	}

	public Map<String, String> getServerListByType(DLNADeviceType type) {
		Map<String, String> serverList = null;

		if (provider != null) {
			serverList = provider.getDeviceMap(type);
		}

		NetDiskLog.d(
				"DLNAServiceManager",
				"getServerList:"
						+ (serverList != null ? serverList.size() : serverList));

		return serverList;
	}

	public String getVideoFileName() {
		return provider != null ? provider.getTrackName() : null;
	}

	/**
	 * True only when a provider exists and the latest enable or disable result left the flag set.
	 */
	public boolean isDlanEnabled() {
		return dlnaEnabled && (provider != null) ? true : false;
	}

	/**
	 * Passes one provider result, unchanged, to each registered ServerCallback in registration
	 * order.
	 */
	@Override
	public void onBrowseFileItems(boolean bSuccess, List<FileItem> fileItems,
			int errorCode, String msg) {
		for (ServerCallback cb : serverCallbacks) {
			cb.onBrowseFileItems(bSuccess, fileItems, errorCode, msg);
		}
	}

	@Override
	public void onDisableDLNA(boolean bSuccess, int errorCode, String msg) {
		// A failed disable leaves the flag as it was; the caller's callback still hears about the
		// failure.
		if (bSuccess) {
			dlnaEnabled = false;
		}

		if (disableCallBack != null) {
			disableCallBack.onDisableDLNA(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onEnableDLNA(boolean bSuccess, int errorCode, String msg) {
		if (bSuccess) {
			dlnaEnabled = true;
		}

		if (enableCallBack != null) {
			enableCallBack.onEnableDLNA(bSuccess, errorCode, msg);
		}
	}

	/**
	 * This and the following result methods each forward their arguments unchanged to the
	 * PlayControlCallback and drop the result when none is set.
	 */
	@Override
	public void onGetVolume(boolean bSuccess, int errorCode, int currentVolume,
			String msg) {
		if (playControlCallback != null) {
			playControlCallback.onGetVolume(bSuccess, errorCode, currentVolume,
					msg);
		}
	}

	@Override
	public void onPause(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onPause(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onPlay(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onPlay(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onSeek(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onSeek(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onSetMediaMetaData(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onSetMediaMetaData(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onSetSubSwitch(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onSetSubSwitch(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onSetVolume(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onSetVolume(bSuccess, errorCode, msg);
		}
	}

	@Override
	public void onStop(boolean bSuccess, int errorCode, String msg) {
		if (playControlCallback != null) {
			playControlCallback.onStop(bSuccess, errorCode, msg);
		}
	}

	public void pauseVideo() {
		NetDiskLog.d("DLNAServiceManager", "pauseVideo");

		if (provider != null) {
			provider.pause(this);
		}
	}

	public void playVideo() {
		NetDiskLog.d("DLNAServiceManager", "playVideo");

		if (provider != null) {
			provider.play(this);
		}
	}

	/**
	 * contains compares with equals, so a callback equal to one already registered is not added
	 * again.
	 */
	public void registerServerCallBack(ServerCallback callback) {
		if (!serverCallbacks.contains(callback)) {
			serverCallbacks.add(callback);
		}
	}

	/**
	 * The time string goes to the provider as given, with no parsing here; the result comes back
	 * through onSeek.
	 */
	public void seekVideo(String targetTimeString) {
		NetDiskLog.d("DLNAServiceManager", "seekVideo: position = "
				+ targetTimeString);

		if (provider != null) {
			provider.seek(targetTimeString, this);
		}
	}

	/**
	 * The caller's callback goes straight to the provider, so selection results bypass this
	 * manager and its PlayControlCallback.
	 */
	public void selectRenderDevice(String id,
                                   ISelectRendererDeviceCallBack callBack) {
		if (provider != null) {
			provider.selectRenderDevice(id, callBack);
		}
	}

	public void selectServerDevice(String id, String rootContainer,
                                   ISelectServerDeviceCallBack callBack) {
		if (provider != null) {
			provider.selectServerDevice(id, rootContainer, callBack);
		}
	}

	/**
	 * Logs the title, video URL and MIME type, and logs the subtitle script fields only when a
	 * script URL is set; the result arrives in onSetMediaMetaData.
	 */
	public void setMediaMetaData(AVMetaData data) {
		if (provider != null) {
			NetDiskLog.d("DLNAServiceManager", "setMediaMetaData: title = "
					+ data.getTitle() + " ; videoURL = " + data.getVideoURL()
					+ " ; mimeType = " + data.getMimeType());
			if (data.getScriptURL() != null) {
				NetDiskLog.d("DLNAServiceManager", "setMediaMetaData: scriptURL = " 
						+ data.getScriptURL() + " ; scriptMimeType = " 
						+ data.getScriptMimeType());
			}
			provider.setMediaMetaData(data, this);
		}
	}

	/**
	 * The callback is stored before the listener is added, so the first forwarded event already
	 * finds it.
	 */
	public void setPlayControlCallBack(PlayControlCallback callback) {
		playControlCallback = callback;
		provider.addEventListener(eventListener);
	}

	public void setSubSwitch(boolean bOpened) {
		NetDiskLog.d("DLNAServiceManager", "setSubSwitch: bOpened = " + bOpened);

		if (provider != null) {
			provider.setSubSwitch(bOpened, this);
		}
	}

	public void setVideoVolume(int targetVolume) {
		NetDiskLog.d("DLNAServiceManager", "setVideoVolume: volume = "
				+ targetVolume);

		if (provider != null) {
			provider.setVolume(targetVolume, this);
		}
	}

	public void stopVideo() {
		NetDiskLog.d("DLNAServiceManager", "stopVideo");

		if (provider != null) {
			provider.stop(this);
		}
	}

	/**
	 * Removing a callback that was never registered does nothing.
	 */
	public void unRegisterServerCallBack(ServerCallback callback) {
		if (serverCallbacks.contains(callback)) {
			serverCallbacks.remove(callback);
		}
	}
}
