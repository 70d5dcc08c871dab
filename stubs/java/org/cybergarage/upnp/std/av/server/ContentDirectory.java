// Stand-in for CyberLink's std.av ContentDirectory (not in upnp-stack 1.8.0): the object tree of a
// MediaServer. Root "0" holds one container per Directory plus single files; items are served at
// <base>/content/<id>. Answers Browse with DIDL-Lite.
package org.cybergarage.upnp.std.av.server;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.std.av.server.object.Format;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentDirectory {

    private static final int NO_SUCH_OBJECT = 701;

    private final List<Format> formats = new ArrayList<Format>();
    private final List<Directory> directories = new ArrayList<Directory>();
    private final List<String> rootItems = new ArrayList<String>();
    private final Map<String, File> files = new HashMap<String, File>();
    private final Map<String, String> parents = new HashMap<String, String>();
    private int nextId = 1;
    private int systemUpdateId = 0;

    public void addPlugIn(Format format) {
        formats.add(format);
    }

    synchronized void addDirectory(Directory dir) {
        dir.id = String.valueOf(nextId++);
        dir.contentDirectory = this;
        directories.add(dir);
        dir.updateContentList();
    }

    synchronized String register(File file, String parentId) {
        String id = String.valueOf(nextId++);
        files.put(id, file);
        parents.put(id, parentId);
        return id;
    }

    synchronized void unregister(String id) {
        files.remove(id);
        parents.remove(id);
    }

    synchronized String addFile(File file) {
        String id = register(file, "0");
        rootItems.add(id);
        contentChanged();
        return id;
    }

    synchronized void contentChanged() {
        systemUpdateId++;
    }

    synchronized File getFile(String id) {
        return files.get(id);
    }

    synchronized int getSystemUpdateID() {
        return systemUpdateId;
    }

    private Format formatOf(File file) {
        for (Format format : formats) {
            if (format.matches(file)) {
                return format;
            }
        }
        return null;
    }

    synchronized String getMimeType(File file) {
        Format format = formatOf(file);
        return format != null ? format.getMimeType() : "application/octet-stream";
    }

    /** Protocols of the plugged-in formats, comma separated. */
    synchronized String getProtocolInfos() {
        StringBuilder sb = new StringBuilder();
        for (Format format : formats) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append("http-get:*:").append(format.getMimeType()).append(":*");
        }
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String container(String id, String parentId, String title, int childCount) {
        return "<container id=\"" + id + "\" parentID=\"" + parentId + "\" childCount=\"" + childCount
                + "\" restricted=\"1\" searchable=\"0\"><dc:title>" + escape(title)
                + "</dc:title><upnp:class>object.container.storageFolder</upnp:class></container>";
    }

    private String item(String id, String baseUrl) {
        File file = files.get(id);
        Format format = formatOf(file);
        String mime = getMimeType(file);
        String upnpClass = format != null ? format.getUPnPClass() : "object.item";
        return "<item id=\"" + id + "\" parentID=\"" + parents.get(id) + "\" restricted=\"1\"><dc:title>"
                + escape(file.getName()) + "</dc:title><upnp:class>" + upnpClass
                + "</upnp:class><upnp:storageUsed>" + file.length() + "</upnp:storageUsed>"
                + "<res protocolInfo=\"http-get:*:" + mime + ":*\" size=\"" + file.length() + "\">"
                + escape(baseUrl + "/content/" + id) + "</res></item>";
    }

    /** Fills the Browse output arguments; false (UPnP 701) for an unknown object. */
    synchronized boolean browse(Action action, String baseUrl) {
        // This stub never reads the Filter and SortCriteria arguments, so entries come in the
        // order directories and files were added, unlike CyberLink's ContentDirectory, which sorts
        // the children by SortCriteria.
        String objectId = action.getArgumentValue("ObjectID");
        boolean metadata = "BrowseMetadata".equals(action.getArgumentValue("BrowseFlag"));
        List<String> entries = new ArrayList<String>();
        Directory dir = null;
        for (Directory d : directories) {
            if (d.id.equals(objectId)) {
                dir = d;
            }
        }
        if ("0".equals(objectId)) {
            if (metadata) {
                entries.add(container("0", "-1", "root", directories.size() + rootItems.size()));
            } else {
                for (Directory d : directories) {
                    entries.add(container(d.id, "0", d.getName(), d.itemIds.size()));
                }
                for (String id : rootItems) {
                    entries.add(item(id, baseUrl));
                }
            }
        } else if (dir != null) {
            if (metadata) {
                entries.add(container(dir.id, "0", dir.getName(), dir.itemIds.size()));
            } else {
                for (String id : dir.itemIds) {
                    entries.add(item(id, baseUrl));
                }
            }
        } else if (metadata && files.containsKey(objectId)) {
            entries.add(item(objectId, baseUrl));
        } else {
            action.setStatus(NO_SUCH_OBJECT, "No such object");
            return false;
        }
        int start = Math.max(0, action.getArgumentIntegerValue("StartingIndex"));
        int count = action.getArgumentIntegerValue("RequestedCount");
        int end = count > 0 ? Math.min(entries.size(), start + count) : entries.size();
        StringBuilder didl = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (int i = start; i < end; i++) {
            didl.append(entries.get(i));
        }
        didl.append("</DIDL-Lite>");
        action.setArgumentValue("Result", didl.toString());
        action.setArgumentValue("NumberReturned", Math.max(0, end - start));
        action.setArgumentValue("TotalMatches", entries.size());
        action.setArgumentValue("UpdateID", systemUpdateId);
        return true;
    }
}
