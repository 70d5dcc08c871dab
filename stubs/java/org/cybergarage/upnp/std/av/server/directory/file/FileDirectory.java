// Stand-in for CyberLink's std.av FileDirectory (not in upnp-stack 1.8.0): shows the files under a
// local folder (all depths) as one container.
package org.cybergarage.upnp.std.av.server.directory.file;

import org.cybergarage.upnp.std.av.server.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDirectory extends Directory {

    private final String path;

    public FileDirectory(String name, String path) {
        super(name);
        this.path = path;
    }

    @Override
    protected List<File> listFiles() {
        List<File> files = new ArrayList<File>();
        collect(new File(path), files);
        return files;
    }

    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, into);
            } else if (f.isFile()) {
                into.add(f);
            }
        }
    }
}
