/*
 * Passes the row id kept in a delete button's tag to the fragment's presenter for deletion.
 */
package com.baidu.vod.ui.widget;

import android.view.View;

import com.baidu.vod.util.NetDiskLog;

/**
 * 监听删除按钮点击事件
 */

class DeleteClickListener implements View.OnClickListener {
    final FavoriteResourceAdapter adapter;

    DeleteClickListener(FavoriteResourceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer; bindView sets it to the row's _id while in delete mode.
        int deleteItem = ((Integer) v.getTag()).intValue();
        NetDiskLog.d("ResourceFavoritesFragment", "onClick deleteItem + id = "
                + deleteItem);
        adapter.fragment.presenter.deleteItem(deleteItem);
    }
}
