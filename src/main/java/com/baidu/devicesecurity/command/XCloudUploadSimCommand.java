/*
 * Packages SIM slot states as an upload command. init converts them to JSON stamped with the
 * current time in milliseconds and wraps that with the "/device/sim" path, method 2 and a new
 * command id. It then logs the JSON and initialises the base command with a ResponseParser.
 */
package com.baidu.devicesecurity.command;

import com.baidu.devicesecurity.adapter.SlotStates;
import com.baidu.devicesecurity.adapter.SlotStatesToJson;
import com.baidu.devicesecurity.responser.ResponseParser;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.SecurityConstData;

/**
 * Upload Sim Info
 *
 */
public class XCloudUploadSimCommand extends XCloudCommandBase {
    private static String logTag = "XCloudUploadSimCommand";
    private static String  simPath = "/device/sim";
    private short commandMethod = 2;

    /**
     * init
     * @param slotStates sim slot states to upload
     */
    public void init (SlotStates slotStates) {
        long currentTime = System.currentTimeMillis();
        // Each init call draws a fresh id.
        String command = SecurityConstData.generateCmdId();
        String paramsString = SlotStatesToJson.slotStatesToJson(slotStates, String.valueOf(currentTime));
        CommandData commandData = new CommandData(simPath, commandMethod, paramsString, command);
        NetDiskLog.d(logTag, "sim states data is:" + paramsString);
     
        super.init(commandData, ResponseParser.class);
       
    }
    
}
