// Stand-in for CyberLink's std.av MP4Format (not in upnp-stack 1.8.0): MP4 video.
package org.cybergarage.upnp.std.av.server.object.format;

import org.cybergarage.upnp.std.av.server.object.Format;

public class MP4Format extends Format {

    public MP4Format() {
        super("video/mp4", "object.item.videoItem", ".mp4", ".m4v");
    }
}
