/*
 * Holds push key and event-name constants plus two helpers. getMetaValue reads a string from this
 * app's manifest meta-data and logs it under its key. It returns null when the context or key is
 * null, the package is not found, there is no meta-data bundle, or the key is absent.
 * writeFileSdcard appends the string, encoded with the platform default charset, to the named
 * file. Errors there are printed, never thrown.
 */
package com.baidu.blink.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.vod.util.NetDiskLog;

import java.io.FileOutputStream;

public class PushUtils {
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
    public static final String ROUTER_API_ID = "YOUR_ROUTER_API_ID";
    public static final String ROUTER_API_KEY = "YOUR_ROUTER_API_KEY";
    public static final String BLINK_PUSH_TRY_CONNECT = "blink_push_try_connect";
    public static final String BLINK_PUSH_RESPONSE_DOWNLOAD_LIST = "blink_push_response_download_list";
    public static final String BLINK_PUSH_RESPONSE_VIDEO_LIST = "blink_push_response_video_list";
    public static final String BLINK_PUSH_RESPONSE_COMMAND_ACCEPT = "blink_push_response_command_accept";
    public static final String BLINK_PUSH_RESPONSE_COMMAND_UNMOUNT_DISK = "blink_push_response_command_unmount_disk";
    public static final String BLINK_PUSH_RESPONSE_COMMAND_GET_PARTITION_INFO = "blink_push_response_command_router_status";
    public static final String BLINK_PUSH_RESPONSE_COMMAND_ROUTER_STATUS = "blink_push_response_command_router_status";
    
    public static String getMetaValue(Context context, String metaKey) { 
        Bundle metaData = null; 
        String apiKey = null; 
        if (context == null || metaKey == null) { 
            return null; 
        } 
        try { 
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo( 
                    context.getPackageName(), PackageManager.GET_META_DATA); 
            if (null != ai) { 
                metaData = ai.metaData; 
            } 
            if (null != metaData) { 
                apiKey = metaData.getString(metaKey); 
            } 
        } catch (PackageManager.NameNotFoundException e) {
            
        } 
        // Concatenating with "" turns a null result into the text "null", so the log call always
        // gets a string.
        NetDiskLog.e(metaKey, apiKey + "");
        return apiKey; 
    } 
    
    public static void writeFileSdcard(String fileName, String str) {
        FileOutputStream fout = null;
        try {
            // true opens the file in append mode, creating it if absent, so repeated calls add to
            // the end instead of overwriting.
            fout = new FileOutputStream(fileName, true);
            byte[] bytes = str.getBytes();  
            fout.write(bytes);  
            fout.close();
        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
