// Stand-in for CyberLink's std.av DefaultFormat (not in upnp-stack 1.8.0): any other file.
package org.cybergarage.upnp.std.av.server.object.format;

import org.cybergarage.upnp.std.av.server.object.Format;

public class DefaultFormat extends Format {

    public DefaultFormat() {
        super("application/octet-stream", "object.item");
    }
}
