/*
 * A value holder for a message passed inside the app: its type, code, payload, and whether it came
 * from push (0) or TCP (1).
 */
package com.baidu.blink.router;

public class MessageEvent {
	/**
	 * message type
	 */
    public int mMessageType;
    
    public static final int FROM_PUSH = 0;
    public static final int FROM_TCP = 1;
    public int mMsgFrom;
    /**
     * message code
     */
    public int mMsgCode;
    /**
     * message object
     */
    public Object mObj;
    
    /**
     * The argument order differs from the four-argument constructor, with the code before the
     * object here, and the source defaults to FROM_PUSH.
     */
    public MessageEvent(int messageType,int msgCode,Object obj)
    {
    	this(messageType, obj,msgCode,FROM_PUSH);
    }
    
    public MessageEvent(int msgtype,Object obj,int msgCode,int from)
    {
    	mMessageType = msgtype;
    	mObj = obj;
    	mMsgCode = msgCode;
    	mMsgFrom=from;
    }

	@Override
	public String toString() {
		return "MessageEvent [mMsgFrom=" + mMsgFrom + ", mMessageType="
				+ mMessageType + ", mMsgCode=" + mMsgCode + ", mObj=" + mObj
				+ "]";
	}
    

}
