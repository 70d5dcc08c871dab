package com.baidu.vod;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
