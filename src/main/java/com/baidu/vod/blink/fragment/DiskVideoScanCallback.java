/*
 * Rebuilds the fragment's dlnaCache from a disk video scan as title-to-resource-URL entries. A
 * successful scan sets the static sInitialized flag and an error clears it; scanFuture is reset on
 * both paths.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;

import java.util.List;

class DiskVideoScanCallback extends BaiduRouterAdapter {
    final AllFileFragment fragment;

    DiskVideoScanCallback(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RouterError error) {
        fragment.scanFuture = null;
        AllFileFragment.sInitialized = false;
    }

    @Override
    public void onSacnDiskVideo(final List<FileItem> videos) {
        AllFileFragment.sInitialized = true;
        fragment.scanFuture = null;
        // The cache is cleared before refilling, so titles missing from the new scan do not
        // remain.
        fragment.dlnaCache.clear();
        for (FileItem video : videos) {
            String title = video.getTitle();
            String resUrl = video.getResURL();
            fragment.dlnaCache.put(title, resUrl);
        }
    }
}
