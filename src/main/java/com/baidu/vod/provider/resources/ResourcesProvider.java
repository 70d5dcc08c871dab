/*
 * Exposes a SQLite store of carousel images, category resources, favorites, play history and
 * transfer-file rows as an Android content provider. A static UriMatcher turns each URI into an
 * integer code, and query, insert, delete, update and getType each switch on that code. Every
 * method shares one lazily created ResourcesDatabase helper held in openHelper: getOpenHelper
 * creates it under a static lock and close() drops it, so the next call after a close builds a
 * fresh helper. Most writes notify observers of the written URI, and favorite or category writes
 * also notify the categories URI because category queries join favorite_resource. applyBatch runs
 * operations in one transaction, but a databases URI (code 100) ends that transaction and closes
 * the store through update.
 */
package com.baidu.vod.provider.resources;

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
import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.util.ArrayList;

public class ResourcesProvider extends ContentProvider {
    private static final String TAG = "ResourcesProvider";

    /**
     * Shared by every method; it is null until getOpenHelper creates it and becomes null again
     * after close().
     */
    private ResourcesDatabase openHelper;
    /**
     * Static monitor for getOpenHelper, so it is shared by every instance of this provider class,
     * not only this one.
     */
    private static final Integer sLock = new Integer(0);
    /**
     * Built once when the class loads; the hundreds digit of each code groups the URIs by table (2
     * carousel, 3 category, 4 favorite, 7 history, 8 transfer).
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = ResourcesContract.authority;
        // 轮播图资源
        matcher.addURI(authority, "carousel", 201);

        // 资源分类列表
        matcher.addURI(authority, "category_resource", 301);
        // # matches a single numeric segment; ResourcesContract$CategoryResource.parseCategoryId
        // reads it back as the category filter.
        matcher.addURI(authority, "category_resource/path_category/#", 302);
        matcher.addURI(authority, "category_resource/path_categories", 303);
        matcher.addURI(authority, "category_resource/all_category_resource", 304);

        // 资源收藏
        matcher.addURI(authority, "favorite_resource", 401);
        // * matches any single text segment; parseParentPath reads it back for the parent_path
        // filter in buildSelection.
        matcher.addURI(authority, "favorite_resource/path_parentpath/*", 402);
        matcher.addURI(authority, "favorite_resource/all_favorite_resource", 403);

        // 数据库
        matcher.addURI(authority, "databases", 100);

        // 分类资源收藏
        matcher.addURI(authority, "category_favorite_resource", 501);
        matcher.addURI(authority, "category_favorite_resource/path_category/#", 502);

        // 播放记录
        matcher.addURI(authority, "history_resource", 701);

        // 传输文件
        matcher.addURI(authority, "transfer_file_resource", 801);
        // File.separator is "/" on Android, so this registers
        // transfer_file_resource/transfer_task_id/#, whose numeric last segment is the task id
        // used by query and delete.
        matcher.addURI(authority, "transfer_file_resource"
                + File.separator
                + "transfer_task_id"
                + File.separator + "#", 802);

        return matcher;
    }

    /**
     * Applies the operations in order inside one write transaction and returns one result slot per
     * operation; synchronized so two batches never interleave on the same provider instance.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Recreates the helper if an earlier databases operation closed it.
        openHelper = getOpenHelper();
        if (openHelper == null) {
            close();
            NetDiskLog.d(TAG, "applyBatch() openHelper is null,because user logout");
            return new ContentProviderResult[0];
        } else {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            final SQLiteDatabase db = openHelper.getWritableDatabase();
            db.beginTransaction();
            // Set once the databases branch has ended the transaction, so the finally block does
            // not end it a second time.
            boolean alreadyClose = false;
            try {
                boolean isYield = false;
                for (int i = 0; i < numOperations; i++) {
                    final ContentProviderOperation operation = operations.get(i);
                    Uri uri = operation.getUri();
                    int base = ResourcesProvider.sUriMatcher.match(uri);
                    // A databases URI (code 100) stops the batch: any later operations are never
                    // applied and their result slots stay null.
                    if (base == 100) {
                        // 关闭数据库前先结束事务，再在事务外执行该操作
                        alreadyClose = true;
                        try {
                            // Ending the transaction here without setTransactionSuccessful rolls
                            // back the work since the last yield. The apply below then runs
                            // outside any transaction; for an update operation it calls update,
                            // whose code-100 branch closes the helper.
                            db.endTransaction();
                            NetDiskLog.d(TAG, "close db");
                        } catch (IllegalStateException e) {
                            NetDiskLog.e(TAG, "applyBatch", e);
                        }
                        results[i] = operation.apply(this, results, i);
                        // The finally block still runs after this return, and alreadyClose keeps
                        // it from ending the transaction again.
                        return results;
                    }
                    // apply dispatches to this provider's insert, update or delete and can read
                    // earlier entries of results for back-references.
                    results[i] = operation.apply(this, results, i);
                    final long sleepTimeMillis;
                    // From the eleventh operation on (i = 10), the delay is 100 ms until one yield
                    // has been recorded, then 10 ms. For example, i = 3 uses 10 ms; i = 10 uses
                    // 100 ms and, if that yield happens, sets isYield, so i = 11 and later use 10
                    // ms again.
                    final boolean errorOccured = i >= 10 && !isYield;
                    if (errorOccured) {
                        sleepTimeMillis = 100;
                    } else {
                        sleepTimeMillis = 10;
                    }
                    // If another thread waits for the database, this commits the transaction so
                    // far, sleeps for the delay and starts a new one. Yields before i = 10 still
                    // commit but do not set isYield.
                    if (db.yieldIfContendedSafely(sleepTimeMillis) && errorOccured) {
                        NetDiskLog.d(TAG, "isYield, sleep:" + sleepTimeMillis);
                        isYield = true;
                    }
                }
                // Reached only when every operation applied without throwing; an exception skips
                // it, so endTransaction rolls back everything since the last yield.
                db.setTransactionSuccessful();
            } finally {
                try {
                    if (!alreadyClose) {
                        db.endTransaction();
                    }
                    NetDiskLog.d(TAG, "endTransaction");
                } catch (IllegalStateException e) {
                    NetDiskLog.e(TAG, "applyBatch", e);
                }
            }
            return results;
        }
    }

    /**
     * Returns the number of rows removed for selection-based codes, a fixed 1 for whole-table
     * codes, and -1 when no helper exists; unknown codes throw.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        NetDiskLog.d(TAG, "delete ::uri= " + uri + " " + "selection = " + selection + " selection");
        final ResourcesDatabase helper = getOpenHelper();
        if (helper == null) {
            return -1;
        }
        final SQLiteDatabase db = helper.getWritableDatabase();
        final int base = sUriMatcher.match(uri);
        final SelectionBuilder builder = new SelectionBuilder();
        final int retVal;
        switch (base) {
            // Clears every carousel row whatever the selection is and notifies no observer; the 1
            // returned is not a row count.
            case 201: {
                db.execSQL("delete from carousel_figure");
                retVal = 1;
                break;
            }
            case 301: {
                builder.table("category_resource");
                // The caller's selection and arguments go through SelectionBuilder; observers are
                // notified only when at least one row was removed.
                retVal = builder.where(selection, selectionArgs).delete(db);
                if (retVal > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    getContext().getContentResolver().
                            notifyChange(ResourcesContract$CategoryResource.buildCategoriesUri(), null, false);
                }
                NetDiskLog.d(TAG, "delete(uri=" + uri + ") retVal：" + retVal);
                break;
            }
            case 401: {
                builder.table("favorite_resource");
                retVal = builder.where(selection, selectionArgs).delete(db);
                if (retVal > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    // Favorite rows supply parent_path in the category joins of query, so removing
                    // them also changes what observers of the categories URI see.
                    getContext().getContentResolver().
                            notifyChange(ResourcesContract$CategoryResource.buildCategoriesUri(), null, false);
                }
                NetDiskLog.d(TAG, "delete(uri=" + uri + ") retVal：" + retVal);
                break;
            }
            // Whole-table clear with no notification, unlike the favorites and history clears
            // below.
            case 304: {
                db.execSQL("delete from category_resource");
                retVal = 1;
                break;
            }
            case 403: {
                db.execSQL("delete from favorite_resource");
                // Notifies unconditionally, even when the table was already empty.
                getContext().getContentResolver().notifyChange(uri, null, false);
                getContext().getContentResolver().
                        notifyChange(ResourcesContract$CategoryResource.buildCategoriesUri(), null, false);
                retVal = 1;
                NetDiskLog.d(TAG, "delete::ALL_FAVORITE_RESOURCE ");
                break;
            }
            case 701: {
                db.execSQL("delete from history_resource");
                getContext().getContentResolver().notifyChange(uri, null, false);
                retVal = 1;
                break;
            }
            case 802: {
                builder.table("transfer_file_resource");
                // The task id comes from the URI's last segment; the caller's selection and
                // selectionArgs are ignored.
                retVal = builder.where("task_id=?",
                        String.valueOf(ResourcesContract$TransferFileResource.parseTransferTaskId(uri)))
                        .delete(db);
                if (retVal > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                }
                NetDiskLog.d(TAG, "delete(uri=" + uri + ") retVal：" + retVal);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
        return retVal;
    }

    @Override
    public String getType(Uri uri) {
        // Each code that query, insert or delete serves has a type; any other URI throws here.
        final int base = sUriMatcher.match(uri);
        final String type;
        switch (base) {
            case 701: {
                type = "vnd.android.cursor.dir/vnd.resource.historyresource";
                break;
            }
            case 801:
            case 802: {
                type = "vnd.android.cursor.dir/vnd.resource.transferfileresource";
                break;
            }
            case 201: {
                type = "vnd.android.cursor.dir/vnd.resource.carousel";
                break;
            }
            case 301:
            case 303:
            case 304: {
                type = "vnd.android.cursor.dir/vnd.resource.categoryresource";
                break;
            }
            case 401:
            case 403: {
                type = "vnd.android.cursor.dir/vnd.resource.favoriteresource";
                break;
            }
            case 302: {
                type = "vnd.android.cursor.dir/vnd.resource.categoryresource";
                break;
            }
            case 402: {
                type = "vnd.android.cursor.dir/vnd.resource.favoriteresource";
                break;
            }
            // Codes 100, 501 and 502 reach this branch too, although the matcher registers them.
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
        return type;
    }

    /**
     * Returns a URI built from the new row id, or null when no helper exists; unknown codes throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri returnUri = null;
        final ResourcesDatabase helper = getOpenHelper();
        if (helper == null) {
            return returnUri;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long _id;
        switch (sUriMatcher.match(uri)) {
            case 201: {
                _id = db.insert("carousel_figure", null, values);
                // SQLiteDatabase.insert returns -1 on failure, so no notification is sent, yet
                // returnUri is still built from "-1".
                if (_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                }
                returnUri = ResourcesContract$CarouselFigure.buildCarouselPathUri(String.valueOf(_id));
                break;
            }
            case 301: {
                _id = db.insert("category_resource", null, values);
                if (_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    getContext().getContentResolver().
                            notifyChange(ResourcesContract$CategoryResource.buildCategoriesUri(), null, false);
                }
                returnUri = ResourcesContract$CategoryResource.buildCategoryPathUri(String.valueOf(_id));
                break;
            }
            case 401: {
                // CONFLICT_REPLACE deletes any existing row that collides on a unique or
                // primary-key constraint of favorite_resource and inserts this one, so the
                // returned id can be a new one rather than an error.
                _id = db.insertWithOnConflict("favorite_resource", null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                NetDiskLog.d(TAG, "insert FAVORITE_RESOURCE :: gridId = " + _id);
                if (_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                    getContext().getContentResolver().
                            notifyChange(ResourcesContract$CategoryResource.buildCategoriesUri(), null, false);
                }

                returnUri = ResourcesContract$FavoriteResource.buildFavoriteIdUri(String.valueOf(_id));
                break;
            }
            case 701: {
                _id = db.insert("history_resource", null, values);
                if (_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                }
                returnUri = ResourcesContract$HistoryResource.buildHistoryResourceUri(_id);
                break;
            }
            case 801: {
                _id = db.insert("transfer_file_resource", null, values);
                if (_id > 0) {
                    getContext().getContentResolver().notifyChange(uri, null, false);
                }
                returnUri = ResourcesContract$TransferFileResource.buildTransferFileUri(_id);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
        return returnUri;
    }

    @Override
    public boolean onCreate() {
        // Creates the shared helper up front; returning true reports that the provider loaded.
        getOpenHelper();
        return true;
    }

    /**
     * Registers each returned cursor on the request URI, so the notifyChange calls in the write
     * methods make observers reload it; returns null when no helper exists.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        NetDiskLog.d(TAG, "uri=" + uri);
        Cursor retCursor = null;
        final ResourcesDatabase helper = getOpenHelper();
        if (helper == null) {
            return retCursor;
        }
        final SQLiteDatabase db = helper.getReadableDatabase();
        final int base = sUriMatcher.match(uri);
        switch (base) {
            case 201: {
                retCursor = db.query("carousel_figure", projection, selection,
                        selectionArgs, null, null, sortOrder);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            case 301: {
                retCursor = db.query("category_resource", projection, selection,
                        selectionArgs, null, null, sortOrder);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            // Ignores projection, selection, selectionArgs and sortOrder. The category is parsed
            // as an int, so only digits are appended into the SQL text.
            case 302: {
                final int category = ResourcesContract$CategoryResource.parseCategoryId(uri);
                NetDiskLog.d(TAG, "category=" + category);
                final StringBuffer catogoryFavQuery = new StringBuffer();
                // The LEFT JOIN keeps every category row, with parent_path null when no favorite
                // shares both title and url. A category matched by two favorites appears twice.
                catogoryFavQuery.append("SELECT category_resource._id,category_resource.category,")
                        .append("category_resource.description,category_resource.logo_url,")
                        .append("category_resource.original_url,category_resource.sid,")
                        .append("category_resource.title,category_resource.url,")
                        .append("favorite_resource.parent_path ")
                        .append("FROM category_resource LEFT JOIN favorite_resource ON ")
                        .append("category_resource.title = favorite_resource.title AND ")
                        .append("category_resource.url = favorite_resource.url WHERE category_resource.category=")
                        .append(category).append(";");
                NetDiskLog.d(TAG, "catogoryFavQuery=" + catogoryFavQuery.toString());
                retCursor = db.rawQuery(catogoryFavQuery.toString(), null);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            case 303: {
                final StringBuffer catogoriesFavQuery = new StringBuffer();
                catogoriesFavQuery.append("SELECT category_resource._id,category_resource.category,")
                        .append("category_resource.description,category_resource.logo_url,")
                        .append("category_resource.original_url,category_resource.sid,")
                        .append("category_resource.title,category_resource.url,")
                        .append("favorite_resource.parent_path ")
                        .append("FROM category_resource LEFT JOIN favorite_resource ON ")
                        .append("category_resource.title = favorite_resource.title AND ")
                        .append("category_resource.url = favorite_resource.url WHERE category_resource.category in ");
                // selectionArgs must be non-null with at least one element; otherwise the array
                // access throws. Only its first element is used, as a list of categories.
                final String[] categoryArgs = splitInList(selectionArgs[0]);
                catogoriesFavQuery.append("(");
                // Emits one placeholder per item, for example "in (?,?)" for two items, so the
                // values are bound by rawQuery rather than written into the SQL.
                for (int i = 0; i < categoryArgs.length; i++) {
                    if (i > 0) {
                        catogoriesFavQuery.append(",");
                    }
                    catogoriesFavQuery.append("?");
                }
                catogoriesFavQuery.append(");");
                NetDiskLog.d(TAG, "catogoryFavQuery=" + catogoriesFavQuery.toString());
                retCursor = db.rawQuery(catogoriesFavQuery.toString(), categoryArgs);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            case 401: {
                retCursor = db.query("favorite_resource", projection, selection,
                        selectionArgs, null, null, sortOrder);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            case 402: {
                // Filters favorites by the parent path in the URI; the caller's selection is not
                // used here.
                retCursor = queryWithNotification(uri, projection, sortOrder, db, base);
                break;
            }
            case 701: {
                retCursor = db.query("history_resource", projection, selection,
                        selectionArgs, null, null, "_id" + " DESC");
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            case 802: {
                // Filters by the task id in the URI instead of the caller's selection, with the
                // caller's projection and sortOrder.
                retCursor = db.query("transfer_file_resource",
                        projection,
                        "task_id=?",
                        new String[] { String.valueOf(ResourcesContract$TransferFileResource.parseTransferTaskId(uri)) },
                        null, null, sortOrder);
                if (retCursor != null) {
                    retCursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        }
        return retCursor;
    }

    /**
     * Turns a textual SQL list into bare values. For example, "('1', '2')" is trimmed, loses its
     * parentheses to give "'1', '2'", splits into "'1'" and " '2'", and each item is trimmed and
     * unquoted, giving ["1", "2"]. An empty string or "()" yields one empty item, so the query
     * gets "in (?)" bound to "". A lone "'" is kept, because stripping quotes needs at least two
     * characters.
     */
    private static String[] splitInList(String list) {
        String value = list.trim();
        if (value.startsWith("(") && value.endsWith(")")) {
            value = value.substring(1, value.length() - 1);
        }
        final String[] items = value.split(",");
        for (int i = 0; i < items.length; i++) {
            String item = items[i].trim();
            if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
                item = item.substring(1, item.length() - 1);
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Builds the table and filter from the URI through buildSelection, runs it with the caller's
     * projection and sortOrder, and registers the cursor for change notifications on the URI.
     */
    private Cursor queryWithNotification(Uri uri, String[] projection, String sortOrder, SQLiteDatabase db, int base) {
        Cursor cursor = null;
        final SelectionBuilder builder = buildSelection(uri, base);
        cursor = builder.query(db, projection, sortOrder);
        if (cursor != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Derives the table and a bound filter from the URI alone; codes other than 302 and 402 throw
     * UnsupportedOperationException, not the IllegalArgumentException used elsewhere.
     */
    private SelectionBuilder buildSelection(Uri uri, int base) {
        final SelectionBuilder builder = new SelectionBuilder();
        switch (base) {
            case 302: {
                int categoryId = ResourcesContract$CategoryResource.parseCategoryId(uri);
                builder.table("category_resource")
                        .where("category=?", String.valueOf(categoryId));
                break;
            }
            case 402: {
                final String parentPath = ResourcesContract$FavoriteResource.parseParentPath(uri);
                builder.table("favorite_resource")
                        .where("parent_path=?", parentPath);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
        return builder;
    }

    /**
     * Code 100 closes the helper, notifies observers of that URI and returns 1. Otherwise the
     * method returns -1 when no helper exists, and every other code throws after opening the
     * writable database, because the switch has only a default branch.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int retVal = -1;
        final int base = sUriMatcher.match(uri);
        if (base == 100) {
            // After this, any call that uses getOpenHelper opens a new helper.
            close();
            getContext().getContentResolver().notifyChange(uri, null, false);
            NetDiskLog.d(TAG, "close database");
        } else {
            openHelper = getOpenHelper();
            if (openHelper == null) {
                return retVal;
            } else {
                openHelper.getWritableDatabase();
                final SelectionBuilder builder = new SelectionBuilder();
                switch (base) {
                    default: {
                        throw new IllegalArgumentException("Unknown URL " + uri);
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Lazily creates the shared helper under the static lock, so concurrent first calls build a
     * single instance.
     */
    private ResourcesDatabase getOpenHelper() {
        synchronized (sLock) {
            if (openHelper == null) {
                NetDiskLog.d(TAG, "mOpenHelper init");
                openHelper = new ResourcesDatabase(getContext());
            }
            return openHelper;
        }
    }

    /**
     * Closes the helper and nulls the field so that the next getOpenHelper call builds a new one;
     * does nothing when the field is already null.
     */
    private void close() {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
            NetDiskLog.d(TAG, "mOpenHelper = null");
        }

    }
}
