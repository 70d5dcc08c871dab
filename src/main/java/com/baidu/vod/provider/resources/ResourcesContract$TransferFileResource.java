/*
 * Builds and parses content URIs under transfer_file_resource for transfer file records. A single
 * record is addressed by id at segment 1, and records of a task by transfer_task_id followed by
 * the task id at segment 2.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourcesContract$TransferFileResource
  implements BaseColumns
{
  public static final String SERVER_PATH = "server_path";
  public static final String SHARE_ID = "share_id";
  public static final String TASK_ID = "task_id";
  public static final String UK = "uk";
  private static final Uri transferFileUri = ResourcesContract.baseUri.buildUpon().appendPath("transfer_file_resource").build();

  /**
   * Matches buildTransferFileUri(long): transfer_file_resource/9 yields 9. A null URI yields -1.
   */
  static long parseTransferFileId(Uri paramUri) {
    return paramUri == null ? -1L : Long.parseLong((String)paramUri.getPathSegments().get(1));
  }

  /**
   * Matches buildTransferFileUri(String, long): transfer_file_resource/transfer_task_id/7 yields
   * 7, whatever the bduss query holds.
   */
  static long parseTransferTaskId(Uri paramUri) {
    return paramUri == null ? -1L : Long.parseLong((String)paramUri.getPathSegments().get(2));
  }

  public static Uri buildTranferFilesUri() {
    return transferFileUri;
  }

  public static Uri buildTranferFilesUri(String paramString) {
    return transferFileUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }

  public static Uri buildTransferFileUri(long paramLong)
  {
    return transferFileUri.buildUpon().appendPath(String.valueOf(paramLong)).build();
  }

  public static Uri buildTransferFileUri(String paramString, long paramLong)
  {
    // Uri.Builder keeps the query apart from the path, so appending the query before the path
    // segments still yields path/…/id?bduss=….
    return transferFileUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).appendPath("transfer_task_id").appendPath(String.valueOf(paramLong)).build();
  }
}
