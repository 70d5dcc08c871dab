/*
 * Handles back taps for FavoriteResourceFragment. When change2NormalMode reports false, back goes
 * to the host activity, and nothing happens once the fragment is detached.
 */
package com.baidu.vod.ui.widget;

import android.view.View;

/**
 * 返回按钮：删除模式下回到普通模式，否则交给所在页面的返回处理
 */
class BackClickListener implements View.OnClickListener {

    final FavoriteResourceFragment fragment;

    BackClickListener(FavoriteResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.change2NormalMode() && fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
