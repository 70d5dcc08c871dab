/*
 * Keeps one encrypted string in an app-private file behind a single process-wide instance. write
 * encrypts through NativeCrypto and overwrites the file, read loads the whole file and decrypts
 * it, and clear deletes it. Failures in the crypto wrappers or in file I/O are caught and become
 * null or false results rather than exceptions.
 */
package com.baidu.sapi2.account;

import android.content.Context;

import com.baidu.sapi2.log.Logger;
import com.baidu.sapi2.share.NativeCrypto;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AccountStorage {

    private static final String STORAGE_FILE_NAME = "Baidu_Storage_ACS";

    private Context context = null;

    private static volatile AccountStorage instance = null;

    private AccountStorage(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds one instance. The context of the first
     * caller is kept, and later contexts are ignored.
     */
    public static AccountStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStorage.class) {
                if (instance == null) {
                    instance = new AccountStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any Throwable from NativeCrypto, Errors included, yields null.
     */
    private String encrypt(Context context, String src) {
        String dst = null;
        try {
            dst = NativeCrypto.encrypt(context, src);
        } catch (Throwable e) {
        }
        return dst;
    }

    private String decrypt(Context context, String src) {
        String dst = null;
        try {
            dst = NativeCrypto.decrypt(context, src);
        } catch (Throwable e) {
        }
        return dst;
    }

    public String read() {
        String data = null;
        byte[] buffer = new byte[2048];
        int nbyte = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        FileInputStream fileInput = null;
        try {
            fileInput = context.openFileInput(STORAGE_FILE_NAME);
            if (fileInput == null) {
                bout.flush();
                bout.close();
            } else {
                // nbyte starts at 0, so the first pass writes nothing. Each later pass writes the
                // chunk just read, until read returns -1 at end of file.
                while ((nbyte != -1)) {
                    bout.write(buffer, 0, nbyte);
                    nbyte = fileInput.read(buffer);
                }
                fileInput.close();
                // The bytes become a String in the platform default charset before decrypting; a
                // failed decrypt makes read return null.
                data = decrypt(context, new String(bout.toByteArray()));
            }
        } catch (Exception e) {
            // A missing file makes openFileInput throw, so read returns null. The cleanup then
            // fails on the null stream and is only logged.
            Logger.w(e);
            try {
                bout.flush();
                bout.close();
                fileInput.close();
            } catch (Exception e1) {
                Logger.w(e1);
            }
        }
        return data;
    }

    public boolean write(String data) {
        boolean result = false;
        // If encryption fails, data becomes null, so getBytes throws inside the try and write
        // returns false.
        data = encrypt(context, data);
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any previous contents of the file.
            fos = context.openFileOutput(STORAGE_FILE_NAME, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            Logger.w(e);
            try {
                fos.flush();
                fos.close();
            } catch (Exception e1) {
                Logger.w(e1);
            }
        }
        return result;
    }

    public boolean clear() {
        boolean result = false;
        if (context == null) {
            result = false;
        } else {
            // The result of deleteFile is ignored, so true is returned even when no file existed.
            context.deleteFile(STORAGE_FILE_NAME);
            result = true;
        }
        return result;
    }

}
