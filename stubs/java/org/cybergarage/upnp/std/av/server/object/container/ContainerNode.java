// Stand-in for CyberLink's std.av ContainerNode (not in upnp-stack 1.8.0): a DIDL-Lite
// <container> and the child nodes browsed under it.
package org.cybergarage.upnp.std.av.server.object.container;

import org.cybergarage.upnp.std.av.server.object.ContentNode;
import org.cybergarage.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class ContainerNode extends ContentNode {

    private final List<ContentNode> children = new ArrayList<ContentNode>();

    public ContainerNode(Node node) {
        super(node);
    }

    /** A container known only by its id (the object a Browse was made on). */
    public ContainerNode(String id) {
        super(new Node("container"));
        node.setAttribute("id", id);
    }

    @Override
    public boolean isContainerNode() {
        return true;
    }

    public void addContentNode(ContentNode child) {
        children.add(child);
    }

    public int getNContentNodes() {
        return children.size();
    }

    public ContentNode getContentNode(int index) {
        return children.get(index);
    }

    /** childCount attribute, or the number of browsed children when absent. */
    public int getChildCount() {
        String count = node.getAttributeValue("childCount");
        try {
            return count.length() > 0 ? Integer.parseInt(count) : children.size();
        } catch (NumberFormatException e) {
            return children.size();
        }
    }

    /** 1 when the searchable attribute is "1" or "true", else 0. */
    public int getSearchable() {
        String s = node.getAttributeValue("searchable");
        return s.equals("1") || s.equalsIgnoreCase("true") ? 1 : 0;
    }
}
