/*
 * Cancel button of the adapter's shared confirm alert; it only dismisses dongleAlert and leaves
 * the row and router untouched.
 */
package com.baidu.vod.blink;

import android.view.View;

class DongleCancelClickListener implements View.OnClickListener {
    final RouterListAdapter adapter;
    
    DongleCancelClickListener(RouterListAdapter ada) {
        adapter = ada;
    }
    
    @Override
    public void onClick(final View v) {
        adapter.dongleAlert.dismiss();
    }
}
