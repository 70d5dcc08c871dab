/*
 * Content provider over the info table in account.db, addressed by three URI shapes: the bare
 * authority for the whole table, /login for the row flagged as current login, and /uid for one
 * account. Update and delete accept all three, query rejects the bare authority, and insert
 * ignores the URI and writes into info. A change notifies observers of the URI it was called with
 * only when a row was actually written, and applyBatch wraps a list of operations in one SQLite
 * transaction so AccountDataHelper can move the current-login flag atomically.
 */
package com.baidu.vod.account;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.baidu.vod.provider.SelectionBuilder;

import java.util.ArrayList;

public class AccountProvider extends ContentProvider {
    private AccountDatabaseHelper dbHelper;
    private static final UriMatcher uriMatcher = buildUriMatcher();

    private static final int ANY_INFO = 100;
    private static final int INFO_UID = 101;
    private static final int CURRENT_LOGIN = 102;

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = AccountContract.CONTENT_AUTHORITY;

        // A null path matches the authority alone; login is registered before the wildcard so that
        // path resolves to CURRENT_LOGIN instead of being read as a uid.
        matcher.addURI(authority, null, ANY_INFO);
        matcher.addURI(authority, "login", CURRENT_LOGIN);
        matcher.addURI(authority, "*", INFO_UID);

        return matcher;
    }

    /**
     * Used by update and delete; unlike the query variant it accepts ANY_INFO, so an update on the
     * bare authority reaches every row. Unknown URIs throw UnsupportedOperationException.
     */
    private SelectionBuilder buildSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final int match = uriMatcher.match(uri);

        switch (match) {
            case ANY_INFO:
                return builder.table("info");
            case INFO_UID: {
                final String uid = AccountContract.Infos.getAccountUid(uri);
                return builder.table("info").where("account_uid=?", uid);
            }
            case CURRENT_LOGIN: {
                // The flag is bound as the string "1" because selection args are strings; SQLite
                // applies the INTEGER column's affinity to the bound value, so it still matches 1.
                return builder.table("info").where("is_current_login=?", String.valueOf(1));
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    // Queries only accept a single account or the current login, not the whole table.
    private SelectionBuilder buildSelectionForMatch(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();

        switch (match) {
            case INFO_UID: {
                final String uid = AccountContract.Infos.getAccountUid(uri);
                return builder.table("info").where("account_uid=?", uid);
            }
            case CURRENT_LOGIN: {
                return builder.table("info").where("is_current_login=?", String.valueOf(1));
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }


    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The nested insert and update calls made through apply get the same database object from
        // dbHelper, so they run inside this transaction.
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                // Passing results lets later operations back-reference earlier ones; an exception
                // here skips setTransactionSuccessful, so endTransaction rolls back the whole
                // batch.
                results[i] = operations.get(i).apply(this, results, i);
            }
            database.setTransactionSuccessful();
            return results;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSelection(uri);
        int count = builder.where(selection, selectionArgs).delete(database);

        if (count > 0) {
            // Observers hear about the change only when at least one row went away, and the false
            // argument asks for no network sync.
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // ANY_INFO reports a directory type; the uid and login shapes each address a single item.
        final int match = uriMatcher.match(uri);
        switch (match) {
            case ANY_INFO: {
                return "vnd.android.cursor.dir/vnd.resource.account.info";
            }
            case INFO_UID: {
                return "vnd.android.cursor.item/vnd.resource.account.info";
            }
            case CURRENT_LOGIN: {
                return "vnd.android.cursor.item/vnd.resource.account.info";
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        final SQLiteDatabase database = dbHelper.getWritableDatabase();

        // insertOrThrow raises SQLException when a constraint fails, such as a second row with the
        // same account_uid or a missing account_bduss, which inside applyBatch rolls the batch
        // back.
        long id = database.insertOrThrow("info", null, values);
        if (id > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
            // The returned URI addresses the new row by its uid, not by its _id.
            result = AccountContract.Infos.buildInfoUri(values.getAsString("account_uid"));
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new AccountDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = uriMatcher.match(uri);
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        final SelectionBuilder builder = buildSelectionForMatch(uri, match);
        Cursor cursor = builder.where(selection, selectionArgs).query(database, projection, sortOrder);
        if (cursor != null) {
            // Ties the cursor to the queried URI so a later notifyChange on it can refresh the
            // result.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSelection(uri);
        int count = builder.where(selection, selectionArgs).update(database, values);
        // As with delete, a call that matched no rows sends no notification.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null, false);
        }
        return count;
    }
}
