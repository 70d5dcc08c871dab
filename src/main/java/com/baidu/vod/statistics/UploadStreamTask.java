/*
 * Calls the shared listener's begin callback, then uploads the stream given at construction
 * through NetdiskStatisticsLog.uploadStatisticsFile.
 */
package com.baidu.vod.statistics;

import java.io.InputStream;

final class UploadStreamTask implements Runnable {

    final InputStream inputStream;

    UploadStreamTask(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        NetdiskStatisticsLog.uploadListener.onUploadBegin();
        NetdiskStatisticsLog.uploadStatisticsFile(inputStream);
    }
}
