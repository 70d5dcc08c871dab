/*
 * Runs network requests off the caller's thread: the constructor starts a HandlerThread and binds
 * an HttpRequestHandler to its looper, and each public request method posts a message with a
 * numeric code and its arguments to that handler. The caller's Handler is kept in callbackHandler,
 * and the request handler is built with this object, so it can reach callbackHandler and the two
 * packet helpers. quitLoop posts code 1000.
 */
package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

public class HttpThread {
	private Handler handler;
	Handler callbackHandler;
	public HttpThread(Handler cb) {
		callbackHandler = cb; 
		// Each instance starts its own background thread, and requests can be posted as soon as
		// the constructor returns.
		this.startThread();
	}

	private void startThread() {
		HandlerThread thread = new HandlerThread("HttpThread");
		thread.start();
		handler = new HttpRequestHandler(this, thread.getLooper());		
	}
	public  void getConfig(String host) {
		Message m = new Message();
		m.what = 101;
		m.obj = host;
		handler.sendMessage(m);
	}
	
	public void startScan() {
		handler.sendEmptyMessage(102);
	}
	
	public void getScanStatus() {
		handler.sendEmptyMessage(103);
	}
	
	public void getScanResult() {
		handler.sendEmptyMessage(104);
	}
	
	public void linkNetwork(String ssid, String key, int type) {
		Message m = new Message();
		m.what = 105;
		NetDiskLog.d("HttpThread", "linkNetwork @SSID: "+ ssid + ", securitylvl"+type);
		Bundle b = new Bundle();
		b.putInt("type", type);
		b.putString("ssid", ssid);
		b.putString("key", key);
		m.setData(b);
		handler.sendMessage(m);
	}
	
	public void reboot(String host) {
		// A leading slash, as in the form InetAddress.toString() gives, is removed before the host
		// is used.
		if (host.startsWith("/")) {
			host = host.substring(1);
		}
		NetDiskLog.d("HttpThread", "reboot: host=" + host);
		Message m = new Message();
		m.what = 108;
		m.obj = host;
		handler.sendMessage(m);
	}

	public void restoreDefault(String host) {
		if (host.startsWith("/")) {
			host = host.substring(1);
		}
		NetDiskLog.d("HttpThread", "restoreDefault: host = " + host);
		Message m = new Message();
		m.what = 107;
		m.obj = host;
		handler.sendMessage(m);
	}
	
	public void broadCast(String host, int type) {
		if (host.startsWith("/")) {
			host = host.substring(1);
		}

		int flag = host.lastIndexOf(".");
		String ip = host.substring(0, flag) + ".255";
		NetDiskLog.d("HttpThread", "broadCast: host = " + ip);
		Message m = new Message();
		m.what = 106;
		m.obj = ip;
		m.arg1 = type;
		handler.sendMessage(m);
	}

	public void showUI(String status) {
		Message m = new Message();
		m.what = 109;
		m.obj = status;
		handler.sendMessage(m);
	}

	public void quitLoop() {
		handler.sendEmptyMessage(1000);
	}
	/**
	 * 
	 * @param packet
	 *            the received packet
	 * @return if we can parse the packet
	 */
	final boolean isValidHeader(byte[] packet) {
		// Accepts only packets whose first four bytes are 0x00, 0x1d, 0x1d, 0x00; the array must
		// hold at least four bytes.
		if (packet[0] != 0x00) {
			return false;
		}

		if (packet[1] != 0x1d) {
			return false;
		}

		if (packet[2] != 0x1d) {
			return false;
		}

		if (packet[3] != 0x00) {
			return false;
		}

		return true;
	}
	
	/**
	 * 
	 * @param packet
	 *            the received packet
	 * @return the host name
	 * @description read the data to get host name
	 */
	final String readHostName(byte[] packet) {
		String hostname;
		int i;
		byte[] name;
		name = new byte[32];
		// Copies the 32 bytes at offsets 28 to 59, so the packet must hold at least 60 bytes.
		for (i = 0; i < 32; i++) {
			name[i] = packet[i + 28];
		}
		// Decodes with the platform default charset, then cuts at the first NUL: bytes
		// "box\0\0..." yield "box", while a name filling all 32 bytes is kept whole.
		hostname = new String(name, 0, name.length);
		int index = hostname.indexOf(0);
		if(index >= 0) {
			hostname = hostname.substring(0, index);
		}
		return hostname;
	}
}
