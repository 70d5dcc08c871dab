/*
 * Runs one Blink API call on a background thread and reports its outcome through BlinkCallBack.
 * Each public request method clears params, stores its arguments in a fixed order, sets apiType
 * and calls start(). run then switches on apiType, casts the arguments back, calls the matching
 * Blink method, and passes the error code, getLastCallDesc and any data to onEvent. A Thread can
 * be started only once, so each instance serves a single request. A second request method call
 * throws IllegalThreadStateException after it has already replaced params.
 */
package com.baidu.blink.link_sdk;

import java.util.ArrayList;
import java.util.Map;

public class BlinkThread extends Thread {
	public static final int API_TYPE_REGISTER_DEVICE   = 1;
	public static final int API_TYPE_GET_DEVICE_LIST   = 2;
	public static final int API_TYPE_BIND_DEVICE       = 3;
	public static final int API_TYPE_GET_SERVICE_PUBKEY= 4;
	public static final int API_TYPE_CONNECT_DEVICE    = 5;
	public static final int API_TYPE_UNBIND_DEVICE     = 6;
	
	public static final int API_TYPE_SEND_MSG_TO_USER  = 100;
	public static final int API_TYPE_SEND_PUSH_MSG     = 101;
	
	private Blink blink = null;
	private BlinkCallBack blinkCallBack = null;
	private int apiType = 0;
	/**
	 * Holds the arguments for the pending call in the positional order run reads them. They are
	 * written before start(), whose happens-before edge makes them visible to run without locking.
	 */
	private ArrayList<Object> params = new ArrayList<Object>();
	
	public BlinkThread(Blink blink, BlinkCallBack blinkCallBack){
		this.blink = blink;
		// A null Blink is replaced with a fresh one, so run can call it without checking.
		if (this.blink == null)
			this.blink = new Blink();
		
		// The callback is not null-checked, and run calls onEvent in every matched case, so a
		// callback must be set before start.
		this.blinkCallBack = blinkCallBack;
	}

	public void bindDevice(String deviceId, String devType, String model, String demo) {
		params.clear();
		params.add(deviceId);
		params.add(devType);
		params.add(model);
		params.add(demo);
		
		apiType = API_TYPE_BIND_DEVICE;
		// start returns at once; the result arrives later through the callback, on the new thread.
		start();
	}

	public void connectDevice(String baiduid, String model, String devId) {
		params.clear();
		params.add(baiduid);
		params.add(model);
		params.add(devId);
		
		apiType = API_TYPE_CONNECT_DEVICE;
		start();
	}

	public BlinkCallBack getBlinkCallBack() {
		return blinkCallBack;
	}

	public Blink getBlinkInstance() {
		return blink;
	}

	public void getDeviceList(String baiduid) {
		params.clear();
		params.add(baiduid);
		
		apiType = API_TYPE_GET_DEVICE_LIST;
		start();
	}
	
	public void getServicePubkey() {
		params.clear();
		
		apiType = API_TYPE_GET_SERVICE_PUBKEY;
		start();
	}

	/**
	 * extras is stored as the fifth entry and cast back to Map<String,String> in run, which is why
	 * run suppresses unchecked warnings.
	 */
	public void registerDevice(String baiduid, String appid, String model, String demo, Map<String, String>extras) {
		params.clear();
		params.add(baiduid);
		params.add(appid);
		params.add(model);
		params.add(demo);
		params.add(extras);
		
		apiType = API_TYPE_REGISTER_DEVICE;
		start();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// An apiType that matches no case, such as the default 0, ends the thread without any
		// callback.
		int apiType = this.apiType;
		switch(apiType){
		case API_TYPE_REGISTER_DEVICE:
			// -100 marks too few arguments; each public request method adds exactly the count
			// checked in its case.
			if (params.size() < 5){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				int errNo = blink.registerDevice((String)params.get(0), (String)params.get(1), (String)params.get(2), (String)params.get(3), (Map<String,String>)params.get(4));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_GET_DEVICE_LIST:
			if (params.size() < 1){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				// The fresh list is handed to getDeviceList and then delivered as the event's
				// data, the only case that passes non-null data.
				ArrayList<Map> devList = new ArrayList<Map>();
				int errNo = blink.getDeviceList((String)params.get(0), devList);
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), devList);
			}
			break;
			
		case API_TYPE_BIND_DEVICE:
			if (params.size() < 4){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				int errNo = blink.bindDevice((String)params.get(0), (String)params.get(1), (String)params.get(2), (String)params.get(3));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_GET_SERVICE_PUBKEY:
			{
				int errNo = blink.getServicePublicKey();
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_CONNECT_DEVICE:
			if (params.size() < 3){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				// A service public key request is made before every connect, and its result is
				// ignored; the reported code comes from connectDevice.
				blink.getServicePublicKey();
				int errNo = blink.connectDevice((String)params.get(0), (String)params.get(1), (String)params.get(2));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_UNBIND_DEVICE:
			if (params.size() < 2){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				int errNo = blink.UnBindDevice((String)params.get(0), (String)params.get(1));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_SEND_MSG_TO_USER:
			if (params.size() < 5){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				// Positions follow sendPushMsgToUser's order: user id, title, content, ack URL,
				// extra info.
				int errNo = blink.sendPushMsgToUser((String)params.get(0), (String)params.get(1), (String)params.get(2), (String)params.get(3), (String)params.get(4));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
			
		case API_TYPE_SEND_PUSH_MSG:
			if (params.size() < 5){
				blinkCallBack.onEvent(apiType, -100, "apiParams error", null);
			}else{
				// Positions follow sendPushMsg's order: baiduid, app id, title, content, extra
				// info.
				int errNo = blink.sendPushMsg((String)params.get(0), (String)params.get(1), (String)params.get(2), (String)params.get(3), (String)params.get(4));
				blinkCallBack.onEvent(apiType, errNo, blink.getLastCallDesc(), null);
			}
			break;
		}
	}

	public void sendPushMsg(String baiduid, String appid, String title,
			String content, String extInfo) {
		params.clear();
		params.add(baiduid);
		params.add(appid);
		params.add(title);
		params.add(content);
		params.add(extInfo);
		
		apiType = API_TYPE_SEND_PUSH_MSG;
		start();
	}

	public void sendPushMsgToUser(String userId, String title, String content,
			String ackUrl, String extInfo) {
		params.clear();
		params.add(userId);
		params.add(title);
		params.add(content);
		params.add(ackUrl);
		params.add(extInfo);
		
		apiType = API_TYPE_SEND_MSG_TO_USER;
		start();
	}

	public void setBlinkCallBack(BlinkCallBack blinkCallBack) {
		this.blinkCallBack = blinkCallBack;
	}

	public void setBlinkInstance(Blink blink) {
		this.blink = blink;
	}

	public void unBindDevice(String deviceId, String model) {
		params.clear();
		// Device id comes first and model second, matching the order run passes to UnBindDevice.
		params.add(deviceId);
		params.add(model);
		
		apiType = API_TYPE_UNBIND_DEVICE;
		start();
	}

}
