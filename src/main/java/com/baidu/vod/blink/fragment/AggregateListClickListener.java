/*
 * Click listener that asks its AggregateDownloadListFragment to show the delete dialog whenever
 * the view is clicked.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

class AggregateListClickListener implements View.OnClickListener {

    final AggregateDownloadListFragment fragment;

    AggregateListClickListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDeleteDialog();
    }
}
