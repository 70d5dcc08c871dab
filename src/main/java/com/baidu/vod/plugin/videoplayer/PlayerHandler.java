/*
 * Runs control messages for ZMediaPlayerCore on the looper it is given, and lines up surface
 * creation with start requests. A start message that arrives before the surface is ready sets
 * startRequested, and the later surface-created message then performs the deferred internalStart.
 * A prepared message starts playback. The core is held weakly, and messages are ignored once the
 * core has been collected.
 */
package com.baidu.vod.plugin.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 播放器控制消息转换为内部调用.
 */
class PlayerHandler extends Handler {

    /**
     * 弱引用播放器核心,避免对象无法回收的问题.
     */
    private WeakReference<ZMediaPlayerCore> coreRef;

    /**
     * surface创建完毕.
     */
    protected static final int HANDLE_SURFACE_CREATED = 8;

    /**
     * 请求开始播放.
     */
    protected static final int HANDLE_INTERNAL_START = 10;

    /**
     * 解码器准备完毕后的通知消息.
     */
    protected static final int HANDLE_PREPARED = 4;

    public PlayerHandler(Looper looper, ZMediaPlayerCore ref) {
        super(looper);
        this.coreRef = new WeakReference<ZMediaPlayerCore>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        ZMediaPlayerCore core = coreRef.get();
        if (core == null) {
            return;
        }
        // Either order ends in one internalStart: surface first, then start runs it on the start
        // message; start first, then surface runs it on the surface message.
        switch (msg.what) {
        case HANDLE_SURFACE_CREATED:
            core.surfaceReady = true;
            if (core.startRequested) {
                core.internalStart();
            }
            break;
        case HANDLE_INTERNAL_START:
            if (core.surfaceReady) {
                core.internalStart();
                return;
            }
            core.startRequested = true;
            break;
        case HANDLE_PREPARED:
            core.startPlayback();
            break;
        default:
            break;
        }
    }

};
