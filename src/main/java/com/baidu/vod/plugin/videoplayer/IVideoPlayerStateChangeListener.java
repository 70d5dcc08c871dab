/*
 * Callbacks for playback lifecycle events: preparation, loading start and end, info codes, seek
 * completion, finishing with or without an error, and a refused start.
 */
package com.baidu.vod.plugin.videoplayer;

public interface IVideoPlayerStateChangeListener {
    void onCompletion(boolean errorOccur);

    void onErrorCompletion(int msgType);

    void onGetVideoFileInfo(VideolFileModel info);

    void onInfo(int arg1, int arg2);

    void onLoadingEnd();

    void onLoadingStart();

    void onLoadingStartWithText(String loadText);

    void onPrepared();

    void onSeekComplete();

    void onStartForbid();
}
