/*
 * Feeds SurfaceHolder lifecycle events into ZMediaPlayerCore. Creation stores the holder and sends
 * a surface-created message to the core's handler. Destruction clears the ready and pending-start
 * flags, so a later start waits for a new surface. Size and format changes are only logged.
 */
package com.baidu.vod.plugin.videoplayer;

import android.view.SurfaceHolder;

import com.baidu.vod.util.NetDiskLog;

/**
 * 播放内容显示容器的变化事件转换器.
 */
class SurfaceCallbackForwarder implements SurfaceHolder.Callback {

    final ZMediaPlayerCore core;

    SurfaceCallbackForwarder(ZMediaPlayerCore c) {
        this.core = c;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        NetDiskLog.i(getClass().getName(), "surfaceChanged");
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        NetDiskLog.i(getClass().getName(), "surfaceCreated");
        core.surfaceHolder = holder;
        if(core.handler != null){
            core.handler.sendEmptyMessage(PlayerHandler.HANDLE_SURFACE_CREATED);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        NetDiskLog.i(getClass().getName(), "surfaceDestroyed");
        core.startRequested = false;
        core.surfaceReady = false;
    }

}
