/*
 * Serves two SQLite tables through a ContentProvider. A UriMatcher turns each URI into a code that
 * names a table and says whether it addresses a single row. buildSelection converts that code into
 * a SelectionBuilder, which query, update and delete extend with the caller's selection before
 * running it. Writes that change rows notify observers of the URI, and query registers its cursor
 * on the same URI, so open cursors learn of those writes. The helper made in onCreate opens the
 * database only when a read or write first asks for it.
 */
package com.baidu.vod.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves content://com.baidu.vod.playrecord: pcs_table (the cloud video list) and play_record
 * (played videos), each also by row id ("/#"). Kept in playrecord.db.
 */
public class PlayRecordProvider extends ContentProvider {
    private static final String AUTHORITY = "com.baidu.vod.playrecord";
    /**
     * Array index fixes the match codes: pcs_table gets 0 and 1, play_record 2 and 3. Every
     * decoder uses match / 2 and match % 2.
     */
    private static final String[] TABLES = {"pcs_table", "play_record"};
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 2 * table index for the table, plus 1 for one row.
        for (int i = 0; i < TABLES.length; i++) {
            // For play_record (index 1), the table URI gets code 2 and ".../play_record/#" gets
            // code 3.
            sUriMatcher.addURI(AUTHORITY, TABLES[i], 2 * i);
            sUriMatcher.addURI(AUTHORITY, TABLES[i] + "/#", 2 * i + 1);
        }
    }

    /**
     * Set in onCreate; each operation asks it for a database.
     */
    private SQLiteOpenHelper openHelper;

    private static final class Database extends SQLiteOpenHelper {
        Database(Context context) {
            // Version 1. onUpgrade is empty, so raising this number alters no tables.
            super(context, "playrecord.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The _id column is the id that row URIs and insert results refer to.
            db.execSQL("CREATE TABLE pcs_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, fid TEXT,"
                    + " server_path TEXT, file_name TEXT, isdir INTEGER, state INTEGER,"
                    + " file_category INTEGER, file_property INTEGER, parent_path TEXT,"
                    + " blocklist TEXT, file_md5 TEXT, s3_handle TEXT, file_size INTEGER,"
                    + " server_ctime INTEGER, server_mtime INTEGER, client_ctime INTEGER,"
                    + " client_mtime INTEGER, local_path TEXT, file_true_md5 TEXT,"
                    + " local_last_modify_time INTEGER)");
            db.execSQL("CREATE TABLE play_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " res_name TEXT, res_id TEXT, video_title TEXT, url TEXT, last_played INTEGER,"
                    + " duration INTEGER, type INTEGER, device_id TEXT, device_name TEXT,"
                    + " dlan_url TEXT, host_name TEXT, update_date INTEGER, subtitle_url TEXT,"
                    + " subtitle_mimetype TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        openHelper = new Database(getContext());
        return true;
    }

    private static SelectionBuilder buildSelection(Uri uri) {
        int match = sUriMatcher.match(uri);
        // NO_MATCH is -1, so any negative code is an unknown URI.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        // Code 3 gives TABLES[1] = play_record. Odd codes add "_id=?" bound to the last path
        // segment.
        SelectionBuilder builder = new SelectionBuilder().table(TABLES[match / 2]);
        if (match % 2 == 1) {
            // Added first, so the id argument precedes the caller's selection arguments, matching
            // the order of the ? marks.
            builder.where("_id=?", uri.getLastPathSegment());
        }
        return builder;
    }

    private void notifyChange(Uri uri) {
        // No observer is excluded, and the false flag asks for no sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = buildSelection(uri).where(selection, selectionArgs)
                .query(openHelper.getReadableDatabase(), projection, sortOrder);
        // A later notifyChange on this URI tells the cursor's observers that the data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = sUriMatcher.match(uri);
        // Only table URIs accept inserts, since the row id comes from AUTOINCREMENT.
        if (match < 0 || match % 2 == 1) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        long id = openHelper.getWritableDatabase().insert(TABLES[match / 2], null, values);
        // SQLiteDatabase.insert returns -1 on failure; the caller then gets null and nothing is
        // notified.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // Row 7 inserted via ".../play_record" returns ".../play_record/7".
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = buildSelection(uri).where(selection, selectionArgs)
                .update(openHelper.getWritableDatabase(), values);
        // Observers are told only when some row actually changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = buildSelection(uri).where(selection, selectionArgs)
                .delete(openHelper.getWritableDatabase());
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match < 0) {
            return null;
        }
        // Code 3 yields "vnd.android.cursor.item/" + authority + ".play_record".
        return (match % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/")
                + AUTHORITY + "." + TABLES[match / 2];
    }
}
