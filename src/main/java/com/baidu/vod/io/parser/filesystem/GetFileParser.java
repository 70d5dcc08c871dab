/*
 * Streams an HTTP response body into a file named fileName under the app's SD card cache directory
 * and returns the saved file's absolute path, or null on failure. The handler receives the content
 * length first (what 2), running byte totals while copying (what 3, only when reportProgress is
 * set), or what 11 when no cache directory is available. Checked exceptions outside the copy loop
 * escape unchanged through sneakyThrow.
 */
package com.baidu.vod.io.parser.filesystem;

import android.os.Handler;
import android.os.Message;

import com.baidu.vod.io.parser.IApiResultParseable;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.NetDiskLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * 下载文件到应用SD卡缓存目录的解析类，返回保存后的文件路径
 * 
 */
public class GetFileParser implements
	IApiResultParseable<String> {
    private String fileName;
    private Handler handler;
    private boolean reportProgress;// 是否上报进度

    public GetFileParser(String fileName, Handler handler,
	    boolean reportProgress) {
	this.fileName = fileName;
	this.handler = handler;
	this.reportProgress = reportProgress;
    }
    
    /**
     * Both a handler and the reportProgress flag are required, whereas the length and no-directory
     * messages need only a handler.
     */
    private void sendProgress(long length) {
	if (handler != null && reportProgress) {
	    Message m = handler.obtainMessage();
	    m.what = 3;
	    m.obj = length;
	    handler.sendMessage(m);
	}
    }

    @Override
    public String parse(HttpResponse response) {
	try {
	// The content length can be -1 when the server does not state it, and that value is sent as
	// is.
	long length = response.getEntity().getContentLength();
	NetDiskLog.d("GetAppApkParser", "length=" + length);
	if (handler != null) {
	    Message m = handler.obtainMessage();
	    m.what = 2;
	    m.obj = length;
	    handler.sendMessage(m);
	}

	FileOutputStream out = null;
	InputStream is = response.getEntity().getContent();
	File dir = DownloadApkHelper.getAppSdcardCacheDir();
	if (dir != null) {
	    BufferedInputStream reader = new BufferedInputStream(is);
	    String sdcardPath = dir.getAbsolutePath();
	    File sdcardFile = new File(sdcardPath);
	    // fileName is appended directly to the directory path with no separator, so it must supply
	    // its own leading one.
	    File apkFile = new File(sdcardPath + fileName);

	    try {
		if (!sdcardFile.exists()) {
		    sdcardFile.mkdirs();
		}
		// Any earlier file of the same name is deleted and recreated, so a new download always
		// overwrites it.
		if (apkFile.exists()) {
		    apkFile.delete();
		}
		if (!apkFile.exists()) {
		    apkFile.createNewFile();
		    NetDiskLog.d("GetAppApkParser", "create apk file");
		}
		out = new FileOutputStream(apkFile);
		byte[] buf = new byte[10240];
		int len;
		long count = 0;
		// Each read fills at most 10240 bytes, and the running total is reported before the chunk
		// is written. For a 25000-byte body with full reads, this sends 10240, 20480 and 25000.
		while ((len = reader.read(buf)) != -1) {
		    count += len;
		    sendProgress(count);
		    out.write(buf, 0, len);
		}
		NetDiskLog.d("GetAppApkParser", "count=" + count);
		return apkFile.getAbsolutePath();
	    } catch (IOException e) {
		NetDiskLog.e("GetAppApkParser", e.getMessage(), e);
	    } finally {
		// The input stream is closed only when the output file was opened. A failing close returns
		// null from finally, which overrides the path already returned.
		if (out != null) {
		    try {
			out.close();
			is.close();
		    } catch (IOException e) {
			NetDiskLog.e("GetAppApkParser", "", e);
			// 关闭失败时放弃结果
			return null;
		    }
		}
	    }

	} else {
	    if (handler != null) {
		Message m = handler.obtainMessage();
		m.what = 11;
		handler.sendMessage(m);
	    }
	}

	return null;
	} catch (Throwable t) {
	    throw sneakyThrow(t);
	}
    }

    // 不在方法签名中声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	throw (T) thrown;
    }
}
