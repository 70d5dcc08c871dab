/*
 * Builds and parses content URIs under history_resource for history entries. The constants name
 * the table's columns and the two values used in its status column.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourcesContract$HistoryResource
  implements BaseColumns
{
  /**
   * Values stored in the status column: 0 for download and 1 for transfer.
   */
  public static final int PARAM_STATUS_DOWNLOAD = 0;
  public static final int PARAM_STATUS_TRANSFER = 1;
  public static final String RESOURCE_URL = "resource_url";
  public static final String STATUS = "status";
  public static final String TITLE = "title";
  public static final String URL = "url";
  private static final Uri historyUri = ResourcesContract.baseUri.buildUpon().appendPath("history_resource").build();

  /**
   * Reads path segment 1 as written by buildHistoryResourceUri; for example, history_resource/42
   * yields 42. A null URI yields -1.
   */
  static long parseHistoryId(Uri paramUri) {
    return paramUri == null ? -1L : Long.parseLong((String)paramUri.getPathSegments().get(1));
  }

  public static Uri buildHistoryResourceUri(long paramLong) {
    return historyUri.buildUpon().appendPath(String.valueOf(paramLong)).build();
  }

  public static Uri buildHistoryResources() {
    return historyUri;
  }

  public static Uri buildHistoryResources(String paramString) {
    return historyUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }
}
