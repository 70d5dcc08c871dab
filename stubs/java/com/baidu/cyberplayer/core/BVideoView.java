/*
 * Stand-in for the player SDK's renderer view (com.baidu.cyberplayer.core.BVideoView). It decodes
 * nothing: it opens the source (an HLS playlist gives the length from its #EXTINF lines), keeps the
 * play state and a position clock in seconds, and fires the listener callbacks the app waits for.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BVideoView extends View {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int ERROR = 4;

    /** Info codes: buffering starts / ends. */
    private static final int INFO_BUFFERING_START = 701;
    private static final int INFO_BUFFERING_END = 702;

    static String sAK;
    static String sSK;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            completeIfEnded();
        }
    };

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnPlayingBufferCacheListener bufferCacheListener;
    private OnSeekCompleteListener seekCompleteListener;

    private String videoPath;
    private String referer;
    private boolean showCacheInfo;
    private int decodeMode;

    private int state = IDLE;
    /** Length in seconds; 0 when the source does not tell it. */
    private int duration;
    /** Position in ms at the moment the clock last stopped or was set. */
    private long positionMs;
    /** elapsedRealtime at which the clock started running, while PLAYING. */
    private long clockStart;
    /** Bumped by every new source or stop, so a late load result is dropped. */
    private int generation;

    public BVideoView(Context context) {
        super(context);
    }

    public static void setAKSK(String ak, String sk) {
        sAK = ak;
        sSK = sk;
    }

    public static void setNativeLibsFileName(String yunboLib, String coreLib) {
        // Nothing is loaded: this stand-in has no native part.
    }

    public void showCacheInfo(boolean show) {
        showCacheInfo = show;
    }

    public void setDecodeMode(int mode) {
        decodeMode = mode;
    }

    public void setParametKey(String key, String value) {
        if ("key-referer".equals(key)) {
            referer = value;
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener l) {
        bufferCacheListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public synchronized void setVideoPath(String path) {
        videoPath = path;
    }

    /** Opens the current source; a paused playback goes on instead. */
    public void start() {
        final int gen;
        final String path;
        synchronized (this) {
            if (state == PAUSED) {
                resume();
                return;
            }
            if ((state != IDLE && state != ERROR) || videoPath == null) {
                return;
            }
            state = PREPARING;
            positionMs = 0;
            duration = 0;
            gen = ++generation;
            path = videoPath;
        }
        if (infoListener != null) {
            infoListener.onInfo(INFO_BUFFERING_START, 0);
        }
        new Thread("BVideoView loader") {
            @Override
            public void run() {
                int length;
                try {
                    length = readDuration(path);
                } catch (Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed(gen);
                        }
                    });
                    return;
                }
                final int loaded = length;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(gen, loaded);
                    }
                });
            }
        }.start();
    }

    private void onLoaded(int gen, int length) {
        synchronized (this) {
            if (gen != generation || state != PREPARING) {
                return;
            }
            duration = length;
            state = PLAYING;
            clockStart = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
        if (bufferCacheListener != null) {
            bufferCacheListener.onPlayingBufferCache(100);
        }
        if (infoListener != null) {
            infoListener.onInfo(INFO_BUFFERING_END, 0);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    private void onLoadFailed(int gen) {
        synchronized (this) {
            if (gen != generation || state != PREPARING) {
                return;
            }
            state = ERROR;
        }
        if (errorListener != null) {
            errorListener.onError(1, 0);
        }
    }

    public synchronized void pause() {
        if (state == PLAYING) {
            positionMs = currentMs();
            state = PAUSED;
            mainHandler.removeCallbacks(completionTask);
        }
    }

    public synchronized void resume() {
        if (state == PAUSED) {
            state = PLAYING;
            clockStart = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    /** @param seconds target position in seconds */
    public void seekTo(int seconds) {
        synchronized (this) {
            if (state != PLAYING && state != PAUSED) {
                return;
            }
            long target = Math.max(0, seconds * 1000L);
            if (duration > 0) {
                target = Math.min(target, duration * 1000L);
            }
            positionMs = target;
            if (state == PLAYING) {
                clockStart = SystemClock.elapsedRealtime();
                scheduleCompletion();
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    /** Ends any playback at once; an active one reports completion before this returns. */
    public void stopPlayback() {
        boolean wasActive;
        synchronized (this) {
            wasActive = state != IDLE;
            generation++;
            mainHandler.removeCallbacks(completionTask);
            state = IDLE;
            positionMs = 0;
        }
        if (wasActive && completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public synchronized boolean isPlaying() {
        return state == PLAYING;
    }

    /** @return position in seconds */
    public synchronized int getCurrentPosition() {
        return (int) (currentMs() / 1000);
    }

    /** @return length in seconds, 0 while unknown */
    public synchronized int getDuration() {
        return duration;
    }

    /** No frames are decoded, so the picture size is unknown. */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    private long currentMs() {
        if (state != PLAYING) {
            return positionMs;
        }
        long now = positionMs + SystemClock.elapsedRealtime() - clockStart;
        return duration > 0 ? Math.min(now, duration * 1000L) : now;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completionTask);
        if (duration > 0) {
            mainHandler.postDelayed(completionTask, Math.max(0, duration * 1000L - currentMs()));
        }
    }

    private void completeIfEnded() {
        synchronized (this) {
            if (state != PLAYING) {
                return;
            }
            if (currentMs() < duration * 1000L) {
                scheduleCompletion();
                return;
            }
            positionMs = duration * 1000L;
            state = IDLE;
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    /**
     * Opens the source and returns its length in seconds: the sum of an HLS playlist's #EXTINF
     * entries, the length a media server tells in X-Content-Duration, or 0 for any other media,
     * whose length only a decoder could tell.
     */
    private int readDuration(String path) throws IOException {
        InputStream in;
        String told = null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            if (referer != null) {
                conn.setRequestProperty("Referer", referer);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
            }
            told = conn.getHeaderField("X-Content-Duration");
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                return told == null ? 0 : (int) Math.round(Double.parseDouble(told));
            }
            double seconds = 0;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    int comma = line.indexOf(',');
                    seconds += Double.parseDouble(line.substring(8, comma < 0 ? line.length() : comma).trim());
                }
            }
            return (int) Math.round(seconds);
        } finally {
            in.close();
        }
    }
}
