package com.baidu.devicesecurity.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotStatesToJson {

    /**
     * The params of a SIM upload: the time it was taken and the state of each slot.
     */
    public static String slotStatesToJson(SlotStates slotStates, String time) {
        JSONObject json = new JSONObject();
        try {
            JSONArray slots = new JSONArray();
            for (int state : slotStates.states) {
                slots.put(state);
            }
            json.put("time", time);
            json.put("slots", slots);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
