/*
 * Connects a cursor-refreshing view to the favorite resource data. initData runs the load task
 * that seeds or upgrades the table and starts loader 1, destroyData removes that loader, and
 * deleteItem removes one favorite by lid through the provider helper.
 */
package com.baidu.vod.ui.presenter;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.support.v4.app.LoaderManager;

import com.baidu.vod.provider.resources.ResourcesProviderHelper;
import com.baidu.vod.ui.view.IRefreshDataView;

public class FavoriteResourcePresenter {

    LoaderManager loaderManager;

    IRefreshDataView<Cursor> view;

    public FavoriteResourcePresenter(IRefreshDataView<Cursor> view,
                                     LoaderManager loaderManager) {
        this.view = view;
        this.loaderManager = loaderManager;
    }

    /**
     * Puts a single row with _id -1 ahead of the query results, so the view always gets at least
     * one row; with a null cursor only that row is left.
     */
    final Cursor mergeWithDefaultRow(Cursor cursor){
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"_id"});
        matrixCursor.addRow(new String[]{"-1"});
        return new MergeCursor(new Cursor[]{matrixCursor, cursor});
    }

    public void deleteItem(int lid) {
        new ResourcesProviderHelper().deleteFavResourceItemByLid(view.getContext(), lid);
    }

    public void destroyData(){
        loaderManager.destroyLoader(1);
    }

    public void initData() {
        new FavoriteResourceLoadTask(this).execute();
    }
}
