/*
 * Click handler that opens the router list screen through an implicit intent. The intent is
 * limited by setPackage to this app's own package and carries the fragment's bduss value as an
 * extra.
 */
package com.baidu.vod.blink.fragment;

import android.content.Intent;
import android.view.View;

// 跳转到路由列表页面的按钮监听器
class OpenRouterListClickListener implements View.OnClickListener {
    final RouterListFragment fragment;

    OpenRouterListClickListener(RouterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.router.list");
        intent.setPackage(view.getContext().getPackageName());
        intent.putExtra("bduss", fragment.bduss);
        fragment.startActivity(intent);
    }
}
