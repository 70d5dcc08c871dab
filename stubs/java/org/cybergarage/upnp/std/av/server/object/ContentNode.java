// Stand-in for CyberLink's std.av ContentNode (not in upnp-stack 1.8.0): one DIDL-Lite
// <container> or <item> element of a ContentDirectory Browse result.
package org.cybergarage.upnp.std.av.server.object;

import org.cybergarage.xml.Node;

public abstract class ContentNode {

    protected final Node node;

    protected ContentNode(Node node) {
        this.node = node;
    }

    /** First child named name, with or without a namespace prefix (e.g. "title" finds dc:title). */
    public static Node child(Node parent, String name) {
        for (int i = 0; i < parent.getNNodes(); i++) {
            Node n = parent.getNode(i);
            if (n.getName().equals(name) || n.getName().endsWith(":" + name)) {
                return n;
            }
        }
        return null;
    }

    protected String childValue(String name) {
        Node n = child(node, name);
        return n != null && n.getValue() != null ? n.getValue() : "";
    }

    public String getID() {
        return node.getAttributeValue("id");
    }

    public String getParentID() {
        return node.getAttributeValue("parentID");
    }

    public String getTitle() {
        return childValue("title");
    }

    public boolean isContainerNode() {
        return false;
    }

    public boolean isItemNode() {
        return false;
    }
}
