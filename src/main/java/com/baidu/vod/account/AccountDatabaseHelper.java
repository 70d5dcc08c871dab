/*
 * Creates and versions the SQLite file account.db that backs the account provider. onCreate builds
 * the single info table, whose account_uid is unique and not null and whose is_current_login
 * defaults to 0. onUpgrade walks each version after the old one up to the new one, so going from 1
 * to 2 runs step 2 alone.
 */
package com.baidu.vod.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.vod.util.NetDiskLog;

class AccountDatabaseHelper extends SQLiteOpenHelper {
    public AccountDatabaseHelper(Context context) {
        // Raising the version number here is what makes onUpgrade run on existing files.
        super(context, "account.db", null, 2);
    }

    private void createInfoTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase
            .execSQL("CREATE TABLE info (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "account_uid TEXT not null,"
                + "account_name TEXT,"
                + "account_phone TEXT,"
                + "account_email TEXT,"
                + "account_bduss TEXT not null,"
                + "account_auth TEXT,"
                + "account_ptoken TEXT,"
                + "account_stoken TEXT,"
                + "account_weakpass TEXT,"
                + "account_os_is_binded INTEGER,"
                + "account_os_type INTEGER,"
                + " account_os_sex TEXT,"
                + "account_os_headurl TEXT,"
                + "account_os_username TEXT,"
                + "account_type INTEGER,"
                + "is_first_login INTEGER,"
                + "is_current_login INTEGER NOT NULL DEFAULT 0,"
                + "UNIQUE(" + "account_uid" + "))");
    }

    private void upgradeToVersion(SQLiteDatabase db, int version) {
        switch (version) {
            case 2:
                // Step 2 makes no schema change; it only logs.
                upgradeToVersionTwo(db);
                break;
        }
    }

    private void upgradeRange(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Starting at oldVersion + 1 applies only the steps the file has not had yet, in ascending
        // order.
        for (int version = oldVersion + 1; version <= newVersion; ++version) {
            upgradeToVersion(db, version);
        }
    }

    private void upgradeToVersionTwo(SQLiteDatabase db) {
        NetDiskLog.d("AccountDatabase", "upgradeToVerTwo");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createInfoTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            upgradeRange(db, oldVersion, newVersion);
        }
    }
}
