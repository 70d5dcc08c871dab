/*
 * Callbacks that uploadStatisticsFile fires to report a statistics upload's outcome.
 */
package com.baidu.vod.statistics;

public interface NetdiskStatisticsLog$UploadLogStatusListener {
    public abstract void onUploadFinish(int status);

    public abstract void onUploadBegin();

    public abstract void onUploadError();
}
