/*
 * Encrypts and decrypts strings with AES, deriving both the key and the IV from the MD5 hex digest
 * of a trimmed key string and taking the cipher transformation from a native call. encrypt
 * zero-pads the UTF-8 plaintext to a 16-byte multiple, encrypts it and passes the result through
 * ByteCodec.encode. decrypt reverses this with ByteCodec.decode and strips trailing zero bytes.
 * The Context variants fetch the key from KeyUtil and delegate. Both directions return null when
 * any step throws.
 */
package com.baidu.sapi2.account;

import android.content.Context;

import com.baidu.sapi2.CppUtils;
import com.baidu.sapi2.utils.ByteCodec;
import com.baidu.sapi2.utils.KeyUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AccountCrypto {

    private static final String MD5_ALGORITHM = "MD5";

    private static final String AES_ALGORITHM = "AES";

    private static final String CHARSET_UTF8 = "UTF-8";

    // 默认向量长度
    private static final int BLOCK_SIZE = 16;

    // 默认key长度
    private static final int KEY_SIZE = 16;

    /**
     * Uses the key KeyUtil gives for this context and returns a copy of the string encrypt
     * produces.
     */
    public static String encryptWithContext(Context context, String content) {
        return new String(encrypt(content, KeyUtil.getKey(context)));
    }

    public static String encrypt(String encryptString, String encryptKey) {
        String encryptedData = null;
        try {
            // The trimmed key becomes a 32-char lowercase hex MD5. Its first 16 chars become the
            // key bytes (16 bytes, so AES-128), and the same 16 chars reversed become the IV: a
            // prefix "0123456789abcdef" gives the IV "fedcba9876543210".
            String md5 = toHex(md5(encryptKey.trim()));
            encryptKey = md5.substring(0, KEY_SIZE);
            String iv = new StringBuffer(md5.substring(0, BLOCK_SIZE)).reverse().toString();
            // Cipher加密
            Cipher cipher = Cipher.getInstance(CppUtils.nativeGetDeviceAESMode());
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(encryptKey.getBytes(CHARSET_UTF8), AES_ALGORITHM),
                    new IvParameterSpec(iv.getBytes(CHARSET_UTF8)));

            // Zero padding is applied here so the cipher always receives whole 16-byte blocks;
            // decrypt removes it by dropping trailing zeros.
            byte[] encryptedBytes = cipher.doFinal(padToBlockSize(encryptString.getBytes(CHARSET_UTF8)));

            byte[] encodedData = ByteCodec.encode(encryptedBytes, CHARSET_UTF8);
            encryptedData = new String(encodedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    public static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < buf.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte gives exactly two: 0x0a gives 266, then "10a", then "0a"; -1 gives 511, then
            // "1ff", then "ff".
            result.append(Integer.toString((buf[i] & 0xff) + 0x100, 16).substring(1));
        }
        return result.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset. If MD5 is unavailable it returns
     * null, which makes toHex throw inside the caller's try, so the caller returns null.
     */
    private static byte[] md5(String source) {
        MessageDigest digest;
        byte[] md5 = null;
        try {
            digest = MessageDigest.getInstance(MD5_ALGORITHM);
            digest.update(source.getBytes());
            md5 = digest.digest();
        } catch (NoSuchAlgorithmException ex) {
        }
        return md5;
    }

    public static String decryptWithContext(Context context, String decryptString) {
        return decrypt(decryptString, KeyUtil.getKey(context));
    }

    public static String decrypt(String decryptString, String decryptKey) {
        String decrypted = null;
        try {
            byte[] data = decryptString.getBytes(CHARSET_UTF8);
            byte[] decodedData = ByteCodec.decode(data);

            // Same derivation as in encrypt, so one key string yields the same key and IV in both
            // directions.
            String md5 = toHex(md5(decryptKey.trim()));
            decryptKey = md5.substring(0, KEY_SIZE);
            String iv = new StringBuffer(md5.substring(0, BLOCK_SIZE)).reverse().toString();

            // Cipher解密
            Cipher cipher = Cipher.getInstance(CppUtils.nativeGetDeviceAESMode());
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(decryptKey.getBytes(CHARSET_UTF8), AES_ALGORITHM),
                    new IvParameterSpec(iv.getBytes(CHARSET_UTF8)));

            // Ciphertext made by encrypt is already block-aligned, so the padding step normally
            // leaves it unchanged.
            byte[] decryptedBytes = cipher.doFinal(padToBlockSize(decodedData));
            // Zero bytes added as padding on encryption are stripped here.
            int length = decryptedBytes.length;
            // Padding and data can't be told apart here, so a plaintext that itself ended in zero
            // bytes loses them too.
            while (length > 0 && decryptedBytes[length - 1] == 0) {
                length--;
            }
            decrypted = new String(decryptedBytes, 0, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }

    // 补齐byte数组长度为16的倍数，不足部分补0
    private static byte[] padToBlockSize(byte[] bytes) {
        // A length of 20 becomes (20/16+1)*16 = 32. A length that is already a multiple, including
        // 0, returns the same array unchanged.
        if (bytes.length % BLOCK_SIZE != 0) {
            byte[] block = new byte[(bytes.length / BLOCK_SIZE + 1) * BLOCK_SIZE];
            for (int count = 0; count < bytes.length; count++) {
                block[count] = bytes[count];
            }
            for (int i = bytes.length; i < block.length; i++) {
                block[i] = (byte) 0;
            }
            bytes = block;
        }
        return bytes;
    }

}
