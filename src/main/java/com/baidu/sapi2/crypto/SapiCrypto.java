/*
 * Encrypts outgoing text under the public key of a supplied X.509 certificate and AES-decrypts
 * incoming text with a per-instance random key. The key is generated on construction and can be
 * read with getRandomKey or replaced with setRandomKey. decrypt uses that key and its reversal as
 * the IV, so the other side must hold the same key before a reply can be read.
 */
package com.baidu.sapi2.crypto;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import org.json.JSONArray;

/**
 * SAPI加解密
 *
 */
public class SapiCrypto {
    /**
     * The constructor replaces this with generateRandomString before any method can read it.
     */
    private String randomKey = "kf1t9tsczk16vc8z";

    public SapiCrypto() {
        randomKey = generateRandomString();
    }

    /**
     * Builds a new PKCS#1 v1.5 RSA cipher on each call, so callers share no cipher state.
     */
    private byte[] rsaEncrypt(Key key, byte[] plainText) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plainText);
    }

    private String generateRandomString() {
        // Draws 16 characters from 36 lowercase letters and digits with SecureRandom; being ASCII,
        // they give exactly 16 bytes, the AES-128 key size and the IV size decrypt needs.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String baseString = "abcdefghijklmnopqrstuvwxyz0123456789";
        int length = 16;
        for (int i = 0; i < length; i++) {
            sb.append(baseString.charAt(random.nextInt(baseString.length())));
        }
        return sb.toString();
    }

    public String getRandomKey() {
        return randomKey;
    }

    /**
     * @param cipherText cipherText 解密内容
     * @return 解密完成的内容(UTF-8字符串)
     * @throws Exception 解密出错时抛出异常
     */
    public String decrypt(String cipherText) throws Exception {
        // The IV is the key reversed, so both have the same length; the decoded input must be a
        // whole number of 16-byte blocks because no padding mode is set.
        byte[] plainText = AesUtils.aesDecrypt(ByteCodec.decode(cipherText), new StringBuffer(randomKey).reverse()
                .toString(), randomKey);
        return new String(plainText, "UTF-8");
    }

    /**
     * @param publicKey 公钥证书
     * @param plainText 待加密内容
     * @return 加密完成的内容
     * @throws UnsupportedEncodingException   异常
     * @throws InvalidKeyException            异常
     * @throws NoSuchAlgorithmException       异常
     * @throws BadPaddingException            异常
     * @throws IllegalBlockSizeException      异常
     * @throws NoSuchPaddingException         异常
     * @throws CertificateException           异常
     */
    @SuppressWarnings("deprecation")
    public String encrypt(String publicKey, String plainText) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, CertificateException {
        String result = null;
        if (!TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(plainText)) {
            X509Certificate cert = X509Certificate.getInstance(new ByteArrayInputStream(publicKey.getBytes()));
            PublicKey key = cert.getPublicKey();
            JSONArray array = new JSONArray();
            byte[] data = plainText.getBytes("UTF-8");
            int step = 116;
            // Splits the UTF-8 bytes into 116-byte chunks, within the PKCS#1 v1.5 limit of modulus
            // bytes minus 11 (117 for a 1024-bit key); 250 bytes gives 3 chunks of 116, 116 and
            // 18, while 232 gives 2.
            int cycleTimes = data.length % step == 0 ? (data.length / step) : (data.length / step + 1);
            for (int i = 0; i < cycleTimes; i++) {
                if (1 == cycleTimes) {
                    array.put(ByteCodec.encode(rsaEncrypt(key, data)));
                } else if (i != cycleTimes - 1) {
                    byte[] buffer = new byte[step];
                    System.arraycopy(data, i * step, buffer, 0, step);
                    array.put(ByteCodec.encode(rsaEncrypt(key, buffer)));
                } else {
                    byte[] buffer = new byte[data.length - i * step];
                    System.arraycopy(data, i * step, buffer, 0, buffer.length);
                    array.put(ByteCodec.encode(rsaEncrypt(key, buffer)));
                }
            }
            // Each encrypted chunk is encoded as one string in the JSON array, then the array text
            // is encoded again; an empty key or text skips all of this and returns null.
            result = ByteCodec.encode(array.toString().getBytes("UTF-8"));
        }
        return result;
    }

    /**
     * Replaces the key decrypt uses; it must give 16 bytes so that its reversal is a valid AES IV.
     */
    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
}
