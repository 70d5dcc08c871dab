/*
 * Unmounts the router at a position captured at creation and passes the clicked view on to the
 * adapter's doUnMount.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListUnmountClickListener implements View.OnClickListener {
    private final RouterListAdapter adapter;

    private final int position;

    RouterListUnmountClickListener(RouterListAdapter a, int p) {
        adapter = a;

        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.doUnMount(adapter.getItem(position), v);
    }
}
