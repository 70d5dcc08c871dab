/*
 * Finds a MIME type for a file name. It first asks the platform MimeTypeMap with the extension
 * lowercased and without its dot, then falls back to a custom table. Null means neither source
 * knows the extension.
 */
package com.baidu.vod.pickfile;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储MimeType
 */
public class MimeTypes {
    
    /**
     * Looked up with the lowercased, dotted extension, so keys must be put in that form, such as
     * ".rmvb".
     */
    private Map<String, String> customMimeTypes = new HashMap<String, String>();
    
    public String getMimeType(String fileName) {
        String mineType = null;        
        // fileName must be non-null, since getExtension returns null for null.
        String ext = FileUtility.getExtension(fileName).toLowerCase();
        if (ext.length() > 0) {
            MimeTypeMap mtm = MimeTypeMap.getSingleton();
            mineType = mtm.getMimeTypeFromExtension(ext.substring(1).toLowerCase());
            if (mineType != null) {
               return mineType;
            }
        }
        mineType = customMimeTypes.get(ext);
        return mineType;
    }
    
    public void put(String ext, String type) {
        // Only the type is lowercased; the key is stored as given.
        type = type.toLowerCase();
        customMimeTypes.put(ext, type);
    }
}
