/*
 * Classifies file names by extension into image, audio, video, document and app categories, using
 * five static sets filled once when the class loads. Each public method takes the extension from
 * FileHelper.getExtension, trims and lowercases it, and looks it up. Every stored entry starts
 * with a dot, so an extension string can match only if it includes the dot. acceptType tests a
 * single category, getFileTypeByFilePath returns a numeric code, and isDocumentFile checks only
 * the document set.
 */
package com.baidu.vod.util;

import com.baidu.vod.pickfile.FilterType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class WindowsFileTypesDrawables {

	private static Map<String, Integer> extensionIcons = new HashMap<String, Integer>();
	private static Map<String, Integer> extensionIconIds = new HashMap<String, Integer>();
	//图片类型支持的文件扩展名
	private static HashSet<String> imageExtensions = new HashSet<String>();
	//音频类型支持的文件扩展名
	private static HashSet<String> audioExtensions = new HashSet<String>();
	//视频类型支持的文件扩展名
	private static HashSet<String> videoExtensions = new HashSet<String>();
	//文档类型支持的文件扩展名
	private static HashSet<String> documentExtensions = new HashSet<String>();
	//应用类型支持的文件扩展名
	private static HashSet<String> appExtensions = new HashSet<String>();

	/**
	 * Returns false for a null extension and for any FilterType other than the five handled here.
	 */
	public static boolean acceptType(String file, FilterType type) {
		file = FileHelper.getExtension(file);
		if (file == null) {
			return false;
		}
		// Lowercasing makes ".JPG" and ".jpg" match the same entry.
		file = file.trim().toLowerCase();
		if (type == FilterType.EImage) {
			return imageExtensions.contains(file);
		} else if (type == FilterType.EAudio) {
			return audioExtensions.contains(file);
		} else if (type == FilterType.EVideo) {
			return videoExtensions.contains(file);
		} else if (type == FilterType.EDocument) {
			return documentExtensions.contains(file);
		} else if (type == FilterType.EApp) {
			return appExtensions.contains(file);
		}
		return false;
	}

	/**
	 * 根据文件扩展名返回文件类型：
	 * 1 视频，2 音频，3 图片，4 文档，5 应用，6 其他
	 */
	public static int getFileTypeByFilePath(String filePath) {
		filePath = FileHelper.getExtension(filePath);
		if (filePath == null) {
			return 6;
		}
		filePath = filePath.trim().toLowerCase();
		// Sets are checked in the order image, audio, video, document, app, so an extension placed
		// in more than one set would get the earlier code. Example: ".mp3" returns 2, ".apk"
		// returns 5, and an unknown extension returns 6.
		if (imageExtensions.contains(filePath)) {
			return 3;
		} else if (audioExtensions.contains(filePath)) {
			return 2;
		} else if (videoExtensions.contains(filePath)) {
			return 1;
		} else if (documentExtensions.contains(filePath)) {
			return 4;
		} else if (appExtensions.contains(filePath)){
			return 5;
		}else {
			return 6;
		}
	}

	private static void addEapp(){
		//应用类型支持文件后缀列表
		appExtensions.add(".apk");
		appExtensions.add(".exe");
		appExtensions.add(".msi");
	}

	private static void addEImage(){
		//图片类型支持文件后缀列表
		imageExtensions.add(".bmp");
		imageExtensions.add(".cur");
		imageExtensions.add(".gif");
		imageExtensions.add(".ico");
		imageExtensions.add(".jpe");
		imageExtensions.add(".jpg");
		imageExtensions.add(".jpeg");
		imageExtensions.add(".png");
		imageExtensions.add(".svg");
		imageExtensions.add(".svgz");
		imageExtensions.add(".tif");
		imageExtensions.add(".tiff");
	}

	private static void addEVideo() {
		//视频类型支持文件后缀列表
		videoExtensions.add(".mpeg4");
		videoExtensions.add(".flv");
		videoExtensions.add(".3gp");
		videoExtensions.add(".swf");
		videoExtensions.add(".mp4");
		videoExtensions.add(".rm");
		videoExtensions.add(".rmvb");
		videoExtensions.add(".wmv");
		videoExtensions.add(".avi");
		videoExtensions.add(".m4v");
		videoExtensions.add(".mov");
		videoExtensions.add(".3gp");
		videoExtensions.add(".wmx");
		videoExtensions.add(".wm");
		videoExtensions.add(".mkv");
		videoExtensions.add(".mpeg");
		videoExtensions.add(".flv");
		videoExtensions.add(".swf");
		videoExtensions.add(".mp4");
		videoExtensions.add(".mpeg");
		videoExtensions.add(".mpeg2");
		videoExtensions.add(".mpeg4");
		videoExtensions.add(".mpg");
		videoExtensions.add(".mpga");
		videoExtensions.add(".qt");
		videoExtensions.add(".rm");
		videoExtensions.add(".rmvb");
		videoExtensions.add(".wmz");
		videoExtensions.add(".wmd");
		videoExtensions.add(".wmv");
		videoExtensions.add(".wvx");
		videoExtensions.add(".avi");
		videoExtensions.add(".f4v");
		videoExtensions.add(".ts");
		videoExtensions.add(".m4v");
	}

	private static void addEAudio() {
		//音频类型支持的文件后缀列表
		audioExtensions.add(".mp3");
		audioExtensions.add(".wma");
		audioExtensions.add(".aac");
		audioExtensions.add(".wav");
		audioExtensions.add(".ra");
		audioExtensions.add(".aac+");
		audioExtensions.add(".eaac+");
		audioExtensions.add(".amr");

		audioExtensions.add(".mid");
		audioExtensions.add(".midi");
		audioExtensions.add(".wma");
		audioExtensions.add(".wav");
		audioExtensions.add(".mp2");
		audioExtensions.add(".ogg");
		audioExtensions.add(".aif");
		audioExtensions.add(".mp3");
		audioExtensions.add(".mpega");
		audioExtensions.add(".ra");
		audioExtensions.add(".ram");
	}

	private static void addEDoc() {
		//文档类型支持的文件后缀列表
		documentExtensions.add(".txt");
		documentExtensions.add(".pdf");
		documentExtensions.add(".umd");
		documentExtensions.add(".epub");
		documentExtensions.add(".doc");
		documentExtensions.add(".xls");
		documentExtensions.add(".ppt");
		documentExtensions.add(".docx");
		documentExtensions.add(".xlsx");
		documentExtensions.add(".pptx");
		documentExtensions.add(".chm");
		documentExtensions.add(".html");
	}

	static {
		// The set fields are declared above this block, so Java initializes them first in textual
		// order. If this block sat above them, the field initializers would replace the filled
		// sets with empty ones.
		addEapp();
		addEDoc();
		addEVideo();
		addEAudio();
		addEImage();

	}

	public static boolean isDocumentFile(String name) {
		// Uses the same null check and normalization as acceptType, limited to the document set.
		name = FileHelper.getExtension(name);
		if(name == null) {
			return false;
		}
		name = name.trim().toLowerCase();
		return documentExtensions.contains(name);
	}

}
