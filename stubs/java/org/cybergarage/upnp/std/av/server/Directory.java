// Stand-in for CyberLink's std.av Directory (not in upnp-stack 1.8.0): a named top-level container
// of a MediaServer's ContentDirectory, listing files.
package org.cybergarage.upnp.std.av.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class Directory {

    private final String name;
    String id = "";
    ContentDirectory contentDirectory;
    /** Files of the last updateContentList, by object id. */
    final List<String> itemIds = new ArrayList<String>();

    protected Directory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The files this directory shows now. */
    protected abstract List<File> listFiles();

    /** Re-reads the files and gives them fresh object ids. */
    public void updateContentList() {
        if (contentDirectory == null) {
            return;
        }
        for (String old : itemIds) {
            contentDirectory.unregister(old);
        }
        itemIds.clear();
        for (File f : listFiles()) {
            itemIds.add(contentDirectory.register(f, id));
        }
        contentDirectory.contentChanged();
    }
}
