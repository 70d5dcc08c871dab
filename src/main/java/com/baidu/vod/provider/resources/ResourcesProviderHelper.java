/*
 * Writes favorite, carousel figure, category, history and transfer file rows through the app's
 * content resolver, turning model objects or plain fields into ContentValues or
 * ContentProviderOperations. The list-based inserts first queue a delete, of the whole table or by
 * selection, then one insert per item. They submit the list with a single applyBatch call on
 * ResourcesContract.authority, so the delete runs before the new rows land. RemoteException and
 * OperationApplicationException from a batch are logged and reported as false rather than thrown.
 * Single-row inserts and deletes call insert or delete directly and report an id or a row count.
 */
package com.baidu.vod.provider.resources;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.model.FavoriteResource;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.List;

public class ResourcesProviderHelper {

    /**
     * Path handed to buildTranferFilesUri by insertTransferFileResource; only the one-argument
     * constructor sets it, and it stays null otherwise.
     */
    private String transferPath;

    public ResourcesProviderHelper() {

    }

    public ResourcesProviderHelper(String path) {
        transferPath = path;
    }

    /**
     * Shared by the favorite, carousel and category inserts, it fills the six columns common to
     * those tables. It returns the builder unbuilt so callers can add table-specific columns such
     * as category before build(). sid is written as its decimal string, so 42 becomes "42".
     */
    private Builder buildResourceInsert(Uri uri, String description, String logoUrl, String originalUrl,
                                  long sid, String title, String url) {
        Builder builder = ContentProviderOperation.newInsert(uri);
        builder.withValue("description", description);
        builder.withValue("logo_url", logoUrl);
        builder.withValue("original_url", originalUrl);
        builder.withValue("sid", String.valueOf(sid));
        builder.withValue("title", title);
        builder.withValue("url", url);
        return builder;
    }

    /**
     * 收藏内容清空封装
     */
    public ContentProviderOperation clearFavoriteResourceTable() {
        // Returned as an operation rather than run, so it can be placed at the head of a batch.
        Uri uri = ResourcesContract$FavoriteResource.buildClearFavoriteResourceUri();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        return builder.build();
    }

    /**
     * 删除收藏表中数据
     * 
     * @param lid 收藏数据ID
     */
    public int deleteFavResourceItemByLid(Context context, long lid) {
        Uri uri = ResourcesContract$FavoriteResource.buildFavoriteResourcesUri();
        // Returns the deleted-row count the provider reports; 0 means no row had that _id.
        return context.getContentResolver().delete(uri, "_id=?", new String[] {
            String.valueOf(lid)
        });
    }

    /**
     * 删除收藏表中数据
     * 
     * @param title 标题
     * @param url url地址
     */
    public int deleteFavResourceItemByTitleAndUrl(Context context, String title, String url) {
        Uri uri = ResourcesContract$FavoriteResource.buildFavoriteResourcesUri();
        // Both title and url must match; they are bound as selection arguments, so quotes in them
        // need no escaping.
        return context.getContentResolver().delete(uri, "title=? AND url=?", new String[] {
                title, url
        });
    }

