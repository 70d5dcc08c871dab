package com.baidu.vod.ui.view;

/**
 * Long click event listener for items
 */
public interface IOnItemLongClickListener {

    /**
     * Called when an item view is long clicked.
     */
    void onItemLongClick();

}
