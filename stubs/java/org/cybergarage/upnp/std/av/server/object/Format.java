// Stand-in for CyberLink's std.av format plug-in type (not in upnp-stack 1.8.0): tells a file's
// MIME type and UPnP class from its name suffix.
package org.cybergarage.upnp.std.av.server.object;

import java.io.File;
import java.util.Locale;

public abstract class Format {

    private final String mimeType;
    private final String upnpClass;
    private final String[] suffixes;

    protected Format(String mimeType, String upnpClass, String... suffixes) {
        this.mimeType = mimeType;
        this.upnpClass = upnpClass;
        this.suffixes = suffixes;
    }

    /** True when the file name ends with one of the suffixes (any file when there are none). */
    public boolean matches(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return suffixes.length == 0;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUPnPClass() {
        return upnpClass;
    }
}
