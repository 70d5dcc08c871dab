/*
 * Sort order "_id DESC", which puts the highest row id first.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$UserConfQuery {

    public static final String DEFAULT_SORT_ORDER = BaseColumns._ID + " DESC";
}
