/*
 * SQLiteOpenHelper for resources.db at schema version 2. On a fresh database, onCreate builds the
 * carousel, favorite, category, history and transfer-file tables and then the favorite position
 * trigger. On an existing one, onUpgrade applies each version step after the old version, in
 * order, through applyUpgradeStep, and the version 2 step adds the history and transfer-file
 * tables. A new table therefore needs both a line in onCreate and a new upgrade step, and the
 * version number must be raised in both constructors.
 */
package com.baidu.vod.provider.resources;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.vod.util.NetDiskLog;

public class ResourcesDatabase extends SQLiteOpenHelper {

	public ResourcesDatabase(Context paramContext) {
		// Version 2 must match the other constructor, because SQLiteOpenHelper compares it with
		// the stored version to decide on onUpgrade.
		super(paramContext, "resources.db", null, 2);
	}

	public ResourcesDatabase(Context paramContext, String paramString) {
		super(paramContext, buildDatabasePath(paramString), null, 2);
	}

	/**
	 * Plain concatenation with no separator: "/data/x/" gives "/data/x/resources.db", while "abc"
	 * gives "abcresources.db", so callers pass a prefix that already ends in a separator.
	 */
	private static String buildDatabasePath(String paramString) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(paramString);
		localStringBuilder.append("resources.db");
		return localStringBuilder.toString();
	}

	/**
	 * Carousel rows require url and sid; the other text columns may be null.
	 */
	private void createCarouselFigureTable(SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TABLE ");
		localStringBuilder.append("carousel_figure");
		localStringBuilder.append(" (");
		localStringBuilder.append("_id");
		localStringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		localStringBuilder.append("description");
		localStringBuilder.append(" TEXT, ");
		localStringBuilder.append("logo_url");
		localStringBuilder.append(" TEXT, ");
		localStringBuilder.append("url");
		localStringBuilder.append(" TEXT NOT NULL, ");
		localStringBuilder.append("original_url");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("sid");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("title");
		localStringBuilder.append(" TEXT");
		localStringBuilder.append(");");
		NetDiskLog.d("ResourcesDatabase", "createCarouselFigure:"
				+ localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());
	}

	// Applies the schema change that introduces the given version
	private void applyUpgradeStep(SQLiteDatabase paramSQLiteDatabase, int paramInt) {

		// Versions without a case, including 1, do nothing.
		switch (paramInt) {
		case 2:
			upgradeToVersionTwo(paramSQLiteDatabase);
			break;
		}
	}

	private void upgradeVersions(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		// Runs every step from old+1 up to new, inclusive and in order; for example, 1 to 2
		// applies only step 2.
		for (int i = paramInt1 + 1;; i++) {
			if (i > paramInt2) {
				return;
			}
			applyUpgradeStep(paramSQLiteDatabase, i);
		}
	}

	/**
	 * UNIQUE(sid) ON CONFLICT REPLACE means inserting an existing sid deletes the old row and
	 * inserts a new one with a fresh _id. Through the trigger, that row also gets a new position.
	 * is_dir defaults to 1 and parent_path to '/'.
	 */
	private void createFavoriteResourceTable(SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TABLE ");
		localStringBuilder.append("favorite_resource");
		localStringBuilder.append(" (");
		localStringBuilder.append("_id");
		localStringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		localStringBuilder.append("category");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("description");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("logo_url");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("original_url");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("url");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("title");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("sid");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("is_dir");
		localStringBuilder.append(" INTEGER NOT NULL DEFAULT 1,");
		localStringBuilder.append("parent_path");
		localStringBuilder.append(" TEXT NOT NULL DEFAULT '/',");
		localStringBuilder.append("position");
		localStringBuilder.append(" INTEGER,");
		localStringBuilder.append(" UNIQUE(sid)");
		localStringBuilder.append(" ON CONFLICT REPLACE");
		localStringBuilder.append(");");
		NetDiskLog.d("ResourcesDatabase",
				"createGridResourceTable=" + localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());
	}

	/**
	 * This table has no unique constraint, so repeated inserts of the same sid keep every copy.
	 */
	private void createCategoryResourceTable(SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TABLE ");
		localStringBuilder.append("category_resource");
		localStringBuilder.append("(");
		localStringBuilder.append("_id");
		localStringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		localStringBuilder.append("category");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("description");
		localStringBuilder.append(" TEXT, ");
		localStringBuilder.append("logo_url");
		localStringBuilder.append(" TEXT, ");
		localStringBuilder.append("original_url");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("sid");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("title");
		localStringBuilder.append(" TEXT,");
		localStringBuilder.append("url");
		localStringBuilder.append(" TEXT NOT NULL");
		localStringBuilder.append(");");
		NetDiskLog.d("ResourcesDatabase",
				"createCategoryResourceTable=" + localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());
	}

	/**
	 * Every column is required; status holds the PARAM_STATUS values of the history contract.
	 */
	private void createHistoryResourceTable(SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TABLE ");
		localStringBuilder.append("history_resource");
		localStringBuilder.append("(");
		localStringBuilder.append("_id");
		localStringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		localStringBuilder.append("title");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("url");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("resource_url");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("status");
		localStringBuilder.append(" INTEGER NOT NULL");
		localStringBuilder.append(");");
		NetDiskLog.d("ResourcesDatabase", "createHistoryResourceTable="
				+ localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());
	}

	/**
	 * All four columns are required, and task_id is an integer while share_id and uk are text.
	 */
	private void createTransferFileResourceTable(
			SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TABLE ");
		localStringBuilder.append("transfer_file_resource");
		localStringBuilder.append(" (");
		localStringBuilder.append("_id");
		localStringBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
		localStringBuilder.append("server_path");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("task_id");
		localStringBuilder.append(" INTEGER NOT NULL,");
		localStringBuilder.append("share_id");
		localStringBuilder.append(" TEXT NOT NULL,");
		localStringBuilder.append("uk");
		localStringBuilder.append(" TEXT NOT NULL");
		localStringBuilder.append(");");
		NetDiskLog.d("ResourcesDatabase", "createHistoryResourceTable="
				+ localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());

	}

	/**
	 * After each insert into favorite_resource, the new row's position is set to its own _id. Rows
	 * inserted as _id 1, 2 and 3 therefore get positions 1, 2 and 3, and inserted order becomes
	 * the default position order.
	 */
	private void createFavoriteResourceTrigger(
			SQLiteDatabase paramSQLiteDatabase) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("CREATE TRIGGER ");
		localStringBuilder.append("position_add");
		localStringBuilder.append(" AFTER INSERT ON ");
		localStringBuilder.append("favorite_resource");
		localStringBuilder.append(" FOR EACH ROW");
		localStringBuilder.append(" BEGIN");
		localStringBuilder.append(" UPDATE favorite_resource");
		localStringBuilder.append(" SET position = new._id");
		localStringBuilder.append(" WHERE _id = new._id;");
		localStringBuilder.append(" END;");
		NetDiskLog.d("ResourcesDatabase", "createFavResourceTrigger="
				+ localStringBuilder.toString());
		paramSQLiteDatabase.execSQL(localStringBuilder.toString());
	}

	/**
	 * A failure is logged rather than thrown, so onUpgrade returns normally even if a table was
	 * not created.
	 */
	private void upgradeToVersionTwo(SQLiteDatabase paramSQLiteDatabase) {
		try {
			NetDiskLog.d("ResourcesDatabase", "upgradeToVerTwo");
			createHistoryResourceTable(paramSQLiteDatabase);
			createTransferFileResourceTable(paramSQLiteDatabase);
		} catch (Exception e) {
			NetDiskLog.e("ResourcesDatabase", e.getMessage(), e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// The trigger is created last because it refers to favorite_resource, which must already
		// exist.
		createCarouselFigureTable(paramSQLiteDatabase);
		createFavoriteResourceTable(paramSQLiteDatabase);
		createCategoryResourceTable(paramSQLiteDatabase);
		createHistoryResourceTable(paramSQLiteDatabase);
		createTransferFileResourceTable(paramSQLiteDatabase);
		createFavoriteResourceTrigger(paramSQLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1,
			int paramInt2) {

		NetDiskLog.d("ResourcesDatabase", "onUpgrade:" + paramInt1 + ","
				+ paramInt2);
		// When the old version is not below the new one, no step runs.
		if (paramInt1 >= paramInt2) {
			return;
		}
		upgradeVersions(paramSQLiteDatabase, paramInt1, paramInt2);
	}
}
