// Stand-in for CyberLink's std.av ItemNode (not in upnp-stack 1.8.0): a DIDL-Lite <item>
// with its <res> resources.
package org.cybergarage.upnp.std.av.server.object.item;

import org.cybergarage.upnp.std.av.server.object.ContentNode;
import org.cybergarage.xml.Node;

import java.util.ArrayList;
import java.util.List;

public class ItemNode extends ContentNode {

    private final List<ResourceNode> resources = new ArrayList<ResourceNode>();

    public ItemNode(Node node) {
        super(node);
        for (int i = 0; i < node.getNNodes(); i++) {
            Node n = node.getNode(i);
            if (n.getName().equals("res") || n.getName().endsWith(":res")) {
                resources.add(new ResourceNode(n));
            }
        }
    }

    @Override
    public boolean isItemNode() {
        return true;
    }

    public String getDate() {
        return childValue("date");
    }

    /** upnp:storageUsed in bytes, -1 when absent. */
    public long getStorageUsed() {
        try {
            return Long.parseLong(childValue("storageUsed").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public List<ResourceNode> getResourceNodeList() {
        return resources;
    }

    public ResourceNode getResourceNode(int index) {
        return resources.get(index);
    }

    /** URL of the first resource, "" when there is none. */
    public String getResource() {
        return resources.isEmpty() ? "" : resources.get(0).getURL();
    }

    public String getProtocolInfo() {
        return resources.isEmpty() ? "" : resources.get(0).getProtocolInfo();
    }

    public String getMimeType() {
        return resources.isEmpty() ? "" : resources.get(0).getContentFormat();
    }

    /** First thumbnail resource, or null. */
    public ResourceNode getThumbnailResource() {
        for (ResourceNode res : resources) {
            if (res.isThumbnail()) {
                return res;
            }
        }
        return null;
    }
}
