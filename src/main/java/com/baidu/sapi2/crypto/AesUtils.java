/*
 * Encrypts text with AES in CBC mode with the cipher's own padding turned off, adding spaces so
 * the input fills whole 16-byte blocks, and decrypts raw bytes in the same mode. Both methods
 * encode the IV string as UTF-8 and the key string in the platform charset. The key must therefore
 * give 16, 24 or 32 bytes and the IV 16 bytes, or cipher init throws.
 */
package com.baidu.sapi2.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final String CHARSET = "UTF-8";

    /**
     * Writes two lowercase hex digits per byte, with a leading zero below 16, so {0x0A, 0xFF}
     * gives "0aff"; null in gives null out.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            String ret = "";
            for (int i = 0, len = bytes.length; i < len; i++) {
                if ((bytes[i] & 0xFF) < 16) {
                    ret += "0" + Integer.toHexString(bytes[i] & 0xFF);
                } else {
                    ret += Integer.toHexString(bytes[i] & 0xFF);
                }
            }
            return ret;
        }
    }

    @SuppressWarnings("unused")
    private static byte[] hexToBytes(String hex) {
        // Reads the string two characters at a time and ignores a trailing odd character, so "0a1"
        // gives the single byte 0x0A; a non-hex pair throws NumberFormatException.
        if (hex == null || hex.length() < 2) {
            return null;
        } else {
            int count = hex.length() / 2;
            byte[] bytes = new byte[count];
            for (int n = 0; n < count; n++) {
                String item = hex.substring(n * 2, n * 2 + 2);
                bytes[n] = (byte) Integer.parseInt(item, 16);
            }
            return bytes;
        }
    }

    public static byte[] aesEncrypt(String content, String ivStr, String key) throws Exception {
        if (null == content || content.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] encrypted = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivStr.getBytes(CHARSET));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            encrypted = cipher.doFinal(padToBlockSize(content).getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Only missing algorithm or padding support is caught and yields null; key, IV and
        // block-size errors reach the caller.
        return encrypted;
    }

    public static byte[] aesDecrypt(byte[] data, String ivStr, String key) throws Exception {
        if (null == data || data.length == 0) {
            throw new Exception("Empty string");
        }

        byte[] decrypted = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivStr.getBytes(CHARSET));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            decrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    private static String padToBlockSize(String plainText) {
        // Always adds 1 to 16 spaces, and a full block when the length is already a multiple: 20
        // bytes gets 12 spaces, and 32 bytes gets 16.
        int padLen = 16 - plainText.getBytes().length % 16;
        for (int i = 0; i < padLen; i++) {
            plainText += " ";
        }
        return plainText;
    }
}
