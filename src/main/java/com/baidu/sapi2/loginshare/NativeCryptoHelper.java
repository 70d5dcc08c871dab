/*
 * Wraps NativeCrypto encryption and decryption, catching every Throwable, errors included, and
 * returning null instead; callers such as LocalShareStore must treat null as failure.
 */
package com.baidu.sapi2.loginshare;

import android.content.Context;

import com.baidu.sapi2.share.NativeCrypto;

/**
 * 原生加解密工具类
 */
public class NativeCryptoHelper {

    static String encrypt(Context _context, String _data) {
        String result = null;

        try {
            result = NativeCrypto.encrypt(_context, _data);
        } catch (Throwable ex) {
        }

        return result;
    }

    static String decrypt(Context _context, String _data) {
        String result = null;

        try {
            result = NativeCrypto.decrypt(_context, _data);
        } catch (Throwable ex) {
        }

        return result;
    }
}
