package com.baidu.vod.ui.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

/**
 * Loader 0: carousel rows from the uri passed as "com.baidu.netdisk.EXTRA_URI".
 */
class CarouselLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

	final ResourceActivity activity;

	CarouselLoaderCallbacks(ResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final Uri uri = args.getParcelable("com.baidu.netdisk.EXTRA_URI");
		return new CursorLoader(activity, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// The same cursor can be delivered again, so reading starts before the first row.
		if (data != null) {
			data.moveToPosition(-1);
		}
		activity.populateCarousel(activity.viewPager, activity.pagerAdapter,
				activity.pageIndexView, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
