// Stand-in for the native RTMP client SDK's message class (shipped with the rtmp/bdrtmp/bdrtmp-jni
// libraries, not available here): the command, its user data and the addressed device.
package com.baidu.baiducam.camapi;

public class BdUserMsg {
    public String cmd;
    public String userData;
    public String devType;
    public String devId;
}
