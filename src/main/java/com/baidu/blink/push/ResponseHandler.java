/*
 * Decodes the JSON body of a push message into a Response and turns its code into a broadcast
 * limited to one package, or, for partition info, into an update of the cached disk state. The
 * body is parsed once with Gson, and a parse failure or a null result ends handling with no
 * broadcast. Command acknowledgements share one accept action that carries the code. List results
 * carry a DownloadInfo array parsed from the response description, and the pending list codes
 * reuse the same actions with an append flag. Every broadcast carries the sender's device id, and
 * most also carry its user id.
 */
package com.baidu.blink.push;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.blink.push.info.DownloadInfo;
import com.baidu.blink.push.info.PushMessage;
import com.baidu.blink.push.info.Response;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.router.model.DiskInfo;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

import java.lang.reflect.Field;

/**
 * parse and handle incoming response
 *
 */
public class ResponseHandler {
	private final static String TAG = ResponseHandler.class.getName();
    /**
     * This is the only entry point; codes not listed in the switch, including 5, are ignored.
     */
    public static void handle(PushMessage pushMsg) {
		Response response = null;
		try {
			String body = pushMsg.getBody();
			Gson gson = new Gson();
			// Gson returns null for an empty body, which the check below catches, and it throws on
			// malformed JSON, which is logged here.
			response = gson.fromJson(body, Response.class);
		} catch (Exception e) {
			NetDiskLog.e(TAG, "parse response error : " + e.getMessage());
			return;
		}
		if (response == null) {
			return;
		}
		Intent intent;
		int code = response.getCode();
		// Codes 1 to 4 and 8 each send the same accept action with responsecode equal to the
		// case's code; for example, a response code of 3 yields responsecode 3.
		switch (code) {
		case Response.RESPONSE_CMD_START_DOWNLOAD:
			NetDiskLog.e("reponse","accept:1");
			intent = new Intent("blink_push_response_command_accept");
			// setPackage limits delivery to receivers in that package.
			intent.setPackage("com.baidu.vod");
			intent.putExtra("responsecode", 1);
            intent.putExtra("deviceId",pushMsg.getDeviceId());
            intent.putExtra("userId",pushMsg.getUserId());
			VodApplication.getInstance().sendBroadcast(intent);
			break;
		case Response.RESPONSE_CMD_PAUSE_DOWNLOAD:
			NetDiskLog.e("reponse","accept:2");
			intent = new Intent("blink_push_response_command_accept");
			intent.setPackage("com.baidu.vod");
			intent.putExtra("responsecode", 2);
            intent.putExtra("deviceId", pushMsg.getDeviceId());
            intent.putExtra("userId", pushMsg.getUserId());
			VodApplication.getInstance().sendBroadcast(intent);
			break;
		case Response.RESPONSE_CMD_ADD_DOWNLOAD:
			NetDiskLog.e("reponse","accept:3");
			intent = new Intent("blink_push_response_command_accept");
			intent.setPackage("com.baidu.vod");
			intent.putExtra("responsecode", 3);
            intent.putExtra("deviceId",pushMsg.getDeviceId());
            intent.putExtra("userId",pushMsg.getUserId());
			VodApplication.getInstance().sendBroadcast(intent);
			break;
		case Response.RESPONSE_CMD_REMOVE_DOWNLOADING:
			NetDiskLog.e("reponse","accept:4");
			intent = new Intent("blink_push_response_command_accept");
			intent.setPackage("com.baidu.vod");
			intent.putExtra("responsecode", 4);
            intent.putExtra("deviceId", pushMsg.getDeviceId());
            intent.putExtra("userId", pushMsg.getUserId());
			VodApplication.getInstance().sendBroadcast(intent);
			break;
            case Response.RESPONSE_CMD_REMOVE_DOWNLOADED:
                NetDiskLog.e("reponse","accept:8");
                intent = new Intent("blink_push_response_command_accept");
                intent.setPackage("com.baidu.vod");
                intent.putExtra("responsecode", 8);
                intent.putExtra("deviceId",pushMsg.getDeviceId());
                intent.putExtra("userId",pushMsg.getUserId());
                VodApplication.getInstance().sendBroadcast(intent);
                break;
            case Response.RESPONSE_CMD_GET_DOWNLOAD_LIST:
			NetDiskLog.e("reponse","parse download list");
            // Malformed description JSON is logged and the list response is dropped.
            DownloadInfo[] downloadingFileList;
            try {
                // A null description makes Gson return null, so a null array is broadcast.
                downloadingFileList = new Gson().fromJson(response.getDescription(), DownloadInfo[].class);
            } catch (Exception e) {
                NetDiskLog.e(TAG, "parse download list error : " + e.getMessage());
                // This break leaves the whole switch, so nothing is broadcast for this response.
                break;
            }
            intent = new Intent("blink_push_response_download_list");
            intent.putExtra("data", downloadingFileList);
            String deviceId = pushMsg.getDeviceId();
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("userId",pushMsg.getUserId());
            intent.setPackage("com.baidu.vod");
            VodApplication.getInstance().sendBroadcast(intent);
            break;
        case Response.RESPONSE_CMD_GET_ALL_VIDEOS:
			NetDiskLog.e("reponse","parse video list");
            DownloadInfo[] downloadedFileList;
            try {
                downloadedFileList = new Gson().fromJson(response.getDescription(), DownloadInfo[].class);
            } catch (Exception e) {
                NetDiskLog.e(TAG, "parse video list error : " + e.getMessage());
                break;
            }
            intent = new Intent("blink_push_response_video_list");
            intent.putExtra("data", downloadedFileList);
            String devId = pushMsg.getDeviceId();
            intent.putExtra("deviceId", devId);
            intent.putExtra("userId", pushMsg.getUserId());
            intent.setPackage("com.baidu.vod");
            VodApplication.getInstance().sendBroadcast(intent);
            break;
            // Code 11 is acknowledged like the commands above but carries no userId extra.
            case Response.RESPONSE_CMD_UNMOUNT_DISK:
                intent = new Intent("blink_push_response_command_accept");
                intent.setPackage("com.baidu.vod");
                intent.putExtra("responsecode", 11);
                intent.putExtra("deviceId",pushMsg.getDeviceId());
                VodApplication.getInstance().sendBroadcast(intent);

                NetDiskLog.e("reponse","unmount disk");
                break;
            case Response.RESPONSE_CMD_GET_PARTITION_INFO:
                // This case updates the device's cached WifiDiskInfo in place and sends no
                // broadcast; an unknown device or an empty description leaves the cache untouched.
                WifiDiskInfo wifiDiskInfo = WifiDiskManager.getInstance().getDiskInfo(pushMsg.getDeviceId());
                if (wifiDiskInfo != null){
                    String desc = response.getDescription();
                    NetDiskLog.d(TAG, "desc: " + desc);

                    if (!TextUtils.isEmpty(desc)){
                        // This parse is not inside a try, so malformed JSON throws out of handle.
                        DiskInfo diskInfo = new Gson().fromJson(desc, DiskInfo.class);
                        wifiDiskInfo.set(pushMsg.getDeviceId(), diskInfo);

                        String text = "";
                        String field = DiskInfo.class.getName() + ", field name: ";

                        // getFields returns only public fields, inherited ones included, so the
                        // log lists DiskInfo's public members.
                        Field[] diskInfoFields = DiskInfo.class.getFields();
                        for (Field f : diskInfoFields) {
                            text += f + " ";
                        }
                        NetDiskLog.d(TAG, text);

                        NetDiskLog.d(TAG, "totalSize = " + diskInfo.getTotalSize() + ", usedSize = " + diskInfo.getUsedSize() + ", info = " + diskInfo);
                    }

                }

                NetDiskLog.e("reponse","get partition info message");
                break;
            case Response.RESPONSE_CMD_HEART_BEATING:
                intent = new Intent("blink_push_response_command_router_status");
                // Here the device id travels under "data", not under "deviceId".
                intent.putExtra("data", pushMsg.getDeviceId());
                intent.setPackage("com.baidu.vod");
                VodApplication.getInstance().sendBroadcast(intent);
                NetDiskLog.e("reponse","get router status message");
                break;
            // Code 106 is 100 plus the list code 6; receivers get the same action as case 6 with
            // append set to true.
            case Response.RESPONSE_CMD_GET_DOWNLOAD_LIST_PENDING:
                NetDiskLog.e("reponse","parse download list pending");
                try {
                    // This reuses downloadingFileList and deviceId declared under case 6, since
                    // all cases share one scope; those declarations must stay, and each variable
                    // is assigned here before use.
                    downloadingFileList = new Gson().fromJson(response.getDescription(), DownloadInfo[].class);
                } catch (Exception e) {
                    NetDiskLog.e(TAG, "parse download list error : " + e.getMessage());
                    break;
                }
                intent = new Intent("blink_push_response_download_list");
                intent.putExtra("data", downloadingFileList);
                intent.putExtra("append", true);
                deviceId = pushMsg.getDeviceId();
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("userId", pushMsg.getUserId());
                intent.setPackage("com.baidu.vod");
                VodApplication.getInstance().sendBroadcast(intent);
                break;
            // Code 107 mirrors 7 the same way, reusing downloadedFileList and devId from case 7
            // with append set to true.
            case Response.RESPONSE_CMD_GET_ALL_VIDEOS_PENDING:
                NetDiskLog.e("reponse","parse video list pending");
                try {
                    downloadedFileList = new Gson().fromJson(response.getDescription(), DownloadInfo[].class);
                } catch (Exception e) {
                    NetDiskLog.e(TAG, "parse video list error : " + e.getMessage());
                    break;
                }
                intent = new Intent("blink_push_response_video_list");
                intent.putExtra("data", downloadedFileList);
                intent.putExtra("append", true);
                devId = pushMsg.getDeviceId();
                intent.putExtra("deviceId", devId);
                intent.putExtra("userId", pushMsg.getUserId());
                intent.setPackage("com.baidu.vod");
                VodApplication.getInstance().sendBroadcast(intent);
                break;
		}
	}
}
