// Stand-in for CyberLink's std.av JPEGFormat (not in upnp-stack 1.8.0): JPEG image.
package org.cybergarage.upnp.std.av.server.object.format;

import org.cybergarage.upnp.std.av.server.object.Format;

public class JPEGFormat extends Format {

    public JPEGFormat() {
        super("image/jpeg", "object.item.imageItem.photo", ".jpg", ".jpeg");
    }
}
