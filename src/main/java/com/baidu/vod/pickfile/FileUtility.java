/*
 * Static helpers for a file picker. They scale drawables, build content and file URIs for existing
 * files, take extensions from paths, and find primary storage (from Environment) and secondary
 * storage (through SecondaryStorageReflect). They also count and size directory trees, make unique
 * file names and test where a path lies. The storage helpers chain: getExternalMemoryPath prefers
 * a secondary card only when it exists and differs from primary storage, then falls back to
 * primary storage, then to "/". No mutable state is shared; the two constants are all the class
 * holds.
 */
package com.baidu.vod.pickfile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.baidu.vod.VodApplication;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtility {
    public static final String BUNDLE_CURRENT_DIRECTORY = "current_directory";

    /**
     * Shared meaning of "root": the last fallback of getExternalMemoryPath, the exact value
     * isInRoot tests, and the value ListFilesTask.start sends to its root loader.
     */
    public static final String  ROOT                    = "/";

    /**
     * Renders src to a bitmap at its intrinsic size, then scales the region sized by its minimum
     * dimensions by w/width and h/height. For example, a 100x50 source asked for 200x200 gets
     * scales 2.0 and 4.0.
     */
    public static Drawable drawableToDrawable(Drawable src, int w, int h) {
        Bitmap oldbmp = drawableToBitmap(src);
        int height = src.getMinimumHeight();
        int width = src.getMinimumWidth();
        Matrix matrix = new Matrix();
        float scaleWidght = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidght, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(newbmp);
    }

    /**
     * Opaque drawables use RGB_565, at half the bytes per pixel of ARGB_8888; anything with
     * transparency keeps an alpha channel.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without these bounds the drawable would draw at whatever bounds it already had, not
        // filling the new bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when the file does not exist. Otherwise the absolute path is appended as an
     * already-encoded path under the fixed content authority.
     */
    public static Uri getContentUri(String filePath) {
        File targetFile = new File(filePath);
        if (targetFile != null && targetFile.exists()) {
            final Uri.Builder builder = new Uri.Builder();
            builder.scheme("content");
            builder.authority("com.baidu.resmanager");
            builder.appendEncodedPath(targetFile.getAbsolutePath());
            return builder.build();
        }
        return null;
    }

    /**
     * The result keeps the leading dot: "a/b.txt" gives ".txt", a path with no dot gives "" and
     * null gives null. The dot is searched over the whole path, so a dot in a directory name also
     * counts.
     */
    public static String getExtension(String filePath) {
        String extension = null;
        if (filePath == null) {
            extension = null;
        } else {
            final int pos = filePath.lastIndexOf(".");
            if (pos >= 0) {
                extension = filePath.substring(pos);
            } else {
                extension = "";
            }
        }

        return extension;
    }

    /**
     * Order of preference: a distinct secondary card, then primary storage, then ROOT.
     */
    public static String getExternalMemoryPath() {
        if (hasSDCard()) {
            return getSdCardPath();
        }
        else if (hasPhoneMemory()) {
            return getPhoneMemoryPath();
        } else {
            return ROOT;
        }
    }

    public static File getPhoneMemoryFile() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getPhoneMemoryPath() {
        final File storagePathFile = getPhoneMemoryFile();
        if (storagePathFile != null) {
            return storagePathFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Any exception from the reflection lookup is logged and treated as no card, giving null.
     */
    public static File getSdCardFile() {
        File storagePathFile = null;
        try {
            storagePathFile = SecondaryStorageReflect.getSecondaryExternalStorageDirectory();
        } catch (Exception e) {
            NetDiskLog.e("Utility", "No ExtSdCard", e);
        }
        return storagePathFile;
    }

    public static String getSdCardPath() {
        final File storagePathFile = getSdCardFile();
        if (storagePathFile != null) {
            return storagePathFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Recursively counts regular files only; directories add just their contents. A directory
     * whose listFiles returns null counts 0. For example, a folder with 2 files and a subfolder of
     * 3 files gives 5.
     */
    public static long getTotalCount(File root) {
        long re = 0L;

        if (root != null) {
            if (root.isFile()) {
                re = 1;
            }
            else {
                File[] child = root.listFiles();
                if (child != null) {
                    for (int i = 0; i < child.length; i++) {
                        re += getTotalCount(child[i]);
                    }
                }
            }
        }

        return re;
    }

    /**
     * A non-directory root returns its own length. A directory is walked breadth-first without
     * recursion, summing file lengths; directories add no size of their own.
     */
    public static long getTotalSize(File root) {
        long totalSize = 0L;

        if (root != null) {
            if (!root.isDirectory()) {
                totalSize = root.length();
            }
            else {
                // Used as a FIFO queue: subdirectories are added at the end and taken from index
                // 0.
                List<File> fileStack = new LinkedList<File>();
                File[] currentFileList = root.listFiles();

                if (currentFileList != null) {
                    for (int i = 0; i < currentFileList.length; i++) {
                        if (currentFileList[i] == null) {
                            continue;
                        }
                        else if (currentFileList[i].isDirectory()) {
                            fileStack.add(currentFileList[i]);
                        }
                        else {
                            totalSize += currentFileList[i].length();
                        }
                    }

                    while (fileStack.isEmpty() == false) {
                        File currentDir = fileStack.remove(0);
                        if (currentDir == null) {
                            continue;
                        }
                        else if (currentDir.isDirectory()) {
                            currentFileList = currentDir.listFiles();
                            if (currentFileList != null) {
                                for (int i = 0; i < currentFileList.length; i++) {
                                    if (currentFileList[i] == null) {
                                        continue;
                                    }
                                    else if (currentFileList[i].isDirectory()) {
                                        fileStack.add(currentFileList[i]);
                                    }
                                    else {
                                        totalSize += currentFileList[i].length();
                                    }
                                }
                            }
                        }
                        else {
                            // Reached only if a queued entry is no longer a directory when
                            // dequeued; its length is then counted as a file's.
                            totalSize += currentDir.length();
                        }
                    }
                }
            }
        }

        return totalSize;
    }

    /**
     * Get unique filename for a given directory with format $name(n)?.ext
     * 
     * @param directory directory to check for existing names
     * @param nameResId string resource id of the base name
     * @param ext extension without the leading dot, or an empty string
     */
    public static String getUniqueName(File directory, int nameResId, String ext) {
        String retName = null;
        final Context app = VodApplication.getInstance();

        String[] fileList = null;
        String fileName = null;
        int size = 0;
        boolean hasDuplicates = false;

        // Tries the base name, then "name(2)" up to "name(999)", and returns the name without the
        // extension. For example, with ext "" and "New" and "New(2)" present, it returns "New(3)".
        // A null directory, or all 999 names taken, gives null.
        if (directory != null) {
            size = 1;
            fileList = directory.list();
            for (long i = (long) size; i < 1000; i++) {
                fileName = app.getString(nameResId);
                if (i > 1) {
                    fileName += ("(" + i + ")");
                }

                if (fileList == null) {
                    // If the directory cannot be listed, the base name is returned at once without
                    // any check.
                    return fileName;
                }

                hasDuplicates = false;
                for (int k = 0; k < fileList.length; k++) {
                    // The candidate is compared with the extension joined by a dot, unless ext is
                    // empty.
                    if (fileList[k].equals(ext.equals("") ? fileName : (fileName + "." + ext))) {
                        hasDuplicates = true;
                        break;
                    }
                }

                if (!hasDuplicates) {
                    return fileName;
                }
            }
        }

        return retName;
    }

    /**
     * Steps up level parents: for "/a/b", level 1 gives "/a", level 2 gives "/" and level 3 gives
     * null. A level beyond that throws NullPointerException, so level must not exceed the path's
     * depth.
     */
    public static File getUpperDirectory(String path, int level) {
        File file = new File(path);

        for(int i=0; i<level; ++i) {
            file = file.getParentFile();
        }

        return file;
    }

    /**
     * Null for an empty path or a file that does not exist; otherwise a file: URI.
     */
    public static Uri getUri(String filePath) {
        Uri uri = null;
        if (!NetDiskUtils.stringIsEmpty(filePath)) {
            File targetfFile = new File(filePath);
            if (targetfFile != null && targetfFile.exists()) {
                uri = Uri.fromFile(targetfFile);
            }
        }
        return uri;
    }

    /**
     * True whenever Environment reports a directory, even if it is not mounted;
     * isPhoneMemoryAvailable checks the mount state.
     */
    public static boolean hasPhoneMemory() {
        final File phoneMemoryFile = getPhoneMemoryFile();
        return (phoneMemoryFile != null);
    }

    public static boolean hasSDCard() {
        final File sdCardFile = getSdCardFile();
        // A secondary directory with the same absolute path as primary storage is not treated as a
        // separate card.
        return ((sdCardFile != null) && !getPhoneMemoryFile().getAbsolutePath().equals(sdCardFile.getAbsolutePath()));
    }

    public static boolean isInPhoneMemory(String path) {
        // Prefix match built as a regex from the primary path; a path on the SD card is excluded
        // first.
        return path != null && !isInSDCard(path) ? Pattern.compile("^" + getPhoneMemoryPath()).matcher(path).find() : false;
    }

    public static boolean isInRoot(String path) {
        return path != null ? path.equals(ROOT) : false;
    }

    public static boolean isInSDCard(String path) {
        // With no card the pattern becomes "^null", so absolute paths do not match.
        return path != null ? Pattern.compile("^" + getSdCardPath()).matcher(path).find() : false;
    }

    /**
     * True when at least one activity resolves the intent with MATCH_DEFAULT_ONLY, that is, one
     * that can be started implicitly.
     */
    public static boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = VodApplication.getInstance().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static boolean isPhoneMemoryAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares dir, ignoring case, with primary storage when it is mounted, else with the
     * secondary card. A null dir or a null root gives false.
     */
    public static boolean isSDcardRoot(String dir) {
        final boolean isPhoneMemoryAvailable = isPhoneMemoryAvailable();
        final String sdcardRoot = isPhoneMemoryAvailable ? getPhoneMemoryPath() : getSdCardPath();
        return sdcardRoot != null && sdcardRoot.equalsIgnoreCase(dir);
    }

    public static boolean isSdCardAvailable() {
        boolean re = false;

        try {
            final String extSdStatus = SecondaryStorageReflect.getSecondaryExternalStorageState();
            // Any exception is logged and the card is reported as unavailable.
            re = (extSdStatus != null) && "mounted".equalsIgnoreCase(extSdStatus);
        } catch (Exception e) {
            NetDiskLog.e("Utility", "", e);
            NetDiskLog.w("Utility", "No ExtSdCard");
        }

        return re;
    }

    /**
     * True when the paths are equal or filePath continues parent with '/'. With parent
     * "/sdcard/a", "/sdcard/a/b" is true and "/sdcard/ab" is false. A parent ending in '/' matches
     * only itself. Both arguments must be non-null.
     */
    public static boolean isSubFile(String parent, String filePath) {
        String llegeEntityPath = filePath;
        String lpath = parent;
        boolean flg = false;
        int index1 = llegeEntityPath.indexOf(lpath);
        if (lpath.length() < llegeEntityPath.length() && index1 == 0) {
            if (('/' == llegeEntityPath.charAt(lpath.length())))
                flg = true;
        } else if (lpath.equals(llegeEntityPath))
            flg = true;
        return flg;
    }
}
