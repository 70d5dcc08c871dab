/*
 * Receives results and state updates from a DLNA casting controller. Each boolean-taking method
 * reports whether a renderer operation succeeded. The others push duration, volume, loading,
 * title, subtitle and mute changes, and getActivity supplies the hosting Activity.
 */
package com.baidu.vod.plugin.videoplayer;

import android.app.Activity;

public interface IDlnaControlerListener {
    void cancleMute();

    void pauseResult(boolean isSuccess);

    void playResult(boolean isSuccess);

    void renderTimeout();

    void seekResult(boolean isSuccess);

    void selectDevicesResult(boolean isSuccess);

    void setMute();

    void setUrlResult(boolean isSuccess);

    void stopResult(boolean isSuccess);

    void updateCurDuration(String duration);

    void updateDlnaInfo(DlnaFileModel dlnaFile);

    void updateDlnaState();

    void updateLoading(int due);

    void updateMaxDuration(String mMaxDuration);

    void updateSubtitleBtn(boolean success);

    void updateTitle(String title);

    void updateVolume(int msg);

    Activity getActivity();
}
