/*
 * Turns a file entry into a list item, built from a picker item, from explicit fields, or from a
 * provider cursor row. createFormCursor copies one row into a Node, builds a wrapper from that
 * Node's fields and keeps the Node as fileData. getLocalPath, isFileMd5Changed and
 * isLocalFileOlder read fileData later. Equality is by fileID. Local-file checks join the default
 * save directory with filePath.
 */
package com.baidu.vod.filesystem;

import android.database.Cursor;

import com.baidu.vod.VodApplication;
import com.baidu.vod.pickfile.FileItem;
import com.baidu.vod.provider.ICursorCreator;
import com.baidu.vod.util.FileHelper;
import com.baidu.vod.util.NetDiskUtils;
import com.baidu.vod.util.Setting;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对Node的进一步封装
 * 
 */
public class FileWrapper implements ICursorCreator<FileWrapper> {

    protected static final String TAG = "FileWrapper";

    protected int icon;

    protected static final int TYPE_IMAGE = 0;

    protected String name = "";

    protected boolean isDir;

    protected boolean loaded;

    protected long size;

    protected String url;

    protected String filePath = "";

    protected boolean isDeleting;

    /**
     * Default "0" is kept until a constructor or setFileID replaces it, and equals compares by
     * this value.
     */
    protected String fileID = "0";

    protected long server_mTime;

    protected boolean isDirectoryNameChanged = false;

    protected Node fileData;

    protected String md5;

    protected int property = -1;

    /**
     * Stays -1 unless isImage(String) matches, which sets it to TYPE_IMAGE.
     */
    protected int type = -1;

    /**
     * Shared instance used to call createFormCursor, which returns new wrappers; it stands for no
     * real entry.
     */
    public static final FileWrapper FACTORY = new FileWrapper();
    
    public FileWrapper() {
    }

    public FileWrapper(Node node) {

    }

    /**
     * Picker items are always marked as directories with size -1 and an empty md5, so getMd5
     * returns path plus name for them. getIcon receives the parent of the item's path.
     */
    public FileWrapper(FileItem item) {
        this.name = item.getFileName();
        this.isDir = true;
        this.url = "";
        this.filePath = item.getFilePath();
        this.size = -1L;
        this.md5 = "";
        this.isImage(name);
        this.getIcon(name, true, cutLastSlash(this.filePath));
        this.fileID = item.getFileID();
        this.server_mTime = item.getServer_mTime();
    }

    /**
     * The boolean `type` is the directory flag. name must be assigned before getPath, which falls
     * back to it when filepath is empty. getIcon still gets the unstripped filepath.
     */
    public FileWrapper(String name, boolean type, long size, String url,
            String filepath, String md5, String fileID, boolean isDeleting) {
        this.name = name;
        this.isDir = type;
        this.url = url;
        this.filePath = getPath(filepath);
        this.size = size;
        this.md5 = md5;
        this.isImage(name);
        this.getIcon(name, type, filepath);
        this.fileID = fileID;
        this.isDeleting = isDeleting;
    }

