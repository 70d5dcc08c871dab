/*
 * Engine contract that BVideoPlayer implements. create() must come first, and pause() and resume()
 * use their boolean result to report whether they acted.
 */
package com.baidu.vod.plugin.videoplayer;

/**
 * Playback engine abstraction. Start offsets, seek targets, positions and durations are in seconds.
 */
public interface PlayerCore {
    /**
     * Events the engine reports upward: errors with two codes, cache percentage, prepare,
     * completion, seek completion, and requests to show or hide loading.
     */
    interface Callback {
        void onError(int quality, int what);

        void onCache(int per);

        void onPrepare();

        void onComplete();

        void onSeekComplete();

        void showLoading();

        void hideLoading();
    }

    void create();

    void start(int startAtMs);

    void destroy();

    void seeking(int msec);

    void setPlaySource(String absPath);

    boolean pause();

    boolean resume();

    void stop();

    boolean isPlaying();

    void setVideoSize(int width, int height);

    int getCurrentPos();

    int getDuration();

    boolean isCyberPlayer();

    int getVideoWidth();

    int getVideoHeight();

}
