/*
 * Throws RuntimeException with the given message when a check fails: a null object, a false
 * condition, or unconditionally for assertOnly. The overloads without a message delegate to the
 * two-argument forms.
 */
package com.baidu.vod.util;

/**
 * 用于验证正确性
 */
public class Assert {

    public static void assertNotNull(Object obj) {
        assertNotNull(obj, "");
    }

    public static void assertNotNull(Object obj, String msg) {
        if (obj == null) {
            throw new RuntimeException(msg);
        }
    }

    public static void assertOnly() {
        assertOnly("");
    }

    public static void assertOnly(String msg) {
        throw new RuntimeException(msg);
    }

    public static void assertTrue(boolean e) {
        assertTrue(e, "");
    }

    public static void assertTrue(boolean e, String msg) {
        if (!e) {
            throw new RuntimeException(msg);
        }
    }
}
