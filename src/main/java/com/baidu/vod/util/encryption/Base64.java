package com.baidu.vod.util.encryption;

import java.nio.charset.Charset;

/**
 * Standard Base64 of a string's UTF-8 bytes.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("UTF-8")));
    }
}
