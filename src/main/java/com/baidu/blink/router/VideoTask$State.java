/*
 * Integer task states held in non-final statics; None is 0, and new DownloadInfo entries start at
 * Queue.
 */
package com.baidu.blink.router;

/**
 *
 * 类描述：任务状态的枚举<br>
 *
 */
public class VideoTask$State {

    public static int Start = 1;
    public static int Pause = 2;
    public static int Complete = 3;
    public static int Error = 4;
    public static int Queue = 5;
    public static int None = 0;
}
