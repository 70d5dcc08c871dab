/*
 * Click listener for a register button that calls showRegisterView on the pager view given at
 * construction.
 */
package com.baidu.vod.ui.widget;

import android.view.View;

/**
 * 注册按钮点击事件
 */

class RegisterClickListener implements View.OnClickListener {
    final LoginRegisterPagerView pagerView;

    RegisterClickListener(LoginRegisterPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onClick(View v) {
        pagerView.showRegisterView();
    }
}
