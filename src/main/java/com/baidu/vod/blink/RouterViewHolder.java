/*
 * Holds a row's inflated child views in the row's tag, so getView skips the view lookups when a
 * row is recycled.
 */
package com.baidu.vod.blink;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RouterViewHolder {
    View container;
    Button connectButton;
    Button unmountButton;
    
    
    TextView name;
    TextView status;
    TextView title;
    final RouterListAdapter adapter;
    
    RouterViewHolder(RouterListAdapter adapter) {
        this.adapter = adapter;
    }
}
