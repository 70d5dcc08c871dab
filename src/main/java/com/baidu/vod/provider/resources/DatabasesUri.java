/*
 * Builds once the URI that closeDatabase updates: the contract's base URI plus a "databases" path
 * segment.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;

class DatabasesUri {

    private static final Uri databasesUri = ResourcesContract.baseUri.buildUpon()
            .appendPath("databases").build();

    static Uri getDatabasesUri() {
        return databasesUri;
    }
}
