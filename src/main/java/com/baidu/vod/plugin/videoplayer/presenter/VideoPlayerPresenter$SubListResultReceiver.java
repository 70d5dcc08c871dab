package com.baidu.vod.plugin.videoplayer.presenter;
