/*
 * Reads and writes play records through a content provider, keyed by resource id, record type, URL
 * host and, for device records, device id. The two query methods build parameterized selections
 * and return the provider's cursor, which the caller must close. insertOrUpdatePlayRecord updates
 * the row given by _id when there is one. Otherwise it looks up a row matching the record's keys
 * and either updates that row or inserts a new one. The delete methods remove rows by selection or
 * by id.
 */
package com.baidu.vod.blink.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class PlayRecordUtil {
	public static final Uri PLAY_RECORD_CONTENT_URI = Uri
			.parse("content://com.baidu.vod.playrecord/play_record");

	public static interface PlayRecordColumns {
		public static final String _ID = "_id";
		public static final String RES_NAME = "res_name";
		public static final String RES_ID = "res_id";
		public static final String VIDEO_TITLE = "video_title";
		public static final String URL = "url";
		public static final String LAST_PLAYED = "last_played";
		public static final String DURATION = "duration";
		public static final String TYPE = "type";
		public static final String DEVICE_ID = "device_id";
		public static final String DEVICE_NAME = "device_name";
		public static final String DLNA_URL = "dlan_url";
		public static final String HOST_NAME = "host_name";
		public static final String UPDATE_DATE = "update_date";
		public static final String SUBTITLE_URL = "subtitle_url";
		public static final String SUBTITLE_MIMETYPE = "subtitle_mimetype";
	}

	/**
	 * Matches records by resource id, type and the host of url. An empty url, or one with no host
	 * part, matches rows whose host_name is the empty string. The cursor may be null and is the
	 * caller's to close.
	 */
	public static Cursor getOnLinePlayRecord(Context context, String resId,
			int type, String url) {
		String host = "";
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			if (host == null) {
				host = "";
			}
		}
		String where = PlayRecordColumns.RES_ID + "= ? and "
				+ PlayRecordColumns.TYPE + "= ? and "
				+ PlayRecordColumns.HOST_NAME + "= ? ";
		String[] selectionArgs = new String[] { resId, String.valueOf(type),
				host };
		Cursor cursor = context.getContentResolver().query(
				PLAY_RECORD_CONTENT_URI, null, where, selectionArgs, null);
		return cursor;
	}

	/**
	 * Same as getOnLinePlayRecord, except that device_id must also equal deviceId.
	 */
	public static Cursor getDlnaPlayRecord(Context context, String resId,
			int type, String url, String deviceId) {
		String host = "";
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			host = uri.getHost();
			if (host == null) {
				host = "";
			}
		}
		String where = PlayRecordColumns.RES_ID + "= ? and "
				+ PlayRecordColumns.TYPE + "= ? and "
				+ PlayRecordColumns.HOST_NAME + "= ? and "
				+ PlayRecordColumns.DEVICE_ID + " = ? ";
		String[] selectionArgs = new String[] { resId, String.valueOf(type),
				host, deviceId };
		Cursor cursor = context.getContentResolver().query(
				PLAY_RECORD_CONTENT_URI, null, where, selectionArgs, null);
		return cursor;
	}

	public static boolean insertOrUpdatePlayRecord(Context context,
			ContentValues values) {
		ContentResolver cr = context.getContentResolver();
		boolean ret = false;

		// Records default to type 2 when the values carry no type; any type other than 2 is looked
		// up below as type 1, so values of type 3 match an existing type=1 row.
		int type = 2;
		if (values.containsKey(PlayRecordColumns.TYPE)) {
			type = values.getAsInteger(PlayRecordColumns.TYPE);
		}

		// -1 means no id. Any id of 0 or more skips the lookup and updates that row directly; if
		// no row changes, the method returns false and does not insert.
		long _id = -1;
		if (values.containsKey(PlayRecordColumns._ID)) {
			_id = values.getAsLong(PlayRecordColumns._ID);
		}

		if (_id >= 0) {
			ret = cr.update(ContentUris.withAppendedId(PLAY_RECORD_CONTENT_URI,
					_id), values, null, null) > 0;
		} else {
			String where;
			String[] whereArgs;
			if (type == 2) {
				String resId = values.getAsString(PlayRecordColumns.RES_ID);
				String url = values.getAsString(PlayRecordColumns.URL);
				String hostname = "";
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					hostname = uri.getHost();
					if (hostname == null) {
						hostname = "";
					}
				} else {
					// Writes an empty URL into the caller's values, so the stored row gets ""
					// rather than no URL.
					values.put(PlayRecordColumns.URL, "");
				}

				String deviceId = values
						.getAsString(PlayRecordColumns.DEVICE_ID);
				// A null or empty device id is matched with "is null" or "= ''", because "= ?" never matches
				// NULL in SQL. host_name is matched here but not written into values, so the
				// caller must supply it.
				if (TextUtils.isEmpty(deviceId)) {
					where = PlayRecordColumns.RES_ID
							+ "=? and ("
							+ PlayRecordColumns.DEVICE_ID
							+ " is null or "
							+ PlayRecordColumns.DEVICE_ID
							+ " = '') and "
							+ PlayRecordColumns.HOST_NAME
							+ " = ? and "
							+ PlayRecordColumns.TYPE + "=2";
					whereArgs = new String[] { resId, hostname };
				} else {
					where = PlayRecordColumns.RES_ID
							+ "=? and "
							+ PlayRecordColumns.DEVICE_ID
							+ " = ? and "
							+ PlayRecordColumns.HOST_NAME
							+ " = ? "
							+ " and "
							+ PlayRecordColumns.TYPE + "=2";
					whereArgs = new String[] { resId, deviceId, hostname };
				}
			} else {

				// The type-1 lookup ignores device_id and matches only on resource id and host.
				String resId = values.getAsString(PlayRecordColumns.RES_ID);
				String url = values.getAsString(PlayRecordColumns.URL);
				String hostname = "";
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					hostname = uri.getHost();
					if (hostname == null) {
						hostname = "";
					}
				} else {
					values.put(PlayRecordColumns.URL, "");
				}

				where = PlayRecordColumns.RES_ID + "=? and "
						+ PlayRecordColumns.HOST_NAME + " = ? and "
						+ PlayRecordColumns.TYPE + "=1";
				whereArgs = new String[] { resId, hostname };

			}

			String[] projection = { PlayRecordColumns._ID,
					PlayRecordColumns.RES_ID };
			Cursor cursor = null;
			try {
				cursor = cr.query(PLAY_RECORD_CONTENT_URI, projection, where,
						whereArgs, null);
				// When several rows share the keys, only the first one returned is updated. With
				// no match, the values are inserted as a new row, and success means a non-null row
				// Uri.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					_id = cursor.getLong(cursor
							.getColumnIndex(PlayRecordColumns._ID));
					ret = cr.update(ContentUris.withAppendedId(
							PLAY_RECORD_CONTENT_URI, _id), values, null, null) > 0;
				} else {
					Uri uri = cr
							.insert(PLAY_RECORD_CONTENT_URI, values);
					ret = uri != null;
				}
			} finally {
				// Closed in finally, so the cursor is released even if the update or insert
				// throws.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return ret;
	}

	/**
	 * Returns true when at least one row was deleted; where and whereArgs go to the provider
	 * unchanged.
	 */
	public static boolean deletePlayRecord(Context context, String where,
			String[] whereArgs) {
		ContentResolver cr = context.getContentResolver();
		return cr.delete(PLAY_RECORD_CONTENT_URI, where, whereArgs) > 0;
	}

	public static boolean deletePlayRecordById(Context context, long id) {
		ContentResolver cr = context.getContentResolver();
		return cr.delete(
				ContentUris.withAppendedId(PLAY_RECORD_CONTENT_URI, id), null,
				null) > 0;
	}
}
