/*
 * Click listener that calls showLoginView on the pager view given at construction.
 */
package com.baidu.vod.ui.widget;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginRegisterPagerView pagerView;

    LoginClickListener(LoginRegisterPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onClick(View v) {
        pagerView.showLoginView();
    }
}
