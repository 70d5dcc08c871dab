/*
 * Mutable holder for one cloud file's details; strings start empty rather than null, numbers at
 * zero.
 */
package com.baidu.vod.model;

public class CloudFileInfo {
	public String path = "";
	public String displayName = "";
	public String resolution = "";
	public String thumb_path = "";
	
	// 时长
	public long duration = 0;

	// 修改时间
	public long mTime = 0;

	// 文件大小
	public long lSize = 0;

	// 播放结束时间
	public int last_pos = 0;
}
