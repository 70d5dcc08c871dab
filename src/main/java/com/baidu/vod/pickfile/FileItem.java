/*
 * Describes one entry in the file picker: a path, name, type, size, times, icon and display name.
 * It can be a directory built from a path and name, an item read from disk through a File, or a
 * directory parsed from a path string. init reads metadata from disk and picks the FileType from
 * the MIME type of the name, and every constructor except the three-argument one copies fileName
 * into showName. Protected setters let subclasses fill the same fields without a File.
 */
package com.baidu.vod.pickfile;

import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.io.IOException;

public class FileItem {

    /**
     * Values for mediaType. The field defaults to 0, which equals MEDIA_TYPE_IMAGE until
     * setMediaType is called.
     */
    public static final int MEDIA_TYPE_VIDEO = 1;

    public static final int MEDIA_TYPE_IMAGE = 0;

    public enum FileLocation {
        EPhoneMemory, ESdCard, EWebDisk, EUnknown
    }

    public enum FileType {
        EAudio, EVideo, EImage, EDocument, EInstallPackage, EDirectory, EOthers
    }

    private FileType fileType = FileType.EOthers;

    /**
     * Stays "0" until setFileID assigns an id.
     */
    private String fileID = "0";

    private String fileName;

    /**
     * Boxed, and set only by init for a non-directory file or by setFileSize, so it stays null
     * otherwise.
     */
    private Long fileSize;

    private Long lastModifiedTime;

    protected String mFilePath;

    private MimeTypes mimeTypes;

    private int mediaType;

    private int icon;

    private String showName;

    /**
     * Kept apart from lastModifiedTime and changed only through setServer_mTime.
     */
    private long serverMTime;

    public FileItem() {

    }

    /**
     * The location argument is not stored, and showName is left null, unlike the two-argument
     * constructor.
     */
    public FileItem(String fullPath, String fileName, FileLocation location) {
        this.mFilePath = fullPath;
        this.fileName = fileName;
        this.fileType = FileType.EDirectory;
        lastModifiedTime = System.currentTimeMillis();
        // fails fast on a null location
        location.ordinal();
    }

    /**
     * Marks the entry as a directory and stamps it with the current time rather than a time read
     * from disk.
     */
    public FileItem(String fullPath, String name) {
        this.mFilePath = fullPath;
        this.fileName = name;
        this.fileType = FileType.EDirectory;
        lastModifiedTime = System.currentTimeMillis();
        showName = fileName;
    }

    private void initMimeTypes() {
    }

    public FileItem(File file) {
        init(file);
    }

    /**
     * For example, "/sdcard/DCIM" gives fileName "DCIM" and path "/sdcard/DCIM/". A trailing
     * slash, as in "/sdcard/", leaves fileName null. Text before the first slash is dropped, so
     * "x/y" gives path "/y/". A string with no slash sets neither field.
     */
    public FileItem(String fullPath) {
        int start = fullPath.indexOf("/");
        int end = fullPath.lastIndexOf("/");
        if( end != -1 && (end + 1) < fullPath.length()) {
            fileName = fullPath.substring(end + 1);
        }
        if( start != -1 && (start + 1) < fullPath.length()) {
            mFilePath = fullPath.substring(start);
            if( !mFilePath.endsWith("/")) {
                mFilePath += "/";
            }
        }
        this.fileType = FileType.EDirectory;
        showName = fileName;
    }

    public final String getFileID() {
        return fileID;
    }

    public long getFileLastModifiedTime() {
        return lastModifiedTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public FileType getFileType() {
        return fileType;
    }

    public int getIcon() {
        return icon;
    }

    public int getMediaType() {
        return mediaType;
    }

    /**
     * Calls initMimeTypes when mimeTypes is still null, then looks up the given name through
     * mimeTypes.
     */
    public String getMimeType(String fileName) {
        if( null == mimeTypes) {
            initMimeTypes();
        }
        return mimeTypes.getMimeType(fileName);
    }

    /**
     * File drops the trailing slash that the path-string constructor adds, so "/sdcard/DCIM/"
     * gives "/sdcard".
     */
    public String getParentPath() {
        File f = new File(mFilePath);
        return f.getParentFile().getAbsolutePath();
    }

    public final long getServer_mTime() {
        return serverMTime;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * A null file leaves every field as it was. The canonical path resolves symbolic links and
     * ".." segments. If it throws, the error is logged and mFilePath keeps its prior value.
     */
    public void init(File file) {

        if( null == file) {
            return;
        }
        fileName = file.getName();
        lastModifiedTime = file.lastModified();
        try {
            mFilePath = file.getCanonicalPath();
        }
        catch( IOException e ) {
            NetDiskLog.e("FileItem", "", e);
        }

        // Directories stop here with no size. Files get a size and are classified by MIME type:
        // null goes to EOthers, image/... to EImage, video/... to EVideo, and the Android package
        // type to EInstallPackage. Every other type, audio included, ends as EOthers.
        do {
            if( file.isDirectory()) {
                this.fileType = FileType.EDirectory;
                break;
            }

            this.fileSize = file.length();
            final String mimeType = getMimeType(fileName);
            if( null == mimeType) {
                this.fileType = FileType.EOthers;
                break;
            }

            if( mimeType.startsWith("image")) {
                fileType = FileType.EImage;
                break;
            }

            if( mimeType.startsWith("video")) {
                fileType = FileType.EVideo;
                break;
            }

            if( mimeType.equals("application/vnd.android.package-archive")) {
                fileType = FileType.EInstallPackage;
                break;
            }

            fileType = FileType.EOthers;
            break;
        }
        while( false );

        // showName is reset to the file name on every init, so an earlier setShowName is
        // overwritten.
        showName = fileName;
    }

    public final void setFileID(final String id) {
        this.fileID = id;
    }

    protected void setFileName(final String fName) {
        this.fileName = fName;
    }

    public void setFilePath(final String fFullPath) {
        this.mFilePath = fFullPath;
    }

    protected void setFileSize(final long fSize) {
        this.fileSize = fSize;
    }

    protected void setFileType(final FileType fType) {
        this.fileType = fType;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    protected void setLastModifiedTime(final long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public final void setServer_mTime(final long mTime) {
        this.serverMTime = mTime;
    }

    protected void setShowName(final String showName) {
        this.showName = showName;
    }
}
