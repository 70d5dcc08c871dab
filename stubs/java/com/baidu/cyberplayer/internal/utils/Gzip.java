// Stand-in for the player SDK's gzip helper (com.baidu.cyberplayer.internal.utils.Gzip), over java.util.zip.
package com.baidu.cyberplayer.internal.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class Gzip {

    /** gzip of the UTF-8 bytes of text. */
    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes("UTF-8"));
        gzip.close();
        return out.toByteArray();
    }
}
