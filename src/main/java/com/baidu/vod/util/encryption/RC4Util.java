package com.baidu.vod.util.encryption;

import java.nio.charset.Charset;

/**
 * RC4 stream cipher with the app's statistics key (property vod.statistics.rc4key).
 */
public final class RC4Util {
    private static final String KEY = System.getProperty("vod.statistics.rc4key", "YOUR_RC4_KEY");

    private RC4Util() {
    }

    /** Encrypts (or, applied again, decrypts) the text's UTF-8 bytes. */
    public static byte[] makeRc4(String text) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        byte[] key = KEY.getBytes(Charset.forName("UTF-8"));
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
