/*
 * Unbinds the router at a position captured at creation and passes the clicked view on to the
 * adapter's doUnBinding.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListUnbindClickListener implements View.OnClickListener {
    private final RouterListAdapter adapter;

    private final int position;

    RouterListUnbindClickListener(RouterListAdapter a, int p) {
        adapter = a;

        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.doUnBinding(adapter.getItem(position), v);
    }
}
