/*
 * Binds the router at a position captured when the listener is created; the adapter looks that
 * position up again at click time.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListBindClickListener implements View.OnClickListener {
    private final RouterListAdapter adapter;

    private final int position;

    RouterListBindClickListener(RouterListAdapter a, int p) {
        adapter = a;

        position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.doBinding(adapter.getItem(position));
    }
}
