/*
 * Builds an RTMP connection string from a server address plus option fragments, and passes it to
 * nativeClient along with command sends, state checks and teardown. Options live in a map keyed by
 * option name, and each value is already formatted with a trailing space, so setting a key again
 * replaces its earlier fragment. The map is read only when initConnect runs, so setRtmpServer and
 * setOption must be called before it. Inbound traffic runs the other way: listener wraps a command
 * for the registered OnCommandListener and returns its reply, and onNativeError forwards error
 * codes to the OnConnectionErrorListener.
 */
package com.baidu.baiducam.camapi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * RTMP API封装.<br />
 */
public class BaiduCam {
	private final String tag = "BaiduCam";
	private String rtmpServer = "";
	private long rtmpHandle = 0;
	private String connectString = "";

	/**
	 * The native libraries (rtmp, bdrtmp, bdrtmp-jni) are not available here; their stand-in does the
	 * work of the native methods below.
	 */
	private final BdRtmpNative nativeClient = new BdRtmpNative();

	/**
	 * 连接配置选项，如 live=1 conn=NB:key:1 conn=NN:key:0 conn=NS:key:value
	 */
	private HashMap<String, String> options = new HashMap<String, String>();

	/**
	 * Seeds the map with the live entry, which keeps it non-empty so initConnect always has a
	 * trailing space to trim; setOption with key live replaces this default.
	 */
	public BaiduCam() {
        options.put("live", "live=1 ");
    }

	private int initConnectNative(String option) {
		return nativeClient.initConnect(option);
	}

	/**
	 * 命令接收回调
	 */
	private BaiduCam.OnCommandListener commandListener = null;

	/**
	 * 命令结果回调
	 */
	public void commandResult(int res, String cmd, String msg) {
	}

	/**
	 * 底层调用接口，返回值回传给底层
	 */
	public String listener(String cmd, String userData, String devType,
			String devId, int port) {
		// Returned when no command listener is registered.
		String result = "app donot register listener to hanlde this message";
		if (commandListener != null) {

			BdUserMsg bdusermessage = new BdUserMsg();
			bdusermessage.cmd = cmd;
			bdusermessage.userData = userData;
			bdusermessage.devType = devType;
			bdusermessage.devId = devId;
			// The port is passed through as the listener's third argument, and whatever string the
			// listener returns becomes this method's result.
			result = commandListener.onReceiveCommand(this, bdusermessage, port);

		}
		return result;
	}

	/**
	 * 注册命令接收回调接口
	 * 
	 * @param listener
	 */
	public void setCommandListener(BaiduCam.OnCommandListener listener) {
		this.commandListener = listener;
	}

	/**
	 * 注册连接错误回调接口
	 * 
	 * @param listener
	 */
	public void setOnConnectionErrorListener(
			BaiduCam.OnConnectionErrorListener listener) {
		this.connectionErrorListener = listener;
	}

	/**
	 * 命令接收回调接口定义
	 */
	public interface OnCommandListener {
		/**
		 * 收到命令时调用，返回值回传给底层
		 */
		public String onReceiveCommand(BaiduCam cam, BdUserMsg msg, int length);
	}

	/**
	 * 命令回调接口定义
	 */
	public interface OnCommandResultListener {

		public void onCommandCallback(int res, String roomName, String msg);
	}

	/**
	 * 连接错误回调
	 */
	private OnConnectionErrorListener connectionErrorListener = null;

	/**
	 * 连接错误回调接口定义
	 */
	public interface OnConnectionErrorListener {
		/**
		 * 连接出错时调用
		 */
		public void onConnectionError(BaiduCam cam, int error);
	}

	/**
	 * 发送程序调用jni函数
	 * 
	 * @param message
	 * @param listener
	 * @param timeoutms
	 * @return
	 */
	public int sendCommand(BdUserMsg message,
			OnCommandResultListener listener, int timeoutms) {
		return nativeClient.sendCommand(message, listener, timeoutms);
	}

	/**
	 * 注册rtmp—server
	 * 
	 * @param rtmpServer
	 */
	public void setRtmpServer(String rtmpServer) {
		this.rtmpServer = rtmpServer;
	}

	/**
	 * 获取rtmp—server
	 */
	public String getRtmpServer() {
		return this.rtmpServer;
	}

	/**
	 * 设置StringOption
	 * 
	 * @param key
	 * @param value
	 */
	public int setOption(String key, String value) {
		if (key != null && value != null) {
			// Key and value are embedded as they are, e.g. setOption("k", "v") stores "conn=NS:k:v
			// "; a null key or value leaves the map untouched and returns -1.
			options.put(key, "conn=NS:" + key + ":" + value + " ");
			return 0;
		}
		return -1;
	}

	/**
	 * 设置数值 option
	 * 
	 * @param key
	 * @param value
	 */
	public int setOption(String key, int value) {
		if (key != null) {
			options.put(key, "conn=NN:" + key + ":" + value + " ");
			return 0;
		}
		return -1;
	}

	/**
	 * 设置 boolean option
	 * 
	 * @param key
	 * @param value
	 */
	public int setOption(String key, boolean bValue) {
		String value = "0";
		if (bValue) {
			value = "1";
		}
		if (key != null) {
			// Booleans are written as 1 or 0, e.g. setOption("k", true) stores "conn=NB:k:1 ".
			options.put(key, "conn=NB:" + key + ":" + value + " ");
			return 0;
		}
		return -1;
	}

	/**
	 * 打开连接
	 */
	public int initConnect() {
		StringBuffer value = new StringBuffer();
		Set<String> keys = options.keySet();
		Iterator<String> keyiterator = keys.iterator();
		// The leading space separates the server from the first fragment; HashMap iteration order
		// is unspecified, so fragment order in the final string can vary.
		value.append(" ");
		while (keyiterator.hasNext()) {
			String keystring = keyiterator.next();
			value.append(options.get(keystring));
		}
		// Every fragment ends in a space, so the last character is dropped next; with server S and
		// only the default entry this gives " live=1 ", then " live=1", then "S live=1".
		String optionString = value.toString();
		// 去掉末尾的空格
		optionString = optionString.substring(0, optionString.length() - 1);
		optionString = this.rtmpServer + optionString;
		int res = initConnectNative(optionString);
		return res;
	}

	/**
	 * native层错误回调方法
	 * 
	 * @param error
	 */
	public void onNativeError(int error) {
		// Errors reported while no listener is registered are dropped.
		if (connectionErrorListener != null) {
			connectionErrorListener.onConnectionError(this, error);
		}
	}

    /**
     * 检查推流状态
     *
     * @return
     */
    public int checkState() {
        return nativeClient.checkState();
    }

	/**
	 * 结束断连
	 */
	public int destroyConnect() {
		return nativeClient.destroyConnect();
	}

}
