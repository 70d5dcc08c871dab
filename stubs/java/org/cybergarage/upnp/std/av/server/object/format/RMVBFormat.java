// Stand-in for CyberLink's std.av RMVBFormat (not in upnp-stack 1.8.0): RealMedia video.
package org.cybergarage.upnp.std.av.server.object.format;

import org.cybergarage.upnp.std.av.server.object.Format;

public class RMVBFormat extends Format {

    public RMVBFormat() {
        super("application/vnd.rn-realmedia-vbr", "object.item.videoItem", ".rmvb", ".rm");
    }
}
