/*
 * Sorts File objects with directories first, then by filename using case-sensitive
 * String.compareTo.
 */
package com.baidu.vod.service;

import com.baidu.vod.io.model.File;

import java.util.Comparator;

class FileComparator implements Comparator {

    final FileSystemService service;

    FileComparator(FileSystemService fileSystemService) {
        service = fileSystemService;
    }

    public int compareFiles(File f1, File f2) {
        // For example, f1.isDir 1 and f2.isDir 0 give 1, which is negated to -1, so the directory
        // f1 comes first.
        int order = f1.isDir - f2.isDir;
        if (0 == order) {
            order = f1.filename.compareTo(f2.filename);
        } else {
            order = -order;
        }
        return order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFiles((File) lhs, (File) rhs);
    }
}
