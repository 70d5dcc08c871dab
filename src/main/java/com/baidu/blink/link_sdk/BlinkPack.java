/*
 * Converts a Blink packet between its fields and a byte range. The layout is one command byte,
 * packet id and sub-id as big-endian ints, three NUL-terminated strings (baiduid, app push id,
 * device id), then a length-prefixed message and a length-prefixed digest. anlyzeBlinkPack fills
 * the fields from bytes and makeBlinkPack writes them out. Passing null bytes to makeBlinkPack
 * returns only the needed size, so a caller can size a buffer first and then write into it. Both
 * methods return -1 when the range is too short.
 */
package com.baidu.blink.link_sdk;

import android.util.Log;

import java.nio.ByteBuffer;

public class BlinkPack {
	public static final byte CMD_REQUEST   = 0x1;  //request
	public static final byte CMD_RESPONSE  = 0x2;  //response
	public static final byte CMD_CONFIRM   = 0x3;  //confirm

	public static final int MAX_BAIDUID_LEN = 512;
	
	private byte   cmd          = 0;
	private int    packetId     = 0;
	private int    packetSubId  = 0;
	private String baiduid      = "";
	private String appPushId    = "";
	private String deviceId = "";
	private byte[] message = null;
	private byte[] digest  = null;
	
	public BlinkPack(){
	}
	
	/**
	 * Reads until a NUL, which is consumed, or until maxLen bytes; in the latter case no
	 * terminator is consumed and the next field starts right after. If the buffer ends first, get
	 * throws BufferUnderflowException, which anlyzeBlinkPack does not catch.
	 */
	private String readString(ByteBuffer buffer, int maxLen){
		byte[] bytes = new byte[maxLen + 1];
		int i;
		for (i = 0; i < maxLen; i++){
			bytes[i] = buffer.get();
			if (bytes[i] == 0) break;
		}
		if (i == maxLen) bytes[i] = 0;
		
		return new String(bytes, 0, i);
	}
	
	private void writeString(ByteBuffer buffer, String str){
		// Encodes with the platform default charset, the same one readString decodes with; the
		// appended NUL is what readString stops on.
		byte[] bytes = str.getBytes();
		for (int i = 0; i < bytes.length; i++){
			buffer.put(bytes[i]);
		}
		buffer.put((byte)0);
	}
	
	public int anlyzeBlinkPack(byte[] bytes, int offset, int end){
		//packet.cmd(1) + packet.id(4) + packet.subid(4) + baiduid("") + appid("") + deviceid("") + msglen(4) + msg(...) + digestlen(4) + digest(len)
		int minLen = 1 + 4 + 4 + 1 + 1 + 1 + 4 + 4;
		
		// The 20-byte minimum is a packet with three empty strings, one NUL each, and zero message
		// and digest lengths.
		if (end - offset < minLen){
			Log.e("BLINK-PACK", "length("+(end - offset)+") is less than min:"+minLen);
			return -1;
		}
		
		// wrap sets the position to offset and the limit to end, so reads cannot pass end, while
		// positions stay absolute within the array.
		ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, end - offset);
		// Fields are overwritten as parsing proceeds, so after a -1 return the earlier fields
		// already hold the new values.
		cmd = buffer.get();
		packetId = buffer.getInt();
		packetSubId = buffer.getInt();
		baiduid = readString(buffer, MAX_BAIDUID_LEN);
		appPushId = readString(buffer, MAX_BAIDUID_LEN);
		deviceId = readString(buffer, MAX_BAIDUID_LEN);
		
		if (buffer.remaining() < 4){
			Log.e("BLINK-PACK", "no room for msgLen, remaining:"+buffer.remaining());
			return -1;
		}
		int msgLen = buffer.getInt();   
		if (msgLen > buffer.remaining()){
			Log.e("BLINK-PACK", "msgLen("+msgLen+") is more than remaining:"+buffer.remaining());
			return -1;
		}
		// A zero or negative length reads nothing and leaves message null; the digest below is
		// handled the same way.
		if (msgLen > 0){
			message = new byte[msgLen];
			buffer.get(message, 0, msgLen);
		}else{
			message = null;
		}
		
		if (buffer.remaining() < 4){
			Log.e("BLINK-PACK", "no room for digestLen, remaining:"+buffer.remaining());
			return -1;
		}
		int digestLen = buffer.getInt();
		if (digestLen > buffer.remaining()){
			Log.e("BLINK-PACK", "digestLen("+digestLen+") is more than remaining:"+buffer.remaining());
			return -1;
		}
		if (digestLen > 0){
			digest = new byte[digestLen];
			buffer.get(digest, 0, digestLen);
		}else{
			digest = null;
		}
		
		// Returns 0 rather than a byte count; any bytes after the digest are ignored.
		return 0;
	}

	public String getAppPushId() {
		return appPushId;
	}

	public String getBaiduid() {
		return baiduid;
	}

	public byte getCmd() {
		return cmd;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public byte[] getDigest() {
		return digest;
	}

	public byte[] getMessage() {
		return message;
	}

	public int getPacketId() {
		return packetId;
	}

	public int getPacketSubId() {
		return packetSubId;
	}

	public int makeBlinkPack(byte[] bytes, int offset, int end){
		//packet.cmd(1) + packet.id(4) + packet.subid(4) + baiduid("") + appid("") + deviceid("") + msglen(4) + msg(...) + digestlen(4) + digest(len)
		
		int reslen = 1 + 4 + 4 + baiduid.getBytes().length + 1 + appPushId.getBytes().length + 1 + deviceId.getBytes().length + 1 + 4 + 4;
		// Each string adds its encoded length plus one NUL. For example, baiduid "ab", an empty
		// app push id, device id "d", a 3-byte message and no digest give 9 + 3 + 1 + 2 + 8 + 3 =
		// 26.
		reslen += (message == null ? 0 : message.length) + (digest == null ? 0 : digest.length);
		
		if (bytes != null){
			if (end - offset < reslen){
				Log.e("BLINK-PACK", "length("+(end - offset)+") is less than need:"+reslen);
				return -1;
			}
			
			ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, end - offset);
			buffer.put(cmd);
			buffer.putInt(packetId);
			buffer.putInt(packetSubId);
			writeString(buffer, baiduid);
			writeString(buffer, appPushId);
			writeString(buffer, deviceId);
			
			if (message == null){
				// A null message or digest is written as length 0, which anlyzeBlinkPack reads
				// back as null.
				buffer.putInt(0);
			}else{
				buffer.putInt(message.length);
				buffer.put(message);
			}

			if (digest == null){
				buffer.putInt(0);
			}else{
				buffer.putInt(digest.length);
				buffer.put(digest);
			}
			
			// Buffer positions are absolute within the array, so subtracting offset gives the
			// number of bytes actually written.
			reslen = buffer.position() - offset;
			Log.d("BLINK-PACK", "BLINKPack reslen = "+reslen);
		}
		return reslen;
	}

	public void setAppPushId(String appPushId) {
		this.appPushId = appPushId;
	}

	public void setBaiduid(String baiduid) {
		this.baiduid = baiduid;
	}

	public void setCmd(byte cmd) {
		this.cmd = cmd;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDigest(byte[] digest) {
		this.digest = digest;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}

	public void setPacketId(int packetId) {
		this.packetId = packetId;
	}

	public void setPacketSubId(int packetSubId) {
		this.packetSubId = packetSubId;
	}

}
