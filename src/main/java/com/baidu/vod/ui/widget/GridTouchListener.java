/*
 * Watches touches on the fragment's grid and, when a finger lifts, leaves delete mode.
 */
package com.baidu.vod.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 删除模式下点击网格空白处回到普通模式
 */
class GridTouchListener implements View.OnTouchListener {

    final FavoriteResourceFragment fragment;

    GridTouchListener(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a lift that lands on no item counts. pointToPosition returns INVALID_POSITION for
        // gaps and empty space, so taps on items still reach the item handlers.
        if (event.getAction() == MotionEvent.ACTION_UP
                && fragment.gridView.pointToPosition((int) event.getX(),
                        (int) event.getY()) == AdapterView.INVALID_POSITION) {
            fragment.change2NormalMode();
        }
        // The grid still handles the touch itself.
        return false;
    }
}
