/*
 * Accumulates a table and where clauses through chained table() and where() calls, then one of
 * query, update or delete runs them on a given database. Clauses are parenthesised and AND-joined,
 * and their arguments are kept in call order. Nothing is reset after a run, so reusing a builder
 * keeps its earlier clauses.
 */
package com.baidu.vod.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects a table and AND-joined where clauses with their arguments, then runs query, update or
 * delete on a database.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<String>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /** An empty selection adds nothing. */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // Arguments passed with an empty selection are dropped along with it.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // Parentheses stop a caller's OR from spreading across the AND: "_id=?" then "a=1 OR b=2"
        // gives "(_id=?) AND (a=1 OR b=2)".
        this.selection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            // Appended in call order so the arguments line up with the ? marks across all clauses.
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String getSelection() {
        // A null selection makes the database calls cover every row of the table.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
