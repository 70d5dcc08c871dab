/*
 * A Thread subclass whose run only calls Thread.run and adds no behavior.
 */
package com.baidu.blink.router;

public class BVThread extends Thread{

    @Override
    public void run() {
        super.run();
    }
}
