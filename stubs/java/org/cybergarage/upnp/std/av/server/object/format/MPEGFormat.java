// Stand-in for CyberLink's std.av MPEGFormat (not in upnp-stack 1.8.0): MPEG video.
package org.cybergarage.upnp.std.av.server.object.format;

import org.cybergarage.upnp.std.av.server.object.Format;

public class MPEGFormat extends Format {

    public MPEGFormat() {
        super("video/mpeg", "object.item.videoItem", ".mpg", ".mpeg");
    }
}
