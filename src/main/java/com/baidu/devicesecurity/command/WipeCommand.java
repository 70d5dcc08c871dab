/*
 * Carries out a pushed wipe command. init obtains the device manager, parseData reads the
 * "wipe_type" entry from the command map into wipeType, and execute calls wipeDataLocked with 0 or
 * 1 based on that value, then returns the inherited mStatus. init has to run before execute, or
 * deviceManager is still null when execute uses it.
 */
package com.baidu.devicesecurity.command;

import android.os.Handler;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.SecurityApplicationContext;
import com.baidu.devicesecurity.util.SecurityDeviceManager;

/**
 * Push Command -- For wiping device action
 */
public class WipeCommand extends PushCommandBase {

    private final String wipeTypeKey = "wipe_type";

    //wipe sdcard or not{0: not wipe sdcard, otherwise: do wipe sdcard}
    private int wipeType = -1;
    private SecurityDeviceManager deviceManager;


    /**
     * Execute wipe action
     */
    @Override
    public int execute(final Handler handler) {
        int wipe_type = getWipeType();
        NetDiskLog.d(wipeTypeKey, getReturnJason().toString());

        // Only an exact 0 skips external storage. The default -1 stays in place when the entry is
        // missing or not a number, so it takes the else branch and passes 1.
        if (wipe_type == 0) {
            NetDiskLog.d("WipeCommand", "wipe data without external storage");
            deviceManager.wipeDataLocked(0);
        } else {
            //wipe data include sdcard
            NetDiskLog.d("WipeCommand", "wipe data with external storage");
            deviceManager.wipeDataLocked(1);
        }

        NetDiskLog.d("WipeCommand", "feedback wipe result to server......");
        return mStatus;
    }

    public int getWipeType() {
        return wipeType;
    }

    @Override
    public void init(CommandData commandData) {
        super.init(commandData);
        deviceManager = SecurityDeviceManager.getInstance(SecurityApplicationContext.getApplicationContextInstance());
    }

    /**
     * parse push data to gain wipe type
     */
    @Override
    public void parseData() {
        super.parseData();
        // A missing key yields null, which Integer.parseInt rejects with NumberFormatException, so
        // wipeType keeps its previous value.
        String wipeTypeStr = (String) this.mCommandData.getMap().get(wipeTypeKey);
        try {
            this.wipeType = Integer.parseInt(wipeTypeStr);
        } catch (NumberFormatException e) {
        }
    }

}
