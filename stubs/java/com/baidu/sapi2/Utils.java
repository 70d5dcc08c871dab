// Stand-in for the sign-in service's client SDK: input checks and helpers the screens use.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    public static boolean isValid(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean isValidEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isValidPassword(String s) {
        return s != null && s.length() >= 6 && s.length() <= 14;
    }

    /** The SMS codes SapiHelper sends are 6 digits. */
    public static boolean isValidSmsCode(String s) {
        return s != null && s.matches("\\d{6}");
    }

    public static boolean isValidUsername(String s) {
        return isValid(s) && s.length() <= 14 && !s.contains("@") && !s.matches(".*\\s.*");
    }

    /** Opens a sign-in service web page in the browser. */
    public static void startWap(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String md5Encode(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