    /**
     * 收藏内容插入
     * 
     * @param context 当前上下文
     * @param fr 待保存的数据
     * @param isNeedClear 是否清空表格
     */
    public boolean insertFavoriteResource(Context context, List<FavoriteResource> fr,
                                          boolean isNeedClear) {
        // An empty list is rejected with an exception rather than treated as a no-op, so callers
        // must check first; this also means a clear is never sent on its own.
        if (fr == null || fr.size() == 0) {
            throw new IllegalArgumentException("favoriteresource is null or size is 0");
        }

        int size = fr.size();
        // Capacity has one extra slot for the delete when clearing; for example, 3 resources with
        // isNeedClear give 4 operations.
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>(
                isNeedClear ? size + 1 : size);
        // The delete goes first in the list so the batch empties the table before the inserts;
        // placed later, it would remove the rows just added.
        if (isNeedClear) {
            ContentProviderOperation operation = clearFavoriteResourceTable();
            arrayList.add(operation);
        }

        for (int i = 0; i < size; i++) {
            FavoriteResource resource = fr.get(i);
            Builder builder = buildResourceInsert(ResourcesContract$FavoriteResource.buildFavoriteResourcesUri(),
                    resource.mDescription, resource.mLogoUrl, resource.mOriginalUrl, resource.mSid,
                    resource.mTitle, resource.mUrl);
            // Unlike the single-row insert, category is stored here as its string form, and
            // parent_path is written even when empty or null.
            builder.withValue("is_dir", resource.mIsDir ? 1 : 0);
            builder.withValue("parent_path", resource.mParentPath);
            builder.withValue("category", String.valueOf(resource.mCategory));
            arrayList.add(builder.build());
        }

        // Stays null if applyBatch throws, which makes the method return false.
        ContentProviderResult[] results = null;
        try {
            // 多条数据批量插入
            results = context.getContentResolver().applyBatch(ResourcesContract.authority, arrayList);
        } catch (RemoteException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        } catch (OperationApplicationException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        }

        // True only when applyBatch returned a non-empty result array; a caught exception leaves
        // results null and gives false.
        boolean res = (results != null && results.length > 0);
        if (res) {
            NetDiskLog.d("ResourcesProviderHelper", "results.length = " + results.length);
        }
        return res;
    }

