/*
 * Makes toString in every subclass return the object's fields as JSON via Gson.
 */
package com.baidu.router.internal.message;

import com.google.gson.Gson;

public class AbstractMessage {

    public String toString() {
        return new Gson().toJson(this);
    }

}
