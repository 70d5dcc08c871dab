/*
 * Loads top-level favorites, those with parent_path "/", newest first by _id through a
 * CursorLoader, and passes each result to the view with the presenter's default row in front. On
 * reset the view gets only that default row. Both paths skip the view once it is being destroyed.
 */
package com.baidu.vod.ui.presenter;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.baidu.vod.provider.resources.ResourcesContract$FavoriteResource;

class FavoriteResourceLoaderCallbacks implements
        LoaderManager.LoaderCallbacks<Cursor> {
    final FavoriteResourceLoadTask task;

    FavoriteResourceLoaderCallbacks(FavoriteResourceLoadTask task) {
        this.task = task;
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        if (task.presenter.view.isDestroying()) {
            return;
        }
        task.presenter.view.refreshData(task.presenter.mergeWithDefaultRow(cursor));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri resourceUri = ResourcesContract$FavoriteResource.buildFavoriteResourcesUri();
        return new CursorLoader(task.presenter.view.getContext(),
                resourceUri, null, "parent_path =?", new String[]{"/"},
                "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        //将适配器上的数据删除
        if (task.presenter.view.isDestroying()) {
            return;
        }
        // MergeCursor skips a null cursor, so the view receives a cursor holding only the default
        // row.
        task.presenter.view.refreshData(task.presenter.mergeWithDefaultRow(null));
    }
}
