/*
 * Parses a category file list response and mirrors its entries into the pcs_table content
 * provider, returning how many entries the response held. parse reads the body as UTF-8 JSON
 * through Gson, turns a non-zero errno into a RemoteException and malformed JSON into a
 * JSONException, then, in mode 1, empties the table before inserting. Inserts go through
 * applyBatch in groups of 20. Checked exceptions leave parse unchanged through sneakyThrow,
 * although the interface method declares none. filterDBInvalid is independent of parse and only
 * reads the table.
 */
package com.baidu.vod.io.parser.filesystem;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.GetCategoryFileListResponse;
import com.baidu.vod.io.parser.IApiResultParseable;
import com.baidu.vod.provider.FileSystemProviderHelper;
import com.baidu.vod.util.FileHelper;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCategoryFileListParser implements
		IApiResultParseable<Integer> {

	private String authority = "com.baidu.vod.playrecord";
	/**
	 * Built from the same authority string that applyBatch passes to the resolver, so the two must
	 * stay in step.
	 */
	private Uri pcsUri = Uri.parse("content://" + authority + "/pcs_table");
	private ContentResolver resolver;

	private String userId;
	// mode=0区别接口中增量更新或覆盖更新
	private int mode = 1;

	public GetCategoryFileListParser(ContentResolver resolver, String userId,
			int mode) {
		this.resolver = resolver;
		this.userId = userId;
		this.mode = mode;
	}

	/**
	 * Failures are only printed, so after a failed delete parse carries on and inserts on top of
	 * the old rows.
	 */
	private void clearTable() {
		try {
			resolver.delete(pcsUri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bundle is emptied only after a successful apply, and provider failures are rethrown as
	 * JSONException, so parse reports a storage failure the same way as a parse error.
	 */
	private void applyBatch(ArrayList<ContentProviderOperation> bundle)
			throws JSONException {
		try {
			resolver.applyBatch(authority, bundle);
			bundle.clear();
		} catch (RemoteException e) {
			NetDiskLog.e("GetCategoryFileListParser", "", e);
			throw new JSONException(e.getMessage());
		} catch (OperationApplicationException e) {
			NetDiskLog.e("GetCategoryFileListParser", "", e);
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * 筛选出serverInfo中数据库中serverInfo-file表中不存在的多余文件
	 * 
	 * @param serverInfo
	 *            服务器获取的当前path下文件列表
	 * @return 多余文件fid集合
	 */
	public ArrayList<Integer> filterDBInvalid(com.baidu.vod.io.model.File[] serverInfo) {
		String[] projection = { "_id", "server_path" };

		ArrayList<Integer> idList = new ArrayList<Integer>();
		Cursor c = null;
		try {
			// Reads every row in the table; a null or empty cursor yields an empty list without
			// looking at serverInfo.
			c = resolver.query(pcsUri, projection, null, null, null);
			if (c == null) {
				return idList;
			}
			if (c.getCount() == 0) {
				return idList;
			}
			c.moveToFirst();
			int size = serverInfo.length;
			ArrayList<String> pathAList = new ArrayList<String>();
			for (int j = 0; j < size; j++) {
				pathAList.add(serverInfo[j].path);
			}
			String value;
			// 检查表中的每一行
			do {
				value = c.getString(c
						.getColumnIndex("server_path"));
				// contains is a linear scan, so the check costs rows times server files. Any
				// exception along the way, such as a null serverInfo, is printed and the ids
				// collected so far are returned.
				if (!pathAList.contains(value)) {
					idList.add(c.getInt(c
							.getColumnIndex("_id")));
				}
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return idList;
	}

	@Override
	public Integer parse(HttpResponse response) {
		try {
			String jsonStr = null;
			GetCategoryFileListResponse jsonParser = null;

			try {
				jsonStr = EntityUtils.toString(response.getEntity(), "UTF-8");
				Gson gson = new Gson();
				jsonParser = gson.fromJson(jsonStr,
						GetCategoryFileListResponse.class);
			} catch (JsonSyntaxException ex) {
				// Gson rejected the body, so it is reparsed with org.json only to read errno. A
				// non-zero errno becomes a RemoteException, otherwise the original syntax error is
				// reported; a body that is not JSON at all throws JSONException here.
				JSONObject jsonObject = new JSONObject(jsonStr);
				int errno = jsonObject.optInt("errno");
				if (errno != 0) {
					throw new com.baidu.vod.io.RemoteException(errno, null);
				}
				throw new JSONException(ex.getMessage());
			} catch (JsonIOException ex) {
				throw new IOException(ex.getMessage());
			} catch (JsonParseException ex) {
				throw new JSONException(ex.getMessage());
			} catch (IllegalArgumentException ex) {
				throw new JSONException(ex.getMessage());
			}

			// Gson returns null for an empty body.
			if (jsonParser == null) {
				throw new JSONException("GetCategoryFileListParser JsonParser is null.");
			}

			if (jsonParser.errno != 0) {
				throw new com.baidu.vod.io.RemoteException(jsonParser.errno, null);
			}

			ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>(
					20);
			int length = 0;
			int i = 0;
			FileSystemProviderHelper pvHelper = new FileSystemProviderHelper(userId);

			// Mode 1 replaces the table's contents; any other mode adds to the existing rows.
			if (mode == 1) {
				clearTable();
			}

			for (com.baidu.vod.io.model.File item : jsonParser.info) {
				// Entries with a non-positive id or an empty path are skipped, but they still
				// count toward the returned length.
				if (item.id > 0 && !TextUtils.isEmpty(item.path)) {

					batch.add(pvHelper.insertFile(item.path, item.filename,
							FileHelper.isDirectory(item.isDir), item.s3Handle, item.category,
							item.property, String.valueOf(item.id),
							item.serverCTime, item.serverMTime, item.localCTime,
							item.localMTime, item.md5, item.size,
							FileHelper.getParentPath(item.path), false, pcsUri));

					i++;
					// Flushes after every 20 accepted entries: with 45 valid entries, batches go
					// out at 20 and 40, and the final applyBatch below commits the last 5.
					if (i % 20 == 0) {
						NetDiskLog.i("GetCategoryFileListParser",
								"flush batch.size(): " + batch.size()
										+ " and i:" + i);
						applyBatch(batch);
					}
					NetDiskLog.d("GetCategoryFileListParser", "file:" + item);
				} else {
					NetDiskLog.i("GetCategoryFileListParser",
							"parse fid or path is invalid");
				}
			}
			applyBatch(batch);
			// This is the size of the server list, not the number of rows inserted.
			length = jsonParser.info.length;
			return length;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// 不在方法签名中声明受检异常而将其原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Generics erase the cast, so the original checked exception propagates unchanged. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}

}
