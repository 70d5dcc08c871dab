/*
 * Receives a single true-or-false outcome, which VideoMimeCheckTask uses to deliver its
 * content-type check.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

interface BooleanResultCallback {
    void onResult(boolean result);
}
