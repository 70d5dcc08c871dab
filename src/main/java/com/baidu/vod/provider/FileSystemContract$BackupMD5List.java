/*
 * Builds URIs for a table of md5 values keyed by BaseColumns ids, under the authority root rather
 * than personal_page.
 */
package com.baidu.vod.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$BackupMD5List implements BaseColumns {

    public static final String MD5 = "md5";

    static final Uri backupMd5ListUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("backup_md5list").build();
    static final Uri backupMd5ListClearUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("backup_md5list_clear").build();

    public static Uri buildBackupMd5ListUri(String md5) {
        return backupMd5ListUri.buildUpon().appendPath(md5).build();
    }
    /**
     * Same base path with bduss and the Files.CONFLICT key set to the decimal string of
     * SQLiteDatabase.CONFLICT_IGNORE.
     */
    public static Uri buildBackupMd5ListsUri(String bduss) {
        return backupMd5ListUri.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendQueryParameter(FileSystemContract$Files.CONFLICT,
                        String.valueOf(SQLiteDatabase.CONFLICT_IGNORE))
                .build();
    }

}
