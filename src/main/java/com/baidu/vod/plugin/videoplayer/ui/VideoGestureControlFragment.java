/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.vod.plugin.videoplayer.ui;

public class VideoGestureControlFragment{}
