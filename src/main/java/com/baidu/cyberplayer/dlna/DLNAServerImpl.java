/*
 * Singleton that wraps a MediaServer and turns most requests into messages for a dedicated
 * MsThread looper, so starting, stopping, scanning directories and adding files run off the
 * caller's thread. Results come back asynchronously through the DLNAServerListener given to
 * addServerCallback, which has to be registered before any posted request is handled.
 * setFriendlyName, setUDN and getUDN call the MediaServer directly on the caller's thread instead.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.cybergarage.upnp.std.av.server.MediaServer;
import org.cybergarage.upnp.std.av.server.directory.file.FileDirectory;
import org.cybergarage.upnp.std.av.server.object.format.DefaultFormat;
import org.cybergarage.upnp.std.av.server.object.format.JPEGFormat;
import org.cybergarage.upnp.std.av.server.object.format.MP4Format;
import org.cybergarage.upnp.std.av.server.object.format.MPEGFormat;
import org.cybergarage.upnp.std.av.server.object.format.RMVBFormat;

/** DLNA 服务管理类, 主要用来管理流媒体服务 **/
public class DLNAServerImpl implements IDLNAServerProvider {
	MediaServer ms;
	volatile Handler msHandler = null;
	private static DLNAServerImpl instance = null;
	DLNAServerListener serverListener;
	FileDirectory mFileDir;
	/**
	 * MsThread switches on these same numbers as literals, so changing a code here needs the
	 * matching case changed there.
	 */
	final int START_SER = 101;
	final int STOP_SER = 103;
	final int UPDATE = 105;
	final int ADD_DIR = 107;
	final int ADD_ITEM = 109;
	final int GET_UDN = 110;

	/**
	 * msHandler is assigned on MsThread's own thread once it has prepared its looper; the
	 * constructor waits for it, since every request method posts to it.
	 */
	private DLNAServerImpl() {
		
		//为server 定制一个线程，防止UI阻塞
		MsThread t = new MsThread(this);
		t.start();
		while (msHandler == null) {
			Thread.yield();
		}
		
		// ms is created after the thread starts but before any message can be posted, because
		// getInstance returns only once the constructor has finished.
		ms = new MediaServer();
		// 定制server所支持的文件格式
		ms.getContentDirectory().addPlugIn(new MPEGFormat());
		ms.getContentDirectory().addPlugIn(new JPEGFormat());
		ms.getContentDirectory().addPlugIn(new MP4Format());
		ms.getContentDirectory().addPlugIn(new RMVBFormat());
		ms.getContentDirectory().addPlugIn(new DefaultFormat());
	}

	public static DLNAServerImpl getInstance() {
		if (instance == null)
			instance = new DLNAServerImpl();
		return instance;
	}

	@Override
	public void addContentDirectory(String path, String tag) {
		Message msg = new Message();
		msg.what = ADD_DIR;
		Bundle bd = new Bundle();
		bd.putString("path", path);
		bd.putString("tagName", tag);
		msg.setData(bd);
		msHandler.sendMessage(msg);
	}

	@Override
	public void addFileItem(String fileName) {
		Message msg = new Message();
		msg.what = ADD_ITEM;
		msg.obj = fileName;
		msHandler.sendMessage(msg);
	}

	@Override
	public void addServerCallback(DLNAServerListener cb) {
		this.serverListener = cb;
	}

	// 返回server 实例的UDN
	public String getUDN() {
		return ms.getUDN();
	}

	@Override
	public void setFriendlyName(String name) {
		ms.setFriendlyName(name);
	}

	@Override
	public void setUDN(String udn) {
		ms.setUDN(udn);
	}

	@Override
	public void startService() {
		// Returns at once; whether the server started arrives later through onStartService.
		msHandler.sendEmptyMessage(START_SER);
	}

	@Override
	public void stopService() {
		msHandler.sendEmptyMessage(STOP_SER);
	}

	// 内容目录改变时，需要update 刷新内容列表
	@Override
	public void update() {
		// Refreshes only the directory added most recently, so it needs addContentDirectory to
		// have run first.
		msHandler.sendEmptyMessage(UPDATE);
	}
}
