/*
 * Base for message classes whose toString renders the object's fields as JSON through Gson.
 */
package com.baidu.blink.push.info;

import com.google.gson.Gson;

/**
 *
 * 类描述：所有消息类的基类<br>
 *
 */
public class AbstractMessage {
    
    @Override
    public String toString() {
        
        Gson gos = new Gson();
        return gos.toJson(this);
    }
}