    /**
     * 收藏内容单条插入
     * 
     * @param context 当前上下文
     * @param resource 待保存的数据
     * @return 插入记录的ID，数据为空时返回-1
     */
    public long insertFavoriteResourceItem(Context context, FavoriteResource resource) {
        // A null resource is not an error here: the method returns -1 without touching the
        // provider.
        if (resource == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("category", resource.mCategory);
        values.put("is_dir", resource.mIsDir ? 1 : 0);
        // parent_path is left out when null or empty, so the row gets whatever the table supplies
        // for a missing value.
        if (!TextUtils.isEmpty(resource.mParentPath)) {
            values.put("parent_path", resource.mParentPath);
        }
        values.put("description", resource.mDescription);
        values.put("logo_url", resource.mLogoUrl);
        values.put("original_url", resource.mOriginalUrl);
        values.put("sid", resource.mSid);
        values.put("title", resource.mTitle);
        values.put("url", resource.mUrl);
        Uri uri = ResourcesContract$FavoriteResource.buildFavoriteResourcesUri();
        // The Uri returned by insert is handed to parseFavoriteId to produce the returned id.
        return ResourcesContract$FavoriteResource.parseFavoriteId(context.getContentResolver().insert(
                uri, values));
    }

    /**
     * 大图表清空封装
     */
    public ContentProviderOperation clearCarouselFigureTable() {
        // Like clearFavoriteResourceTable, this is returned unexecuted so
        // insertCarouseFigureWithDelete can put it first in its batch.
        Uri uri = ResourcesContract$CarouselFigure.buildCarouseFiguresUri();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        return builder.build();
    }

    /**
     * 大图表插入封装
     * 
     * @param description 描述
     * @param logoUrl 缩略图url
     * @param originalUrl 大图url
     * @param sid 文件sid
     * @param title 标题
     * @param url 列表推荐url
     */
    private ContentProviderOperation buildCarouseFigureInsertOperation(String description, String logoUrl,
                                                                  String originalUrl, long sid,
                                                                  String title, String url) {
        // Carousel rows carry only the common columns, so the builder from buildResourceInsert is
        // built straight away.
        Uri uri = ResourcesContract$CarouselFigure.buildCarouseFiguresUri();
        Builder builder = buildResourceInsert(uri, description, logoUrl, originalUrl,
                sid, title, url);
        return builder.build();
    }

    /**
     * 大图表数据插入
     * 
     * @param resourceInfo 大图数据集合
     */
    public boolean insertCarouseFigureWithDelete(Context context, List<ResourceInfo> resourceInfo) {
        if (resourceInfo == null || resourceInfo.size() == 0) {
            throw new IllegalArgumentException("resourceinfo is null or size is 0");
        }

        int size = resourceInfo.size();
        // Capacity covers the leading delete plus one insert per item; this method always clears
        // the table and has no option to keep old rows.
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>(size + 1);
        arrayList.add(clearCarouselFigureTable());
        ResourceInfo ri = null;

        for (int i = 0; i < size; i++) {
            ri = resourceInfo.get(i);
            // ResourceInfo.id fills the sid column and desc fills description.
            arrayList.add(buildCarouseFigureInsertOperation(ri.desc, ri.logoUrl, ri.originalUrl,
                    ri.id, ri.title, ri.url));
        }

        ContentProviderResult[] results = null;
        try {
            // 多条数据批量插入
            results = context.getContentResolver().applyBatch(ResourcesContract.authority, arrayList);
        } catch (RemoteException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        } catch (OperationApplicationException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        }

        // Same success rule as insertFavoriteResource: false only when results are null or empty.
        return (results != null && results.length > 0);
    }

    /**
     * 分类内容清空封装
     */
    private ContentProviderOperation buildClearCategoryOperation() {
        Uri uri = ResourcesContract$CategoryResource.buildAllCategoryResourceUri();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        return builder.build();
    }

    /**
     * 分类表数据插入，并与已有操作一起批量执行
     * 
     * @param resourceInfo 分类表集合
     * @param arrayList 已有的操作
     */
    private boolean insertCategoryResources(Context context, List<ResourceInfo> resourceInfo,
                                            ArrayList<ContentProviderOperation> arrayList) {
        // Appends inserts after whatever operations the caller already put in arrayList and
        // submits them all as one batch, so the caller's delete runs first. The caller's list is
        // modified in place, and both callers have already rejected null and empty input.
        int size = resourceInfo.size();
        ResourceInfo ri = null;

        for (int i = 0; i < size; i++) {
            ri = resourceInfo.get(i);
            Builder builder = buildResourceInsert(ResourcesContract$CategoryResource.buildCategoriesUri(),
                    ri.desc, ri.logoUrl, ri.originalUrl, ri.id, ri.title, ri.url);
            // category is passed as is, without the String.valueOf conversion used in
            // insertFavoriteResource.
            builder.withValue("category", ri.category);
            arrayList.add(builder.build());
        }

        ContentProviderResult[] results = null;
        try {
            // 多条数据批量插入
            results = context.getContentResolver().applyBatch(ResourcesContract.authority, arrayList);
        } catch (RemoteException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        } catch (OperationApplicationException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        }

        return (results != null && results.length > 0);
    }

    /**
     * 分类表数据插入
     * 
     * @param resourceInfo 分类表集合
     */
    public boolean insertCategoryResourceWithClear(Context context, List<ResourceInfo> resourceInfo) {
        if (resourceInfo == null || resourceInfo.size() == 0) {
            throw new IllegalArgumentException("resourceinfo is null or size is 0");
        }

        // Capacity is the item count plus one for the clear operation placed first.
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>(resourceInfo.size() + 1);
        ContentProviderOperation operation = null;
        operation = buildClearCategoryOperation();
        arrayList.add(operation);

        return insertCategoryResources(context, resourceInfo, arrayList);
    }

    /**
     * 按条件删除分类表数据后插入
     * 
     * @param column 删除条件
     * @param values 删除条件参数
     */
    public boolean insertCategoryResourceWithDelete(Context context,
                                                    List<ResourceInfo> resourceInfo, String column, String[] values) {
        if (resourceInfo == null || resourceInfo.size() == 0) {
            throw new IllegalArgumentException("resourceinfo is null or size is 0");
        }

        ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>(resourceInfo.size() + 1);
        ContentProviderOperation operation = null;
        // Only rows matching the caller's selection are removed before the inserts, unlike
        // insertCategoryResourceWithClear, which empties the table.
        operation = buildCategoryDeleteOperation(column, values);
        arrayList.add(operation);

        return insertCategoryResources(context, resourceInfo, arrayList);
    }

    /***
     * 分类表按条件删除
     * 
     * @param column 删除条件
     * @param value 删除条件参数
     */
    private ContentProviderOperation buildCategoryDeleteOperation(String column, String[] value) {
        // column is used as the whole selection clause and value as its arguments, for example
        // column "category=?" with value {"3"}.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(
                ResourcesContract$CategoryResource.buildCategoriesUri()).withSelection(column,
                value);
        return builder.build();
    }

