/*
 * Keeps a command's fields in a CommandData set by init; every getter reads through it, so calling
 * a getter before init throws NullPointerException. CommandData also turns the params text into a
 * map and renders the whole command as one JSON object.
 */
package com.baidu.devicesecurity.command;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A command of the security service: what it acts on (path), how (action), its id and its params.
 */
public class BaseCommand {

    /**
     * Stays null until init is called.
     */
    protected CommandData mCommandData;

    public void init(CommandData commandData) {
        mCommandData = commandData;
    }

    public String getPath() {
        return mCommandData.getObject();
    }

    public short getAction() {
        return mCommandData.getAction();
    }

    public String getCmdId() {
        return mCommandData.getCmdId();
    }

    public String getData() {
        return mCommandData.getData();
    }

    /**
     * Commands match on cmdId alone; path, action and params are ignored. A null cmdId on this
     * side throws NullPointerException, while a null cmdId on the other side gives false.
     */
    public boolean isEqual(BaseCommand anotherCommand) {
        return anotherCommand != null && anotherCommand.mCommandData != null && mCommandData != null
                && getCmdId().equals(anotherCommand.getCmdId());
    }

    public static class CommandData {
        private final String object;
        private final short action;
        private final String data;
        private final String cmdId;

        public CommandData(String object, short action, String data, String cmdId) {
            this.object = object;
            this.action = action;
            this.data = data;
            this.cmdId = cmdId;
        }

        public String getObject() {
            return object;
        }

        public short getAction() {
            return action;
        }

        public String getData() {
            return data;
        }

        public String getCmdId() {
            return cmdId;
        }

        /**
         * The params as a map; empty when they are no JSON object.
         */
        public Map<String, Object> getMap() {
            Map<String, Object> map = new HashMap<String, Object>();
            try {
                // For example, '{"a":1,"b":"x"}' maps a to Integer 1 and b to "x"; nested objects
                // and arrays stay as JSONObject and JSONArray values.
                JSONObject json = new JSONObject(data);
                for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                    String key = keys.next();
                    map.put(key, json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }

        public static JSONObject consistOfCommandParamsJason(HashMap<String, String> params) {
            // Each map entry becomes a string property of the returned object.
            return new JSONObject(params);
        }

        /**
         * The command as it is posted; the device and the account travel beside it in the request.
         */
        public static CommandData consistOfCommandJason(String path, short action, String cmdId,
                String data, String imei, String bduss) {
            // imei and bduss are not stored. Note that cmdId comes before data here, but after it
            // in the constructor.
            return new CommandData(path, action, data, cmdId);
        }

        @Override
        public String toString() {
            JSONObject json = new JSONObject();
            try {
                json.put("path", object);
                // action is written as a number under "method", and params holds data as a string.
                // So data {"a":1} appears as "params":"{\"a\":1}", not as a nested object.
                json.put("method", action);
                json.put("cmd_id", cmdId);
                json.put("params", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
