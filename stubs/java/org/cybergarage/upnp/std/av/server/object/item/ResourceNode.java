// Stand-in for CyberLink's std.av ResourceNode (not in upnp-stack 1.8.0): a DIDL-Lite <res>
// element; protocolInfo is "<protocol>:<network>:<contentFormat>:<additionalInfo>".
package org.cybergarage.upnp.std.av.server.object.item;

import org.cybergarage.xml.Node;

public class ResourceNode {

    private final Node node;

    public ResourceNode(Node node) {
        this.node = node;
    }

    public String getURL() {
        return node.getValue() != null ? node.getValue().trim() : "";
    }

    public String getProtocolInfo() {
        return node.getAttributeValue("protocolInfo");
    }

    private String protocolInfoField(int index) {
        String[] fields = getProtocolInfo().split(":");
        return fields.length > index ? fields[index] : "";
    }

    public String getProtocol() {
        return protocolInfoField(0);
    }

    public String getContentFormat() {
        return protocolInfoField(2);
    }

    /** Attribute value, "" when absent. */
    public String getAttributeValue(String name) {
        return node.getAttributeValue(name);
    }

    /** DLNA thumbnail profiles (JPEG_TN, PNG_TN, ...). */
    public boolean isThumbnail() {
        return getProtocolInfo().contains("_TN");
    }
}
