/*
 * Builds the content Uris of the account provider under the authority Common.PACKAGE_NAME plus
 * ".account", and lists the column names read from it. A Uri's first path segment carries either a
 * uid or the word login.
 */
package com.baidu.vod.account;

import android.net.Uri;

import com.baidu.vod.util.Common;

/**
 * Uris and columns of AccountProvider's "info" table.
 */
public class AccountContract {
    public static final String CONTENT_AUTHORITY = Common.PACKAGE_NAME + ".account";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static class Infos {
        /** content://authority/uid */
        public static Uri buildInfoUri(String uid) {
            return BASE_CONTENT_URI.buildUpon().appendPath(uid).build();
        }

        /** content://authority/login: the row of the current login. */
        public static Uri buildLoginUri() {
            return BASE_CONTENT_URI.buildUpon().appendPath("login").build();
        }

        public static String getAccountUid(Uri uri) {
            // Returns the first path segment, so for buildLoginUri() it yields "login" rather than
            // a uid.
            return uri.getPathSegments().get(0);
        }
    }

    /**
     * There are 17 columns: index 0 is _id and index 16 is is_first_login.
     */
    public static class Query {
        /** The info columns in table order; AccountUtils reads them by index. */
        public static final String[] PROJECTION = {
                "_id", "account_uid", "account_name", "account_phone", "account_email",
                "account_bduss", "account_auth", "account_ptoken", "account_stoken",
                "account_weakpass", "account_os_is_binded", "account_os_type", "account_os_sex",
                "account_os_headurl", "account_os_username", "account_type", "is_first_login"
        };
    }
}