    /**
     * Column numbers are fixed positions and must match the provider's projection order.
     * Node.setPath derives a parentPath, but the later setParentPath call overwrites it with the
     * cursor's own value, so that order matters.
     */
    @Override
    public FileWrapper createFormCursor(Cursor cursor) {
        final String filename = cursor.getString(11);
        final boolean is_directory = FileHelper.isDirectory(cursor
                .getInt(3));
        final String path = cursor.getString(9);
        final long file_size = cursor.getLong(4);
        final String file_id = cursor.getString(1);
        final int category = cursor.getInt(17);
        final int property = cursor.getInt(13);
        final String s3_handle = cursor.getString(10);
        final String trueMd5 = cursor.getString(14);
        final String localPath = cursor.getString(15);
        final long lastModifyTime = cursor.getLong(18);
        final String fullMd5 = cursor.getString(12);
        final long server_ctime = cursor.getLong(5);
        final long server_mtime = cursor.getLong(6);
        final long local_ctime = cursor.getLong(7);
        final long local_mtime = cursor.getLong(8);
        final String parentPath = cursor.getString(16);
        final Node node = new Node();
        node.setFilename(filename);
        node.setPath(path);
        node.setIs_directory(is_directory);
        node.setFile_id(file_id);
        node.setFile_size(file_size);
        node.setCategory(category);
        node.setS3_handle(s3_handle);
        node.setFullMd5(fullMd5);
        node.setServer_ctime(server_ctime);
        node.setServer_mtime(server_mtime);
        node.setLocal_ctime(local_ctime);
        node.setLocal_mtime(local_mtime);
        node.setParentPath(parentPath);
        node.setProperty(property);
        node.setTrueMd5(trueMd5);
        node.setLocalPath(localPath);
        node.setLastModifyTime(lastModifyTime);
        // node.getPath() may already have its prefix up to the colon removed by Node.setPath;
        // getPath in the constructor strips any colon that remains.
        final FileWrapper wapper = new FileWrapper(node.getFilename(),
                node.is_directory(), node.getFile_size(),
                node.getS3_handle(), node.getPath(), node.getFullMd5(),
                node.getFile_id(), false);

        // Property and server mtime are not constructor arguments, so they are copied after
        // construction.
        wapper.setProperty(node.getProperty());
        wapper.setServer_mTime(node.getServer_mtime());
        wapper.setFileData(node);
        return wapper;
    }

