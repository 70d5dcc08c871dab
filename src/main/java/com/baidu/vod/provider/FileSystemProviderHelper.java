/*
 * Builds ContentProviderOperation inserts for file records and per-user configuration rows, for a
 * caller to apply as a batch. insertFile makes an insert builder for the given URI and passes it
 * to buildFileOperation, which fills in the file columns. insertUserConf targets the
 * user-configuration URI built from the userId fixed at construction.
 */
package com.baidu.vod.provider;

import android.content.ContentProviderOperation;
import android.net.Uri;
import android.text.TextUtils;

public class FileSystemProviderHelper {
	private String userId;

	public FileSystemProviderHelper(String userId) {
		this.userId = userId;
	}

	/**
	 * Writes every file column on the supplied builder, but file_md5 is written only when md5 is
	 * non-empty and file_size only when size >= 0, so passing -1 leaves file_size out of the row.
	 * Yield is allowed, so a batch may yield to other work after this operation.
	 */
	private ContentProviderOperation buildFileOperation(String serverPath,
			String filename, boolean isDir, String s3Handle, int fileCategory,
			int remoteProperty, String fileId, long serverCtime,
			long serverMtime, long clientCtime, long clientMtime, String md5,
			long size, String parent, ContentProviderOperation.Builder builder) {
		builder.withValue("server_path", serverPath)
				.withValue("parent_path", parent)
				.withValue("file_name", filename)
				.withValue("isdir", isDir)
				.withValue("s3_handle", s3Handle)
				.withValue("file_category", fileCategory)
				.withValue("file_property", remoteProperty)
				.withValue("server_ctime", serverCtime)
				.withValue("server_mtime", serverMtime)
				.withValue("client_ctime", clientCtime)
				.withValue("client_mtime", clientMtime)
				.withValue("fid", fileId);
		if (!TextUtils.isEmpty(md5)) {
			builder.withValue("file_md5", md5);
		}
		if (size >= 0) {
			builder.withValue("file_size", size);
		}
		return builder.withYieldAllowed(true).build();
	}

	public ContentProviderOperation insertFile(String serverPath,
			String filename, boolean isDir, String s3Handle, int fileCategory,
			int remoteProperty, String fileId, long serverCtime,
			long serverMtime, long clientCtime, long clientMtime, String md5,
			long size, String parent, boolean isMain, Uri uri) {
		// A new insert on the caller's URI; the shared column filling happens in
		// buildFileOperation.
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		return buildFileOperation(serverPath, filename, isDir, s3Handle,
				fileCategory, remoteProperty, fileId, serverCtime, serverMtime,
				clientCtime, clientMtime, md5, size, parent, builder);
	}

	public ContentProviderOperation insertUserConf(String function,
			String value, boolean mainUk, int isFailed) {
		Uri uri = FileSystemContract$UserConf.buildUserConfUri(userId);
		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(uri);
		// is_synced is stored as 0 when mainUk is true and as 1 otherwise.
		builder.withValue("function", function)
				.withValue("value", value)
				.withValue("is_failed", isFailed)
				.withValue("is_synced", mainUk ? 0 : 1);
		// Unlike file inserts, this operation does not allow the batch to yield after it.
		return builder.withYieldAllowed(false).build();
	}
}
