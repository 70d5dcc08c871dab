/*
 * Static helpers that gzip a string or byte array, gunzip bytes back to a string, and extract
 * tar.gz or zip archives into a directory. The gzip helpers log errors and return null on null
 * input or an IOException; decompress returns null without logging. Both extractors compare each
 * entry's canonical path with the canonical destination and skip entries that resolve outside it.
 * unzipOarFile logs and stops on errors, while upZipFile throws IOException to its caller.
 */
package com.baidu.vod.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public class ZipUtils {

    /**
     * mkdir creates only the last path level, so the parent must already exist; its result is
     * ignored.
     */
    private static void createDirectory(String directory) {
        File destDir = new File(directory);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
    }

    /**
     * The File is returned even when createNewFile fails and the exception is logged, so any
     * failure shows up later when the caller opens a stream on it.
     */
    private static File createFile(String path) {
        File file = new File(path);
        try {
            file.createNewFile();
        } catch (IOException e) {
            NetDiskLog.e("ZipUtils", e.getMessage(), e);
        }

        return file;
    }

    /**
     * Compress one string to gzip
     *
     * @param text the string to be compressed
     * @return the compressed byte array
     */
    public static final byte[] compressToByte(String text) {
        byte[] returns = null;
        // Null and empty strings both give null, not an empty gzip stream.
        if (text == null || text.length() == 0) {
            return returns;
        }

        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPOutputStream zout = null;
        try {
            in = new ByteArrayInputStream(text.getBytes());
            out = new ByteArrayOutputStream();
            zout = new GZIPOutputStream(out);
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = in.read(buffer)) != -1) {
                zout.write(buffer, 0, offset);
            }
            // finish writes the gzip trailer into out; without it toByteArray would return an
            // incomplete stream.
            zout.finish();
            returns = out.toByteArray();
        } catch (IOException e) {
            NetDiskLog.e("ZipUtils", e.getMessage(), e);
        } finally {
            try {
                if (zout != null) {
                    zout.close();
                }
                if (out != null) {
                    out.close();
                }
                if (out != null) {
                    in.close();
                }
                if (zout != null) {
                    zout.close();
                }
            } catch (IOException e) {
                NetDiskLog.v("ZipUtils", e.getMessage(), e);
            }
        }
        return returns;
    }

    /**
     * Compress a byte array to gzip
     *
     * @param data data to be compressed
     * @return the compressed byte array
     */
    public static final byte[] compressToByte(byte[] data) {
        byte[] returns = null;
        // Only null gives null; an empty array is read as end of stream at once, so finish still
        // writes a header and trailer and a valid gzip of empty content is returned.
        if (data == null) {
            return returns;
        }

        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPOutputStream zout = null;
        try {
            in = new ByteArrayInputStream(data);
            out = new ByteArrayOutputStream();
            zout = new GZIPOutputStream(out);
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = in.read(buffer)) != -1) {
                zout.write(buffer, 0, offset);
            }
            zout.finish();
            returns = out.toByteArray();
        } catch (IOException e) {
            NetDiskLog.v("ZipUtils", e.getMessage(), e);
        } finally {
            try {
                if (zout != null) {
                    zout.close();
                }
                if (out != null) {
                    out.close();
                }
                if (out != null) {
                    in.close();
                }
                if (zout != null) {
                    zout.close();
                }
            } catch (IOException e) {
                NetDiskLog.v("ZipUtils", e.getMessage(), e);
            }
        }
        return returns;
    }

    /***
     * Decompress gzip-compressed byte array
     *
     * @param data the input data
     * @return old string text
     */
    public static final String decompress(byte[] data) {
        String returns = null;
        // An empty array passes this check; the GZIPInputStream constructor then throws
        // EOFException, which is caught below, so null is returned.
        if (data == null || data.length < 0) {
            return returns;
        }

        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream zin = null;
        try {
            out = new ByteArrayOutputStream();
            in = new ByteArrayInputStream(data);
            zin = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = zin.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            // Bytes are turned into text with the platform default charset, matching
            // compressToByte(String).
            returns = out.toString();
        } catch (IOException e) {
            // on failure null is returned
        } finally {
            try {
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException e) {
                // ignore
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // ignore
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return returns;
    }

    /**
     * 将 tar.gz 压缩包解压到指定目录
     */
    public static void unzipOarFile(String destinationPath, String gzFilePath) {
        // Extracts a gzip-compressed tar file; an error stops the whole extraction and is only
        // logged.
        createDirectory(destinationPath); // 创建目标文件夹

        BufferedInputStream bin = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(gzFilePath);
            GZIPInputStream gin = new GZIPInputStream(new BufferedInputStream(
                    fin));
            // Reads from the tar stream, and from bin built on it, end at the current entry's
            // data; getNextEntry moves to the next entry.
            ArchiveInputStream in = new ArchiveStreamFactory()
                    .createArchiveInputStream("tar", gin);
            bin = new BufferedInputStream(in);
            // The trailing separator makes the prefix test exact: with root "/data/x/", a path
            // "/data/x2/a" does not match even though it starts with "/data/x".
            String destRoot = new File(destinationPath).getCanonicalPath() + File.separator;
            TarArchiveEntry entry = (TarArchiveEntry) in.getNextEntry();
            while (entry != null) {
                String name = entry.getName();
                // The entry name is split on the separator and rejoined under destinationPath, so
                // "lib/a.so" becomes destinationPath + "/lib/a.so".
                String[] names = name.split(File.separator);
                String oneByOnePath = destinationPath;
                for (int i = 0; i < names.length; i++) {
                    String oneName = names[i];
                    oneByOnePath = oneByOnePath + File.separator + oneName;
                }
                // An entry such as "../a.so" resolves above the root and is skipped, not written.
                if (!new File(oneByOnePath).getCanonicalPath().startsWith(destRoot)) {
                    entry = (TarArchiveEntry) in.getNextEntry();
                    continue;
                }
                // A directory is recognised only by a trailing separator in its entry name.
                if (name.endsWith(File.separator)) { // 该文件是文件夹
                    createDirectory(oneByOnePath);
                } else {
                    // 该文件是文件
                    File oneFile = createFile(oneByOnePath); // 创建解压的文件
                    // Parent directories are not created for files, so they must come from earlier
                    // directory entries; otherwise FileOutputStream throws and the catch below
                    // ends the extraction.
                    BufferedOutputStream bout = new BufferedOutputStream(
                            new FileOutputStream(oneFile));
                    try {
                        // Copies one byte per call through the buffered streams until the entry's
                        // data returns -1.
                        int b = bin.read();
                        while (b != -1) {
                            bout.write(b);
                            b = bin.read();
                        }
                        bout.flush();
                    } finally {
                        bout.close();
                    }
                }
                entry = (TarArchiveEntry) in.getNextEntry();
            }
        } catch (FileNotFoundException e) {
            NetDiskLog.e("ZipUtils", e.getMessage(), e);
        } catch (IOException e) {
            NetDiskLog.e("ZipUtils", e.getMessage(), e);
        } catch (ArchiveException e) {
            NetDiskLog.e("ZipUtils", e.getMessage(), e);
        } finally {
            // Closing bin closes the wrapped chain down to fin; fin is closed on its own only when
            // bin was never created.
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    NetDiskLog.e("ZipUtils", e.getMessage(), e);
                }
            } else if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    NetDiskLog.e("ZipUtils", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Unlike unzipOarFile, errors here are thrown, and a bad archive fails in the ZipFile
     * constructor with ZipException.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            // Same canonical prefix rule as unzipOarFile: an entry like "../x" resolves outside
            // destRoot and is skipped.
            String destRoot = desDir.getCanonicalPath() + File.separator;
            for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String str = folderPath + File.separator + entry.getName();
                File desFile = new File(str);
                if (!desFile.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    desFile.mkdirs();
                    continue;
                }
                // Parent directories are created here because a zip need not hold directory
                // entries before its files.
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }

                    desFile.createNewFile();
                }
                InputStream in = zf.getInputStream(entry);
                try {
                    OutputStream out = new FileOutputStream(desFile);
                    try {
                        // A 1 MiB buffer; the loop stops when read returns -1 at the end of the
                        // entry.
                        byte[] buffer = new byte[1024 * 1024];
                        int realLength;
                        while ((realLength = in.read(buffer)) > 0) {
                            out.write(buffer, 0, realLength);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            // The ZipFile is closed even when copying an entry throws.
            zf.close();
        }
    }

}