    /**
     * Keeps the text before the last slash: "/a/b/c.mp4" gives "/a/b" and "/a" gives "". Input
     * with no slash comes back unchanged, and null stays null.
     */
    public final String cutLastSlash(String filePth) {
        String result = filePth;
        if (filePth == null) {
            result = null;
        } else {
            final int index = filePth.lastIndexOf("/");
            if (index != -1) {
                result = filePth.substring(0, index);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers match on fileID alone, whatever their path or name, so wrappers still
        // holding the default "0" compare equal. A null fileID falls back to identity.
        if (o instanceof FileWrapper && fileID != null) {
            return fileID.equals(((FileWrapper) o).fileID);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Returns the last path segment: "/a/b" gives "b" and "/a/" gives "". It uses name when
     * filePath is null or has no slash.
     */
    public final String getDirctoryName() {
        String result = name;
        if (filePath == null) {
            result = name;
        } else {
            final int index = filePath.lastIndexOf("/");
            if (index != -1) {
                result = filePath.substring(index + 1);
            } else {
                result = name;
            }
        }
        return result;
    }

    public Node getFileData() {
        return fileData;
    }

    public final String getFileID() {
        return fileID;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final int getIcon(int index) {
        return icon;
    }

    protected void getIcon(String filename, boolean isDir, String path) {
    }

    /**
     * Needs fileData to be set first, as createFormCursor or setFileData do.
     */
    public String getLocalPath() {
        return getFileData().getLocalPath();
    }

    public final String getMd5() {
        // Directories return path joined to name, for example "/a" and "b" give "/ab". Files
        // return the stored md5.
        if (isDir()) {
            return getFilePath() + getName();
        }
        return md5;
    }

    public final String getName() {
        return name;
    }

    /**
     * Drops everything up to and including the first colon, so "x:/a/b" gives "/a/b". Empty input
     * returns the wrapper's name.
     */
    protected String getPath(String filepath) {
        String path;
        if (!NetDiskUtils.stringIsEmpty(filepath)) {
            final int i = filepath.indexOf(':');
            if (i != -1) {
                path = filepath.substring(i + 1);
            } else {
                path = filepath;
            }
        } else {
            path = name;
        }

        return path;
    }

    public int getProperty() {
        return property;
    }

    public final long getServer_mTime() {
        return server_mTime;
    }

    public final long getSize() {
        return size;
    }

    /**
     * For a directory this repeats the path: "/a" with name "b" gives "/ab/a".
     */
    public final String getTag() {
        return getMd5() + getFilePath();
    }

    public final int getType() {
        return type;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Concatenating with "" lets a null fileID hash as the text "null" instead of throwing.
        // This keeps equal fileIDs on equal hashes.
        return ("" + fileID).hashCode();
    }

    public boolean isDeleting() {
        return isDeleting;
    }

    public final boolean isDir() {
        return isDir;
    }

    public boolean isDirectoryNameChanged() {
        return isDirectoryNameChanged;
    }

    public boolean isFileExist() {
        final String saveDir = Setting
                .getDefaultSaveDir(VodApplication.getInstance());
        // Paths are joined with no separator, so filePath needs a leading "/" to land inside
        // saveDir.
        final File file = new File(saveDir + getFilePath());
        return file.exists();
    }

    /**
     * False when no local copy exists. Otherwise it compares the local file against the
     * lastModifyTime stored in fileData, which must be set.
     */
    public boolean isFileMd5Changed() {
        boolean result = false;
        if (isFileExist()) {
            final long lastModifyTime = fileData.getLastModifyTime();
            final String filePath = Setting
                    .getDefaultSaveDir(VodApplication.getInstance())
                    + getFilePath();
            result = FileHelper.isFileChanged(filePath, lastModifyTime);
        }
        return result;
    }

    /**
     * True only after isImage(String) has matched, since type starts at -1.
     */
    public final boolean isImage() {
        return type == TYPE_IMAGE;
    }

    protected boolean isImage(String fileName) {
        boolean result = false;
        if (!NetDiskUtils.stringIsEmpty(fileName)) {
            final Pattern pttn = NetDiskUtils.IMAGE_PATTERN;
            final Matcher matcher = pttn.matcher(fileName);
            // find() accepts a match anywhere in the name. On no match, type is left as it was.
            if (matcher.find()) {
                type = TYPE_IMAGE;
                result = true;
            }
        }
        return result;
    }

    public boolean isItemChanged(FileWrapper item) {
        // Only a strictly newer server mtime on the other item counts, so equal times mean
        // unchanged.
        return server_mTime < item.server_mTime;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public boolean isLocalFileOlder() {
        boolean result = false;
        // local_mtime is compared in seconds, hence the division of File.lastModified milliseconds
        // by 1000. For example, local_mtime 1000 against a file stamped 999500 ms gives 999, so
        // the result is true. A missing file yields 0, so any positive local_mtime returns true.
        final long localFileMd5Time = fileData.getLocal_mtime();
        final String saveDir = Setting
                .getDefaultSaveDir(VodApplication.getInstance());
        final File file = new File(saveDir + getFilePath());
        final long localfileChangeTime = file.lastModified() / 1000;
        if (localFileMd5Time > localfileChangeTime) {
            result = true;
        }
        return result;
    }

    public void setDeleting(boolean isDeleting) {
        this.isDeleting = isDeleting;
    }

    public final void setDirectoryNameChanged(boolean isChanged) {
        this.isDirectoryNameChanged = isChanged;
    }

    public final void setFileData(Node fileData) {
        this.fileData = fileData;
    }

    public final void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public final void setLoaded(boolean loading) {
        // The write happens under the instance lock.
        synchronized (this) {
            this.loaded = loading;
        }
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public final void setServer_mTime(long server_mTime) {
        this.server_mTime = server_mTime;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FileWrapper [icon=" + icon + ", name=" + name + ", isDir="
                + isDir + ", loaded=" + loaded + ", size=" + size + ", url="
                + url + ", filePath=" + filePath + ", isDeleting="
                + isDeleting + ", fileID=" + fileID + ", server_mTime="
                + server_mTime + ", isDirectoryNameChanged="
                + isDirectoryNameChanged + ", fileData=" + fileData + ", md5="
                + md5 + ", property=" + property + ", type=" + type + "]";
    }

}
