package com.baidu.vod.pickfile;

/**
 * Kinds of file a browser listing or a type check can ask for.
 */
public enum FilterType {
    EAllFiles, EVideo, EAudio, EImage, EDocument, EApp, EOther, EDirectory
}
