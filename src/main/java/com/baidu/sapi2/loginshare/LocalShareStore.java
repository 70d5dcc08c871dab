/*
 * Persists a JSON key-value map in the app's files directory, encrypted through
 * NativeCryptoHelper. The constructor loads it at once and moves any legacy plain-text file into
 * the encrypted one. Puts change only the in-memory object and set a dirty flag, and save writes
 * the whole map back only while that flag is set.
 */
package com.baidu.sapi2.loginshare;

import android.content.Context;

import com.baidu.sapi2.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地存储实现类
 */
public class LocalShareStore implements ShareStore {
    private Context context = null;

    private JSONObject data = null;

    /**
     * Stays null if the context gives no files directory; save then throws inside and returns
     * false.
     */
    private File file = null;

    /**
     * True while the in-memory map holds changes that save has not yet written.
     */
    private boolean dirty = false;

    LocalShareStore(Context _context) {
        context = _context;
        load();
    }

    private void load() {
        FileInputStream fis = null;
        File deprecatedFile = null; // 淘汰文件

        final File directory = context.getFilesDir();
        if (directory != null) {
            String deprecatedFilePath = directory.getAbsolutePath() + "/" + ShareConfig.getLegacyFileName(); // 此路径下文件需要被淘汰
            deprecatedFile = new File(deprecatedFilePath);

            String dataFilePath = directory.getAbsolutePath() + "/" + ShareConfig.getDataFileName();
            file = new File(dataFilePath);
        }

        // When both files exist, the current file wins and the legacy one is deleted unread.
        if (deprecatedFile != null && deprecatedFile.exists() && file != null && file.exists()) {
            deprecatedFile.delete();
        } else if (deprecatedFile != null && deprecatedFile.exists()) {
            try {
                fis = new FileInputStream(deprecatedFile);
                byte[] buffer = new byte[(int) deprecatedFile.length()];
                fis.read(buffer);
                data = new JSONObject(new String(buffer));
            } catch (Exception e) {
                data = new JSONObject();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }

            // 迁移旧文件内容，需强制写入加密文件
            dirty = true;
            // Forces a write so the migrated map lands in the encrypted file; the read below then
            // loads it back from there.
            save();

            deprecatedFile.delete();
        }

        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[(int) file.length()];
                fis.read(buffer);
                // Any failure in reading, decrypting or parsing leaves an empty map instead of
                // throwing.
                data = new JSONObject(NativeCryptoHelper.decrypt(context, new String(buffer)));
            } catch (Exception e) {
                data = new JSONObject();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            data = new JSONObject();
        }
    }

    @Override
    public JSONArray getArray(String key) {
        return data.optJSONArray(key);
    }

    @Override
    public String getString(String key) {
        // optString yields an empty string, not null, for a missing key.
        return data.optString(key);
    }

    @Override
    public void putArray(String key, JSONArray value) {

        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.w(e);
        }

        // Arrays always mark the store dirty, even when the same array is stored again.
        if (!dirty) {
            dirty = true;
        }
    }

    @Override
    public void putString(String key, String value) {
        String oldValue = getString(key);

        try {
            data.put(key, value);
        } catch (JSONException e) {
            Logger.w(e);
        }

        if (!dirty) {
            // Strings mark it dirty only on a change: storing "x" under an absent key compares
            // against "" and sets dirty, while storing the current value again leaves it clean.
            if (oldValue != null) {
                dirty = !oldValue.equals(value);
            } else {
                dirty = value == null;
            }
        }
    }

    @Override
    public boolean save() {
        if (dirty) {
            FileWriter fw = null;
            try {
                fw = new FileWriter(file);
                // A null from the encryptor makes write throw, so save returns false; on any
                // failure dirty stays set, so a later save retries.
                fw.write(NativeCryptoHelper.encrypt(context, data.toString()));
                fw.flush();
                dirty = false;
            } catch (Exception e) {
                Logger.w(e);
                return false;
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void release() {
    }
}
