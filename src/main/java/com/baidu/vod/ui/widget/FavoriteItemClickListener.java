/*
 * Forwards a tap on a favorites list row to the fragment's openResource with the tapped position
 * and the list, logging the position first.
 */
package com.baidu.vod.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.vod.util.NetDiskLog;

/**
 * ListView监听函数
 */

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteResourceFragment fragment;

    FavoriteItemClickListener(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 打开一个云视频
     * 查看 {@link FavoriteResourceFragment#openResource(int, AdapterView)}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos,
            long id) {
        NetDiskLog.d("ResourceFavoritesFragment", "onItemClick pos = " + pos);
        // No position is filtered here, so the add-more row at position 0 reaches openResource as
        // well.
        fragment.openResource(pos, parent);
    }
}
