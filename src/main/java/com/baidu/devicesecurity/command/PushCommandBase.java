package com.baidu.devicesecurity.command;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A command pushed to the device: parsed from its data, then executed; execute returns its status.
 */
public abstract class PushCommandBase extends BaseCommand {

    protected int mStatus = 0;

    public void parseData() {
    }

    public abstract int execute(Handler handler);

    /**
     * The answer to the service: the command id and the status.
     */
    public JSONObject getReturnJason() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd_id", getCmdId());
            json.put("status", mStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
