/*
 * Background looper thread that owns DLNAServerImpl's request queue. It installs a Handler into
 * the server's msHandler field, then loops, running each queued command against the server's
 * MediaServer and reporting the outcome to the server's listener. Because commands run here one at
 * a time, they execute in the order they were posted.
 */
package com.baidu.cyberplayer.dlna;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import org.cybergarage.upnp.std.av.server.directory.file.FileDirectory;

/** 为DLNA 服务创建单独线程，防止阻塞ui **/
class MsThread extends Thread {
	final DLNAServerImpl server;

	MsThread(DLNAServerImpl serverImpl) {
		super();
		this.server = serverImpl;
	}

	@Override
	public void run() {
		Looper.prepare();
		// The Handler is created after Looper.prepare so it binds to this thread, and assigning
		// msHandler releases the DLNAServerImpl constructor from its wait, so it has to happen
		// before Looper.loop blocks.
		server.msHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 101:
					if (server.ms.start())
						server.serverListener.onStartService(true, 0, "");
					else
						server.serverListener.onStartService(false, 1,
								"start service fail");
					break;
				case 103:
					if (server.ms.stop())
						server.serverListener.onStopService(true, 0, "");
					else
						server.serverListener.onStopService(false, 1,
								"stop service fail");
					break;
				case 105:
					server.mFileDir.updateContentList();
					server.serverListener.onUpdate(true, 0, "");
					break;
				case 107:
					String path = msg.getData().getString("path");
					String tagName = msg.getData().getString("tagName");
					server.mFileDir = new FileDirectory(tagName, path);
					server.ms.addContentDirectory(server.mFileDir);
					server.serverListener.onAddContentDirectory(true, 0, "");
					break;
				case 109:
					File f = new File(msg.obj.toString());
					if (f == null || !f.isFile()) {
						server.serverListener.onAddFileItem(false, "", -1, "file not exists");
						break;
					}
					String objectId = server.ms.addFileItem(f);
					server.serverListener.onAddFileItem(true, objectId, 0, "");
					break;

				}
			}
		};
		Looper.loop();
	}
}
