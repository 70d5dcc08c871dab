package com.baidu.vod.subtitle;

import android.os.HandlerThread;

import com.baidu.vod.plugin.videoplayer.PlayerCore;
import com.baidu.vod.subtitle.parser.ISubtitle;
import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * A subtitle file kept in step with a player. start() loads it on its own sync thread
 * (SubtitleSyncHandler), which then tells the registered callback which cue to show; release()
 * stops it through SubtitleCloseHandler on the thread that called start().
 */
public class Subtitle {

    private static final String TAG = "Subtitle";

    volatile boolean isRunning = false;
    HandlerThread syncThread;
    SubtitleSyncHandler syncHandler;
    private SubtitleCloseHandler closeHandler;
    ISubtitle parser;
    /** 0 = SRT, the only type read. */
    int subtitleType = 0;
    /** A stream to parse; when null the text comes from readSubtitleContent(). */
    InputStream subtitleSource;
    final PlayerCore videoView;
    ISubtitle.SubtitleCallback subtitleListener;
    private final String path;

    private Subtitle(PlayerCore player, String path) {
        this.videoView = player;
        this.path = path;
    }

    /**
     * Returns null when there is no player or the file does not exist.
     */
    public static Subtitle createSubtitle(PlayerCore player, SubtitleView view, String path) {
        if (player == null || path == null || !new File(path).isFile()) {
            NetDiskLog.e(TAG, "no subtitle for " + path);
            return null;
        }
        return new Subtitle(player, path);
    }

    public void registerCallback(ISubtitle.SubtitleCallback callback) {
        subtitleListener = callback;
    }

    public int getSubtitleType() {
        return subtitleType;
    }

    public void start() {
        isRunning = true;
        closeHandler = new SubtitleCloseHandler(this);
        syncThread = new HandlerThread("subtitle sync");
        syncThread.start();
        syncHandler = new SubtitleSyncHandler(this, syncThread.getLooper(), closeHandler);
        syncHandler.sendEmptyMessage(1001);
    }

    public void release() {
        if (closeHandler != null) {
            closeHandler.sendEmptyMessage(2002);
        }
    }

    /**
     * @param ms playback position in milliseconds
     */
    public void seekTo(int ms) {
        // The handler restarts its 40 ms poll after each of these, so the running poll is dropped
        // first to keep a single one.
        syncHandler.removeMessages(1002);
        syncHandler.sendMessage(syncHandler.obtainMessage(1003, ms, 0));
    }

    public void speedUpSubtitle() {
        syncHandler.removeMessages(1002);
        syncHandler.sendEmptyMessage(1004);
    }

    public void slowDownSubtitle() {
        syncHandler.removeMessages(1002);
        syncHandler.sendEmptyMessage(1005);
    }

    /**
     * The file's text: UTF-16 or UTF-8 when its byte order mark or bytes say so, else GBK, the
     * usual encoding of Chinese SRT files.
     */
    String readSubtitleContent() {
        byte[] data;
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                data = new byte[(int) new File(path).length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            NetDiskLog.e(TAG, "read " + path + " failed", e);
            return null;
        }
        if (data.length >= 2 && ((data[0] == (byte) 0xFF && data[1] == (byte) 0xFE)
                || (data[0] == (byte) 0xFE && data[1] == (byte) 0xFF))) {
            return new String(data, Charset.forName("UTF-16"));
        }
        try {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, Charset.forName("GBK"));
        }
    }
}
