package com.baidu.vod;

public final class R {

}
