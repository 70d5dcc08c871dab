/*
 * Abstract surface of a SQLite store; the parameters mirror SQLiteDatabase's insert, delete,
 * update, query and rawQuery, so a subclass can forward them directly.
 */
package com.baidu.devicesecurity.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The operations of the security SDK's command store.
 */
public abstract class BaseStorage {
    public abstract SQLiteDatabase open();

    public abstract void close();

    public abstract long insert(String table, String nullColumnHack, ContentValues values);

    public abstract int delete(String table, String whereClause, String[] whereArgs);

    public abstract int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    public abstract Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy);

    /**
     * Takes SQL without bind arguments, so any values must already be written into the string.
     */
    public abstract Cursor rawQuery(String sql);
}
