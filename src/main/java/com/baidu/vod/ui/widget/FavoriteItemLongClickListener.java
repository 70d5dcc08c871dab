/*
 * Turns a long press on a favorites row into a switch from normal mode (1) to delete mode (2), and
 * slides the fragment's done-button box into view.
 */
package com.baidu.vod.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

/**
 *
 * 长按进入删除模式
 */
class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final FavoriteResourceFragment fragment;

    FavoriteItemLongClickListener(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
            long id) {
        // Position 0 is the add-more row; returning false leaves the press unconsumed and the mode
        // unchanged.
        if (pos == 0) {
            return false;
        }

        // 普通模式(1)切换到删除模式(2)
        if (fragment.adapter.getViewMode() == 1) {
            fragment.adapter.setViewMode(2);
            NetDiskLog.d("ResourceFavoritesFragment", "onItemLongClick pos = " + pos);
            // With no done-button box, only the mode changes.
            if (fragment.doneBtnBox != null) {
                final Animation animation = AnimationUtils.loadAnimation(
                        fragment.getContext(), R.anim.slide_bottom_in_fast);
                fragment.doneBtnBox.setVisibility(View.VISIBLE);
                fragment.doneBtnBox.startAnimation(animation);
            }
        }

        // Any other row consumes the press, even when delete mode is already on.
        return true;
    }

}
