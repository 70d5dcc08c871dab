/*
 * Calls the core's onPrepare callback when run; ZMediaPlayerCore posts it to the video container,
 * so the callback runs on that view's thread.
 */
package com.baidu.vod.plugin.videoplayer;

/**
 * 解码器准备完毕后通知回调.
 */
class PrepareRunnable implements Runnable {

    final ZMediaPlayerCore core;

    PrepareRunnable(ZMediaPlayerCore c) {
        this.core = c;
    }

    @Override
    public void run() {

        if(core.callback != null){
            core.callback.onPrepare();
        }
    }
}
