/*
 * Builds the package-visible userconf URI under the authority root.
 */
package com.baidu.vod.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$UserConf implements BaseColumns {

    static final Uri userConfUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("userconf").build();

    /**
     * Adds bduss and sets CONFLICT to the string of SQLiteDatabase.CONFLICT_REPLACE, where
     * BackupMD5List passes CONFLICT_IGNORE.
     */
    static Uri buildUserConfUri(String bduss) {
        return userConfUri.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendQueryParameter(
                        FileSystemContract$Files.CONFLICT,
                        String.valueOf(SQLiteDatabase.CONFLICT_REPLACE)).build();
    }
}
