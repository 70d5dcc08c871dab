/*
 * Downloads a subtitle file on its own thread and reports the outcome through a ResultReceiver: 4
 * when the file is ready and 5 when it is not. A file that already exists at the subtitle path
 * counts as ready, without any network request. Otherwise the thread clears the subtitle
 * directory, streams the HTTP body into a temporary file and renames that file to the final path,
 * so the final path only receives a finished download. When the receiver is null, nothing is
 * reported.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.baidu.vod.VodApplication;
import com.baidu.vod.util.FileHelper;
import com.baidu.vod.util.NetDiskLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class SubtitleDownloadThread extends Thread {
    final VideoPlayerPresenter presenter;

    private final String url;

    private final ResultReceiver receiver;

    public SubtitleDownloadThread(VideoPlayerPresenter presenter, String url, ResultReceiver receiver) {
        super("Cp_getSrtContentWorker");
        this.presenter = presenter;
        this.url = url;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // A null URL is reported as failure (5) at once.
        if (url == null) {
            NetDiskLog.e("VideoPlayerPresenter", "mUrl is null.");
            if (receiver != null) {
                receiver.send(5, Bundle.EMPTY);
            }
            return;
        }

        String srtFileDir = FileHelper.getSrtFileDir(VodApplication.getInstance());
        String srtPath = FileHelper.getSubtitleFullPath(url);
        // Any existing file counts as cached, whatever its length.
        if (FileHelper.isFileExist(srtPath)) {
            if (receiver != null) {
                receiver.send(4, Bundle.EMPTY);
            }
            return;
        } else {
            String srtName = FileHelper.getSubtitleNameWithoutSuffix(url);
            String srtTmpPath = FileHelper.combinePath(srtFileDir, srtName + ".tmp");
            // The subtitle directory's child files are deleted before the download, so earlier
            // subtitles are not kept beside the new one.
            FileHelper.deleteDirChildFiles(srtFileDir);
            FileHelper.ensureFileExist(VodApplication.getInstance(), srtName + ".tmp");
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            boolean isSuccess = false;

            try {
                HttpResponse response = httpclient.execute(get);
                // Any status other than 200 skips the download and falls through to the failure
                // report.
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    InputStream instream = response.getEntity().getContent();
                    FileOutputStream fos = null;
                    try {
                        // The file is opened in append mode, so bytes are added after whatever the
                        // temporary file already holds.
                        fos = new FileOutputStream(srtTmpPath, true);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = instream.read(buffer)) != -1) {
                            fos.write(buffer, 0, length);
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                        instream.close();
                    }
                    // The download is written to a temporary file and renamed when complete
                    if (FileHelper.renameFile(srtTmpPath, srtPath) && receiver != null) {
                        receiver.send(4, Bundle.EMPTY);
                        isSuccess = true;
                    }
                }
            } catch (ClientProtocolException e) {
                NetDiskLog.e("VideoPlayerPresenter", "error", e);
            } catch (IOException e) {
                NetDiskLog.e("VideoPlayerPresenter", "error", e);
            } catch (Exception e) {
                NetDiskLog.e("VideoPlayerPresenter", "error", e);
            } finally {
                // The connection manager is shut down whether the request succeeded, failed or
                // threw.
                httpclient.getConnectionManager().shutdown();
            }
            // Every failure is logged above and reported here exactly once.
            if (!isSuccess) {
                if (receiver != null) {
                    receiver.send(5, Bundle.EMPTY);
                }
            }
        }
    }
}
