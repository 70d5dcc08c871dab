/*
 * Holds the metadata of one file or directory: ids, path and parent path, size, hashes, and server
 * and local timestamps. Identity is path plus filename. setPath normalizes the incoming path and
 * derives parentPath from it, which callers may then overwrite with setParentPath. FileWrapper
 * fills these fields from a cursor row and reads them back for its local-file checks.
 */
package com.baidu.vod.filesystem;

/**
 * 该类用来存放文件信息的节点。
 * 
 * 
 */
public class Node {

 
    protected String account_id;

    /**
     * Defaults to "0" until setFile_id is called.
     */
    protected String file_id="0";

    protected String path;

    protected String parentPath;

    protected String filename;

    protected long file_size;

    protected String s3_handle;

    protected String fullMd5;

    protected String block_list;

    protected boolean is_directory;

    protected boolean empty;

    protected boolean deleted;

    protected long server_ctime;

    /**
     * Starts at 0 and is compared with another item's value by FileWrapper.isItemChanged.
     */
    protected long server_mtime = 0L;

    protected long local_ctime;

    /**
     * Read in seconds by FileWrapper.isLocalFileOlder against the file's lastModified divided by
     * 1000.
     */
    protected long local_mtime;

    /**
     * Both default to -1 until set from a cursor row.
     */
    protected int property = -1;

    protected int category = -1;

    protected String trueMd5;

    protected String localPath;

    /**
     * 当前数据项上次修改时间
     */
    protected long lastModifyTime;


    @Override
    public boolean equals(Object o) {
        // Needs non-null path and filename on both nodes, since compareTo is called on them. Equal
        // means both strings match exactly.
        if (o instanceof Node) {
            return path.compareTo(((Node) o).path) == 0
                    && filename.compareTo(((Node) o).filename) == 0;
        }
        return super.equals(o);
    }

    public final String getAccount_id() {
        return account_id;
    }

    public final String getBlock_list() {
        return block_list;
    }

    public final int getCategory() {
        return category;
    }

    public final String getFile_id() {
        return file_id;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getFilename() {
        return filename;
    }

    public final String getFullMd5() {
        return fullMd5;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getLocal_ctime() {
        return local_ctime;
    }

    public long getLocal_mtime() {
        return local_mtime;
    }

    public final String getParentPath() {
        return parentPath;
    }

    public String getPath() {
        return path;
    }

    public int getProperty() {
        return property;
    }

    public String getS3_handle() {
        return s3_handle;
    }

    public long getServer_ctime() {
        return server_ctime;
    }

    public final long getServer_mtime() {
        return server_mtime;
    }

    public String getTrueMd5() {
        return trueMd5;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal nodes hash alike. Concatenation can
        // make "a"+"bc" and "ab"+"c" collide, but equals still tells them apart.
        return (path + filename).hashCode();
    }

    public final boolean isDeleted() {
        return deleted;
    }

    public final boolean isEmpty() {
        return empty;
    }

    public boolean is_directory() {
        return is_directory;
    }

    public final void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public final void setBlock_list(String block_list) {
        this.block_list = block_list;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public final void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

 
    /**
     * Stores the name as given, just like setFilename.
     */
    public void setFilenameWithoutDecode(String filename) {
        this.filename = filename;
    }
    
    public final void setFullMd5(String fullMd5) {
        this.fullMd5 = fullMd5;
    }

    public void setIs_directory(boolean is_directory) {
        this.is_directory = is_directory;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocal_ctime(long local_ctime) {
        this.local_ctime = local_ctime;
    }

    public void setLocal_mtime(long local_mtime) {
        this.local_mtime = local_mtime;
    }

    public final void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /**
     * p must be non-null. For "x:/a/b/c.mp4" the colon is at index 1 and the last slash at 6, so
     * parentPath becomes "/a/b/" and path becomes "/a/b/c.mp4", both trimmed. Input with no colon,
     * such as "/a/b/c", keeps the path as given and sets parentPath to "/a/b/". When there is no
     * slash, parentPath is left untouched. When the colon comes after the last slash, the prefix
     * stays in both values.
     */
    public void setPath(String p) {
        this.path = p;
        final int indexSlash = p.lastIndexOf("/");
        final int indexColon = p.indexOf(":");
        if (indexSlash != -1 && indexColon != -1 && indexColon < indexSlash) {
            this.parentPath = p
                    .substring(indexColon + 1, indexSlash + 1).trim();
            this.path = p.substring(indexColon + 1).trim();
        } else if (indexSlash > -1) {
            this.parentPath = p.substring(0, indexSlash + 1).trim();

        }
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setS3_handle(String s3_handle) {
        this.s3_handle = s3_handle;
    }

    public void setServer_ctime(long server_ctime) {
        this.server_ctime = server_ctime;
    }

    public final void setServer_mtime(long server_mtime) {
        this.server_mtime = server_mtime;
    }

    public void setTrueMd5(String trueMd5) {
        this.trueMd5 = trueMd5;
    }

    @Override
    public String toString() {
        return "Node [account_id=" + account_id + ", file_id=" + file_id
                + ", path=" + path + ", parentPath=" + parentPath
                + ", filename=" + filename + ", file_size=" + file_size
                + ", s3_handle=" + s3_handle + ", fullMd5=" + fullMd5
                + ", block_list=" + block_list + ", is_directory="
                + is_directory + ", empty=" + empty + ", deleted=" + deleted
                + ", server_ctime=" + server_ctime + ", server_mtime="
                + server_mtime + ", local_ctime=" + local_ctime
                + ", local_mtime=" + local_mtime + ", property=" + property
                + ", category=" + category + ", trueMd5=" + trueMd5
                + ", localPath=" + localPath + ", lastModifyTime="
                + lastModifyTime + "]";
    }

}
