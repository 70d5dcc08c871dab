/*
 * Wraps a single SQLite database behind the BaseStorage operations, creating it through the nested
 * DatabaseHelper, which defines one command table. A caller gets the shared instance, calls open()
 * to obtain the writable handle, and then uses insert, delete, update, query or rawQuery. Each of
 * those checks the handle first; when it is closed they log an error and return a neutral result
 * (0 rows, -1 or a null cursor). The helper creates the table on first use and drops and recreates
 * it on any version upgrade.
 */
package com.baidu.devicesecurity.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.vod.util.NetDiskLog;

public class DatabaseOperator extends BaseStorage{

	private static final String TAG = "DatabaseOperator";

	/**
	 * Shared instance; stays null until getInstance receives a non-null context.
	 */
	private static DatabaseOperator instance = null;

	private Context context;

	private SQLiteDatabase database;

	private DatabaseHelper  databaseHelper;

	/**
	 * Synchronized so that concurrent first calls build only one instance. A null context on the
	 * first call logs an error and returns null, and a later call with a real context can still
	 * create the instance. Once the instance exists, the context argument is ignored.
	 */
	public static synchronized DatabaseOperator getInstance(Context appContext) {
		if (instance == null) {
			if (appContext == null) {
				NetDiskLog.e(TAG, "context is null");
			} else {
				instance = new DatabaseOperator(appContext);
			}
		}
		return instance;
	}

	private DatabaseOperator(Context appContext) {
		this.context = appContext;
		databaseHelper = new DatabaseHelper(this, this.context);
		NetDiskLog.d(TAG, " created");

	}

	@Override
	public void close() {

	}

	@Override
	public int delete(String table, String whereClause, String[] whereArgs) {
		int affectedRows = 0;
		if (database.isOpen()) {
			affectedRows = database.delete(table, whereClause, whereArgs);
		} else {
			NetDiskLog.e(TAG, "Database is not opened");
		}
		return affectedRows;
	}

	@Override
	public long insert(String table, String nullColumnHack, ContentValues values) {
		// -1 doubles as the failure value: SQLiteDatabase.insert also returns -1 when the row
		// cannot be inserted, for example when a NOT NULL column has no value.
		long insertedRowId = -1;
		if ( database.isOpen()) {
			insertedRowId = database.insert(table, nullColumnHack, values);
		} else {
			NetDiskLog.e(TAG, "Database is not opened");
		}

		return insertedRowId;
	}

	@Override
	public SQLiteDatabase open() {
		// Opens lazily: the first call asks the helper for a writable database, and later calls
		// return the same cached handle.
		if (database == null) {
			database = databaseHelper.getWritableDatabase();
		}
		return database;
	}

	@Override
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = null;
		if ( database.isOpen()) {
			cursor = database.query(table, columns, selection, selectionArgs,
					groupBy, having, orderBy);
		} else {
			NetDiskLog.e(TAG, "Database is not opened");
		}
		return cursor;
	}

	@Override
	public Cursor rawQuery(String sql) {
		Cursor cursor = null;
		if (database.isOpen()) {
			// Runs with no bind arguments, so any values must already be escaped into the SQL
			// string.
			cursor = database.rawQuery(sql, null);
		} else {
			NetDiskLog.e(TAG, "Database is not opened");
		}
		return cursor;
	}

	@Override
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int affectedRows = 0;
		if (database.isOpen()) {
			affectedRows = database.update(table, values, whereClause,
					whereArgs);
		} else {
			NetDiskLog.e(TAG, "Database is not opened");
		}
		return affectedRows;
	}
	/**
	 * Holds the schema constants that StorageManager imports statically, and keeps a reference
	 * back to the operator that built it.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		final DatabaseOperator operator;
		public DatabaseHelper(DatabaseOperator db, Context context) {
			// Database file name and schema version 1; raising the version makes SQLiteOpenHelper
			// call onUpgrade on the next open.
			super(context, "security_database.db", null, 1);
			operator = db;

		}

		static final String TABLE_CMD = "cmd_table";

		static final String _ID = "_id";
		static final String UID = "uid";
		static final String CMD_OBJECT = "cmd_object";
		static final String CMD_OPERATION = "cmd_operation";
		static final String CMD_CMDID = "cmd_cmdId";
		static final String CMD_PARAMS = "cmd_params";
		static final String CMD_SUBMISSION_TIMESTAMP = "cmd_submission_timestamp";

		/**
		 * The extra spaces are only padding inside the statement and do not affect SQLite. Every
		 * data column is NOT NULL, so an insert must supply all six values.
		 */
		static final String CREATE_DB_TABLE_CMD = "CREATE TABLE " + TABLE_CMD
				+ "   ("
				+ "                                                      "
				+ _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "             "
				+ UID
				+ " TEXT NOT NULL,                         "
				+ CMD_OBJECT
				+ " TEXT NOT NULL,                     "
				+ CMD_OPERATION
				+ " INTEGER NOT NULL,       "
				+ CMD_CMDID
				+ " TEXT NOT NULL,       "
				+ CMD_PARAMS
				+ " TEXT NOT NULL,       "
				+ CMD_SUBMISSION_TIMESTAMP
				+ " INTEGER NOT NULL    );"
				+ "                                               ";

		@Override
		public void onCreate(SQLiteDatabase db) {
			NetDiskLog.d(TAG, "" + TABLE_CMD + " table has been created.");
			//Create the command table
			db.execSQL(CREATE_DB_TABLE_CMD);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			NetDiskLog.d(TAG, "upgrading database from version " + oldVersion + " to " + newVersion);

			// Every stored command is lost on upgrade; nothing is migrated before the table is
			// recreated.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CMD); //Drop table while upgrade database
			NetDiskLog.d(TAG, "drop table " + TABLE_CMD);

			onCreate(db);
		}

	}
}