    /***
     * 向databases URI提交更新以关闭数据库
     */
    public void closeDatabase(Context context) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(1);
        // A single update on the databases URI that sets sid to "empty"; what the provider does
        // for that URI is its whole effect. Nothing is returned, so callers cannot tell whether it
        // ran.
        ContentProviderOperation operation = ContentProviderOperation.newUpdate(
                DatabasesUri.getDatabasesUri()).withValue("sid", "empty").build();
        operations.add(operation);
        try {
            context.getContentResolver().applyBatch(ResourcesContract.authority, operations);
        } catch (RemoteException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        } catch (OperationApplicationException e) {
            NetDiskLog.e("ResourcesProviderHelper", "", e);
        }
    }

    /**
     * 历史记录清空方法
     */
    public void deleteAlllHistoryResource(Context context) {
        Uri uri = ResourcesContract$HistoryResource.buildHistoryResources();
        // Null selection and arguments delete every row under the history URI.
        context.getContentResolver().delete(uri, null, null);
    }

    /**
     * 历史记录插入方法
     * 
     * @param context 当前上下文
     * @param title 名称
     * @param url url地址
     * @param resourceUrl 列表地址
     * @param status 播放状态
     */
    public boolean insertHistoryResource(Context context, String title, String url,
                                         String resourceUrl, int status) {
        Uri uri = ResourcesContract$HistoryResource.buildHistoryResources();
        ContentValues values = buildHistoryValues(title, url, resourceUrl, status);
        long id = ResourcesContract$HistoryResource.parseHistoryId(context.getContentResolver().insert(uri, values));
        // id > 0 means a row was stored; an id of 0 or below, such as -1, gives false.
        return id > 0;
    }

    /**
     * 构建历史记录的ContentValues
     */
    private ContentValues buildHistoryValues(String title, String url, String resourceUrl,
                                             int status) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("resource_url", resourceUrl);
        // status is stored as its decimal string, so 2 becomes "2".
        values.put("status", String.valueOf(status));
        return values;
    }

    /**
     * 下载任务队列插入传输文件记录
     */
    public boolean insertTransferFileResource(Context context, long taskId, String serverPath,
                                              String uk, String shareId) {
        // The table URI depends on transferPath; with the no-argument constructor that field is
        // null, and null is what gets passed here.
        Uri uri = ResourcesContract$TransferFileResource.buildTranferFilesUri(transferPath);
        ContentValues values = buildTransferFileValues(taskId, serverPath, uk, shareId);
        long id = ResourcesContract$TransferFileResource.parseTransferFileId(context.getContentResolver().insert(
                uri, values));
        // Same success rule as insertHistoryResource: only an id above 0 counts.
        return id > 0;
    }

    /**
     * 构建传输文件记录的ContentValues
     */
    private ContentValues buildTransferFileValues(long taskId, String serverPath, String uk,
                                                  String shareId) {
        ContentValues values = new ContentValues();
        values.put("task_id", taskId);
        values.put("server_path", serverPath);
        values.put("uk", uk);
        values.put("share_id", shareId);
        return values;
    }

}
