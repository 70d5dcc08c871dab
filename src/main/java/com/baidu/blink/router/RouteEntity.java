/*
 * A plain mutable record of a device's routing data: device id, cloud push id, device version, and
 * creation and update times kept as strings. Getters and setters read and write the fields
 * directly with no checks, so any value, including null, is stored as given.
 */
package com.baidu.blink.router;

public class RouteEntity {

	private String deviceId;
	private String cloudPushId;
	private String updateTime;
	private String createTime;
	private String deviceVersion;
	
	public String getCloudPushId() {
		return cloudPushId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getDeviceVersion() {
		return deviceVersion;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setCloudPushId(String cloudPushId) {
		this.cloudPushId = cloudPushId;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
