/*
 * Static helpers for files and slash-separated path strings on Android storage. They join and
 * split paths, pull out names and extensions, copy, hash, list and delete files, and build cache,
 * album and subtitle locations under directories from Setting and the app's files dir. The class
 * keeps no state of its own beyond the filesystem. Several helpers build on each other:
 * getSubtitleFullPath uses getSubtitleNameWithSuffix, getSrtFileDir and combinePath, and
 * getMatchCacheFile checks a path built by getCacheFilePath. Many I/O failures are logged through
 * NetDiskLog and reported as false, null or an empty string instead of being thrown.
 */
package com.baidu.vod.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileHelper {

    /**
     * Byte limit of 500 MiB, that is 524,288,000. The int product fits without overflow before
     * widening to long.
     */
    public static final long ZIP_MAX_SIZE = 500 * 1024 * 1024;

    /**
     * Byte limit of 50 MiB, that is 52,428,800.
     */
    public static final long FILE_INSIDE_ZIP_MAX_SIZE = 50 * 1024 * 1024;

    /**
     * Only the MEDIA_MOUNTED state selects the card; any other state, including read-only mounts,
     * falls back to the data directory, so a path is returned either way.
     */
    public static String GetExternalStorageFilePath() {
        String ret;
        // 判断是否存在sdcard
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 存在
            ret = Environment.getExternalStorageDirectory().toString();
        } else {
            ret = Environment.getDataDirectory().toString();
        }
        return ret;
    }

    /**
     * Each byte becomes two lowercase hex digits, so the output is always twice the array length;
     * an empty array gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so adding 256 maps them to 0..255: -1 becomes 255, giving
            // "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values, so 10 gives "0a" and not "a"; without this, digests would
            // have varying lengths.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * Joins two segments with one slash at the seam: "a/" + "/b" and "a" + "b" both give "a/b".
     * Only one leading slash of file is dropped, and an empty file on a path without a trailing
     * slash still appends "/".
     */
    public static String combinePath(String path, String file) {
        if (path.endsWith("/")) {
            if (file.startsWith("/")) {
                path += file.substring(1);
            } else {
                path += file;
            }
        } else {
            if (file.startsWith("/")) {
                path += file;
            } else {
                path += "/" + file;
            }
        }
        return path;
    }

    /**
     * Folds the segments left to right through the two-argument form; with no segments, path comes
     * back unchanged.
     */
    public static String combinePath(String path, String... files) {

        String rst = path;
        for (String tmp : files) {
            rst = FileHelper.combinePath(rst, tmp);
        }
        return rst;
    }

    /**
     * Flattens a path into a single name: each non-empty piece between slashes gets a '$' prefix,
     * so "/a/b.mp4" becomes "$a$b.mp4", and an all-slash name becomes "".
     */
    public static String convertOpenFileName(String name) {
        if (null == name) {
            return null;
        }
        // 为防止文件名出现斜线，进行替换
        String[] temp = name.split("/");
        String rst = "";
        for (String tmp : temp) {
            if (!tmp.equals("")) {
                tmp = "$" + tmp;
                rst += tmp;
            }
        }
        // 文件名长度过长，进行截断
        if (rst.length() > 255) {
            try {
                String extension = "";
                int indexOfDot = rst.lastIndexOf(".");
                if (indexOfDot >= 0) {
                    extension = rst.substring(indexOfDot);
                }
                rst = rst.substring(0, 255 - 1 - extension.length());
                NetDiskLog.d("FileHelper", "*****************begin: " + rst + "end: " + extension);
                rst += extension;
            } catch (Exception e) {
                NetDiskLog.e("FileHelper", e.getMessage(), e);
            }
        }
        return rst;
    }

    /**
     * Creates the parent directories of pathTo first, then copies in 10 KB chunks, overwriting any
     * existing target. Returns true only when the whole read/write loop finishes without an
     * IOException.
     */
    public static boolean copyFile(Context mContext, String pathFrom, String pathTo) {
        boolean flag = false;
        FileOutputStream outStream = null;
        FileInputStream inStream = null;
        NetDiskLog.d("FileHelper", "movie file to " + pathFrom + " " + pathTo);
        File newFile = new File(FileHelper.getFileDirectoryWithOutSlash(pathTo));
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        try {

            inStream = new FileInputStream(new File(pathFrom));
            outStream = new FileOutputStream(new File(pathTo));
            byte bt[] = new byte[10240];
            int len = inStream.read(bt);
            while (len != -1) {
                outStream.write(bt, 0, len);
                len = inStream.read(bt);
            }
            flag = true;
        } catch (FileNotFoundException e) {
            NetDiskLog.e("FileHelper", e.getMessage(), e);
        } catch (IOException e) {
            NetDiskLog.e("FileHelper", e.getMessage(), e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                NetDiskLog.e("FileHelper", e.getMessage(), e);
            }
        }
        return flag;
    }

    /**
     * Same chunked copy, but the target is the app-private files dir through openFileOutput in
     * MODE_PRIVATE, which replaces existing content. fileName must be a plain name, since
     * openFileOutput rejects path separators.
     */
    public static boolean copyFileToData(Context mContext, String pathFrom, String fileName) {
        boolean flag = false;
        FileOutputStream outStream = null;
        FileInputStream inStream = null;
        NetDiskLog.d("FileHelper", "movie file to " + pathFrom + " " + fileName);
        try {
            inStream = new FileInputStream(new File(pathFrom));
            outStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte bt[] = new byte[10240];
            int len = inStream.read(bt);
            while (len != -1) {
                outStream.write(bt, 0, len);
                len = inStream.read(bt);
            }
            flag = true;
        } catch (FileNotFoundException e) {
            NetDiskLog.e("FileHelper", e.getMessage(), e);
        } catch (IOException e) {
            NetDiskLog.e("FileHelper", e.getMessage(), e);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                NetDiskLog.e("FileHelper", e.getMessage(), e);
            }
        }
        return flag;
    }

    /**
     * Returns filename if it is free, else the first free "name(1)" through "name(499)". The
     * counter goes after the extension, so "a.mp4" becomes "a.mp4(1)". The set is not updated, so
     * the caller must add the result itself. If all 499 are taken, the original, already-used name
     * is returned.
     */
    public static String createUniqueName(Context mContext, String filename,
            HashSet<String> fileSet) {
        if (!fileSet.contains(filename)) {
            return filename;
        }
        // 重名文件处理
        for (int i = 1; i < 500; i++) {
            String temp = filename + "(" + i + ")";
            if (!fileSet.contains(temp)) {
                filename = temp;
                break;
            }
        }
        return filename;
    }

    /**
     * Deletes only non-directory entries directly inside dir_path; subdirectories and their
     * contents remain. Each delete result is ignored.
     */
    public static void deleteDirChildFiles(String dir_path) {

        if (TextUtils.isEmpty(dir_path)) {
            return;
        }

        File tmpDir = new File(dir_path);

        if (tmpDir == null || !tmpDir.exists() || !tmpDir.isDirectory()) {
            return;
        }

        File[] files = tmpDir.listFiles();

        if (files.length == 0) {
            return;
        }

        for (File file : files) {

            if (!file.isDirectory()) {
                file.delete();
            }
        }
    }

    /**
     * Creates an empty file in the app files dir only when it is absent, so existing content is
     * never touched. A false result or an IOException is only logged.
     */
    public static void ensureFileExist(Context mContext, String fileName) {
        boolean brtn = false;
        File filesDir = mContext.getFilesDir();
        File newRcère = new File(filesDir, fileName);
        try {
            if (!(newRcère).exists()) {
                brtn = newRcère.createNewFile();
                if (!brtn) {
                    NetDiskLog.e("FileHelper", "error:createNewFile" + newRcère.toString());
                } else {
                    NetDiskLog.d("FileHelper", "create file: " + newRcère.toString());
                }
            }
        } catch (IOException e) {
            NetDiskLog.e("FileHelper", "error:" + e.getMessage());
        }

    }

    /**
     * File.length gives 0 for a missing file, so a null path and a missing file both yield 0.
     */
    public static long fileLength(String path) {
        if (path == null)
            return 0;
        File file = new File(path);
        return file.length();
    }

    /**
     * Resolves ".album" under the default save dir through getCachePath, which also creates the
     * directory.
     */
    public static String getAlbumCachePath(boolean isEnd) {
        return getCachePath(".album", isEnd);
    }

    /**
     * Walks subdirectories depth first and adds every plain file to a new list, skipping files
     * already held. Returns null only when strPath itself cannot be listed.
     */
    public static ArrayList<File> getCacheFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        if (files == null)
            return null;
        ArrayList<File> cachedFiles = new ArrayList<File>();
        // The contains check compares by File.equals, that is by path, and scans the list linearly
        // on each add.
        for (int i = 0; i < files.length; i++) {
            // A subdirectory that cannot be listed returns null and contributes nothing instead of
            // aborting the walk.
            if (files[i].isDirectory()) {
                // 获取文件绝对路径
                ArrayList<File> subFiles = getCacheFileList(files[i].getAbsolutePath());
                if (subFiles != null) {
                    cachedFiles.addAll(subFiles);
                }
            } else {
                if (!cachedFiles.contains(files[i])) {
                    cachedFiles.add(files[i]);
                }
            }
        }
        return cachedFiles;
    }

    /**
     * Result is cache dir + "/" + the directory part of relativePath (which keeps its trailing
     * slash) + path. For example, "/c", "movies/x.mp4" and "x.mp4" give "/c/movies/x.mp4";
     * isDevice then appends the cache suffix resource.
     */
    public static String getCacheFilePath(Context context, String path,
            String relativePath, String extras, long lastModified, boolean isDevice) {
        String cachedDir = Setting.getDefaultCacheDir(context);
        cachedDir += "/" + getFileDirectory(relativePath) + path;
        if (isDevice)
            cachedDir += context.getString(R.string.vod_file_cache_suffix);
        return cachedDir;
    }

    /**
     * Builds save dir + name, with a trailing slash when isEnd is true, and creates the directory.
     * For example, "/s" and ".album" with isEnd give "/s/.album/" because combinePath merges the
     * "/" segment without doubling it.
     */
    public static String getCachePath(String name, boolean isEnd) {
        String suffix = "/";
        String dir = Setting.getDefaultSaveDir(VodApplication.getInstance());
        FileHelper.combinePath(dir, name);
        if (isEnd) {
            name = FileHelper.combinePath(dir, name, suffix);
        } else {
            name = FileHelper.combinePath(dir, name);
        }
        File cacheDir = new File(name);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return name;
    }

    /**
     * Plain concatenation, so an input that already ends with "/" yields "//.cache".
     */
    public static String getCachePathFromPath(String videoPath) {
        return videoPath + "/.cache";
    }

    /**
     * Returns the text after the last slash, so "a/b" gives "b" and "a/b/" gives "". A null path
     * or one without a slash returns name.
     */
    public final static String getDirctoryName(String path, final String name) {
        String rst = name;
        if (null != path) {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                rst = path.substring(index + 1);
            }
        }
        return rst;
    }

    /**
     * Creates pathIn as a directory when it is missing, a side effect callers get even though only
     * a display string is wanted.
     */
    public static String getDisplayPath(Context context, String pathIn) {
        File file = new File(pathIn);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                NetDiskLog.d("FileHelper", pathIn + " create failed");
            }
        }
        // 外部存储根目录替换为显示名称
        Pattern pattern = Pattern.compile("^" + Environment.getExternalStorageDirectory().getAbsolutePath());
        Matcher matcher = pattern.matcher(pathIn);
        if (matcher.find()) {
            String pathOut = pathIn.replaceFirst("^" + Environment.getExternalStorageDirectory().getAbsolutePath(), "/"
                    + context.getString(R.string.local_sd));
            return pathOut;
        } else {
            return pathIn;
        }
    }

    /**
     * Searches the last dot in the whole string, not only in the final segment, and includes the
     * dot: "a.mp4" gives ".mp4", and no dot gives "". Compare getFileNameSuffix, which looks only
     * after the last slash.
     */
    public static String getExtension(String strFileName) {
        if (strFileName == null) {
            return null;
        }
        String extension;
        int index = strFileName.lastIndexOf(".");

        if (index >= 0) {
            extension = strFileName.substring(index);
        } else {
            extension = "";
        }

        return extension;
    }

    /**
     * Adds a slash only if path lacks a trailing one; a leading slash on name is kept, unlike in
     * combinePath.
     */
    public static File getFile(String path, String name) {
        String delimiter = "/";
        if (path.endsWith("/")) {
            delimiter = "";
        }
        return new File(path + delimiter + name);
    }

    /**
     * Keeps the trailing slash: "a/b.mp4" gives "a/", and a path without a slash gives "".
     */
    public static String getFileDirectory(String path) {
        int lastIndex = path.lastIndexOf('/');
        String ret = "";
        if (lastIndex != -1)
            ret = path.substring(0, lastIndex + 1);
        return ret;
    }

    /**
     * Like getFileDirectory but without the slash: "a/b.mp4" gives "a", and "/b" gives "".
     */
    public static String getFileDirectoryWithOutSlash(String path) {

        int lastIndex = path.lastIndexOf('/');

        String ret = "";

        if (lastIndex != -1) {
            ret = path.substring(0, lastIndex);
        }

        return ret;
    }

    /**
     * Cuts at the last dot: "a/b.mp4" gives "a/b". A path without a dot gives "", not the input,
     * unlike getFileNameWithoutExtension.
     */
    public static String getFileDirectoryWithOutSuffix(String path) {

        int lastIndex = path.lastIndexOf('.');

        String ret = "";

        if (lastIndex != -1) {
            ret = path.substring(0, lastIndex);
        }

        return ret;
    }

    /**
     * Strictly above 1 MiB uses megabytes, otherwise kilobytes, each with two decimals: 1,572,864
     * gives "1.50M", and exactly 1,048,576 gives "1024.00K". String.format uses the default
     * locale, so the decimal separator may be a comma.
     */
    public static String getFileFormatSize(long size) {
        if (size > 1024 * 1024l)
            return String.format("%.2fM", size / (1024 * 1024f));
        else
            return String.format("%.2fK", size / (1024f));
    }

    /**
     * With no slash, lastIndexOf returns -1, so -1 + 1 = 0 returns the whole string.
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Strips the cache suffix resource only when it equals the exact tail starting at the last
     * dot; any other extension is left on the name.
     */
    public static String getFileNameDisplay(String path) {
        String name = getFileName(path);
        String suffix = VodApplication.mContext.getString(R.string.vod_file_cache_suffix);
        int indexDot = name.lastIndexOf(".");
        if (indexDot >= 0) {
            String tmpSuffix = name.substring(indexDot);
            if (suffix.equals(tmpSuffix)) {
                return name.substring(0, indexDot);
            } else {
                return name;
            }
        } else {
            return name;
        }
    }

    /**
     * Only looks after the last slash, so "/a.mp4" gives ".mp4" while "a.mp4", which has no slash,
     * gives "".
     */
    public static String getFileNameSuffix(String path) {
        String extensionSuffix = "";
        int lastIndex = path.lastIndexOf('/');
        if (lastIndex != -1) {

            String fileName = path.substring(lastIndex + 1);

            int index = fileName.lastIndexOf(".");
            if (index < 0) {
                extensionSuffix = "";

            } else {
                extensionSuffix = fileName.substring(index);
            }

        } else {
            extensionSuffix = "";
        }
        return extensionSuffix;
    }

    /**
     * Cuts at the last dot: "a.b.mp4" gives "a.b", ".hidden" gives "", and a name without a dot is
     * returned as is.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        int pos = fileName.lastIndexOf(".");
        String str = fileName;
        if (pos >= 0) {
            str = fileName.substring(0, pos);
        }
        return str;

    }

    public static String getFilePath(String path, final String fileName) {

        StringBuilder sb = new StringBuilder();

        sb.append(path);
        // 判断path是否以“／”结尾
        if (!path.endsWith("/")) {
            sb.append("/");
        }

        sb.append(fileName);

        return sb.toString();
    }

    /**
     * A non-empty path loses everything up to and including its first ':', so "sd:/mnt/x" gives
     * "/mnt/x". An empty path is replaced by defaultPath, which is returned as is.
     */
    public static String getFilePreferPath(String path, final String defaultPath) {
        if (!VodUtils.stringIsEmpty(path)) {
            int pos = path.indexOf(':');
            if (pos != -1) {
                path = path.substring(pos + 1);
            }
        } else {
            path = defaultPath;
        }
        return path;
    }

    /**
     * Streams the file through MD5 in 32 KB blocks and returns 32 lowercase hex characters, or
     * null when the file, algorithm or read fails. The finally block closes the stream after
     * either return.
     */
    public static String getMD5Digest(final String filePath) {
        FileInputStream in = null;
        try {
            try {
                in = new FileInputStream(filePath);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] buf = new byte[32768];
                int len = 0;
                while ((len = in.read(buf)) > 0) {
                    md5.update(buf, 0, len);
                }

                return bytesToHexString(md5.digest());

            } catch (FileNotFoundException ex) {
                NetDiskLog.e("FileHelper", ex.getMessage(), ex);
            } catch (NoSuchAlgorithmException ex) {
                NetDiskLog.e("FileHelper", ex.getMessage(), ex);
            } catch (IOException ioe) {
                NetDiskLog.e("FileHelper", ioe.getMessage(), ioe);
            }
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    NetDiskLog.e("FileHelper", "", e);
                }
            }
        }
    }

    /**
     * Hashes the platform-default encoding of content, so the digest matches other code only if it
     * encodes the text the same way. Returns "" only when MD5 is unavailable.
     */
    public static String getMD5DigestByContent(final String content) {
        String rtnstr = "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(content.getBytes());
            byte[] encr = md5.digest();
            rtnstr = bytesToHexString(encr);
        } catch (NoSuchAlgorithmException e) {
            NetDiskLog.e("FileHelper", e.getMessage(), e);
        }
        return rtnstr;
    }

    /**
     * Synchronized on the class. fileName goes into getCacheFilePath's path slot and path into its
     * relativePath slot, with isDevice false. The File is returned only when it already exists on
     * disk, otherwise null.
     */
    public synchronized static File getMatchCacheFile(String fileName,
            String path, String realPath, String extras, long modifyTime,
            Context context) {

        if (fileName == null || path == null)
            return null;

        NetDiskLog.d("FileHelper", "cachepath: -------" + Setting.getDefaultCacheDir(context));

        String allPath = getCacheFilePath(context, fileName, path, extras,
                modifyTime, false);
        NetDiskLog.d("FileHelper", "allpath: -------" + allPath);
        File finalFile = new File(allPath);

        if (!finalFile.exists()) {
            finalFile = null;
        }
        return finalFile;
    }

    public static String getParentPath(String path) {

        // thehtc://mnt/thehtc/path
        String schemeStr = ":";
        String dirStr = "/";
        int schemeIndex = path.indexOf(schemeStr);
        int dirIndex = path.lastIndexOf(dirStr);
        String tmp = null;

        if (dirIndex != -1 && schemeIndex != -1 && schemeIndex < dirIndex) {
            // 包含scheme和dir的情况
            tmp = path.substring(schemeIndex + 1, dirIndex + 1).trim();
        } else if (dirIndex > -1) {
            // 包含dir的情况，但是不包括scheme
            tmp = path.substring(0, dirIndex + 1).trim();
        }

        return tmp;
    }

    /**
     * Subtitle directory "srt" under the app files dir, created on first use; the absolute path is
     * returned.
     */
    public static String getSrtFileDir(Context context) {

        File filesDir = context.getFilesDir();
        File newSubRcère = new File(filesDir, "srt");
        if (!newSubRcère.exists()) {
            newSubRcère.mkdirs();
        }
        return newSubRcère.getAbsolutePath();
    }

    /**
     * 函数功能说明 : 获取视频字幕完整下载路径
     *
     * @param fileUrl 视频字幕URL地址
     * @return 字幕文件完整下载路径，如/sdcard/info/szfz11ilHIHI.srt
     */
    public static String getSubtitleFullPath(String fileUrl) {
        String retSubPath = null;
        String srtName = getSubtitleNameWithSuffix(fileUrl);
        String srtDir = getSrtFileDir(VodApplication.getInstance());
        if (srtName != null) {
            retSubPath = FileHelper.combinePath(srtDir, srtName);
        }
        return retSubPath;
    }

    /**
     * 函数功能说明 : 根据url获取字幕的名字，包含后缀名
     *
     * @param url 字幕地址，String格式
     * @return 字幕名字和后缀，如：szfz11.srt ，如果url不含"/"或"."，则返回null。
     */
    public static String getSubtitleNameWithSuffix(String url) {
        // Unlike getSubtitleNameWithoutSuffix, this does not check for null or empty, so a null
        // url throws.
        String retName = null;
        int startIndex = url.lastIndexOf("/");
        int endIndex = url.lastIndexOf(".");
        if ((startIndex != -1) && (endIndex > startIndex)) {
            String rawName = url.substring(startIndex + 1, endIndex);
            // Precondition: at least three characters must follow the last '.', or substring
            // throws. Only the dot and three characters
            // are kept, so ".srtx" becomes ".srt".
            String isSuffix = url.substring(endIndex, endIndex + 4); // 扩展名
            retName = rawName + isSuffix;
        }
        return retName;
    }

    /**
     * 函数功能说明 : 根据url获取字幕的名字，不包含后缀名
     *
     * @param url 字幕地址，String格式
     * @return 字幕名字，不含后缀，如：szfz11 ，如果url为空，则返回null。
     */
    public static String getSubtitleNameWithoutSuffix(String url) {
        // Tolerates null and empty input and places no length requirement on the text after the
        // dot.
        String retName = null;
        if (!TextUtils.isEmpty(url)) {
            int startIndex = url.lastIndexOf("/");
            int endIndex = url.lastIndexOf(".");
            if ((startIndex != -1) && (endIndex > startIndex)) {
                retName = url.substring(startIndex + 1, endIndex);
            }
        }
        return retName;
    }

    public static boolean isDirectory(int file_count) {
        return false;
    }

    /**
     * File.canRead is also false for a missing file, so absence reads as unreadable.
     */
    public static boolean isFileCanRead(String path) {
        if (path == null)
            return false;
        else
            return new File(path).canRead();
    }

    /**
     * Reports unchanged only when the file exists and its lastModified equals modifyTime to the
     * millisecond. Any difference in either direction, a null path or a missing file all count as
     * changed.
     */
    public static boolean isFileChanged(String path, long modifyTime) {
        boolean fileChanged = true;
        File newFile = null;
        if (path == null) {
            NetDiskLog.d("FileHelper", "isFileChanged path == null  return true");
            fileChanged = true;
        } else {
            newFile = new File(path);
            if (!newFile.exists()) {
                NetDiskLog.d("FileHelper", "isFileChanged !file.exists()  return true");
                fileChanged = true;
            } else {
                long lastModified = newFile.lastModified();
                NetDiskLog.d("FileHelper", "isFileChanged modifyTime = " + modifyTime);
                NetDiskLog.d("FileHelper", "isFileChanged lastModified = " + lastModified);
                if (lastModified == modifyTime) {
                    NetDiskLog.d("FileHelper", "isFileChanged lastModified == modifyTime return false");
                    fileChanged = false;
                } else {
                    NetDiskLog.d("FileHelper", "isFileChanged  return true");
                    fileChanged = true;
                }
            }
        }

        return fileChanged;
    }

    public static boolean isFileExist(String path) {
        if (path == null)
            return false;
        else
            return new File(path).exists();
    }

    /**
     * Because the suffix is known to be at the end, lastIndexOf finds that final occurrence, and
     * only one copy is removed: "x.mp4" + suffix gives "x.mp4".
     */
    public static String removeBN(String srcPath) {
        String extractStr = "";
        extractStr = VodApplication.mContext.getString(R.string.vod_file_cache_suffix);
        if (srcPath.endsWith(extractStr)) {
            srcPath = srcPath.substring(0, srcPath.lastIndexOf(extractStr));
        }

        return srcPath;
    }

    /**
     * Null and empty paths are ignored. The delete result is not checked, and File.delete fails on
     * a non-empty directory, so such a directory stays.
     */
    public static void removeFile(String path) {
        if (path == null || path.equalsIgnoreCase(""))
            return;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns File.renameTo's result, which is false when the move fails, for example across
     * filesystems or when the target cannot be replaced.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }

    public static void scanFile(Context ctx, String path) {
        Uri uri = Uri.parse("file://" + path);
        ctx.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        NetDiskLog.d("FileHelper", "scan file = " + path);
    }

}
