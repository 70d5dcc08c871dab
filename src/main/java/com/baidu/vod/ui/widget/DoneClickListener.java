/*
 * Ends delete mode in FavoriteResourceFragment on a tap. Unlike BackClickListener, it ignores the
 * result of change2NormalMode, so no back action follows.
 */
package com.baidu.vod.ui.widget;

import android.view.View;

/**
 * 完成按钮：结束删除模式
 */
class DoneClickListener implements View.OnClickListener {

    final FavoriteResourceFragment fragment;

    DoneClickListener(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.change2NormalMode();
    }
}
