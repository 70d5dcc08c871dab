package com.baidu.devicesecurity.responser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads {"errno": n, "bind": 0|1}: errno 0 is success, -6 an account the service does not accept,
 * bind 0 a device that is not bound to the service.
 */
public class ResponseParser extends Response {
    private int errno = -1;
    private boolean binding = true;

    @Override
    public boolean parseJason(String content) {
        try {
            JSONObject json = new JSONObject(content);
            errno = json.optInt("errno", -1);
            binding = json.optInt("bind", 1) != 0;
        } catch (JSONException e) {
            errno = -1;
        }
        return errno == 0;
    }

    @Override
    public boolean isValidAccount() {
        return errno != -6;
    }

    @Override
    public boolean isBinding() {
        return binding;
    }
}
