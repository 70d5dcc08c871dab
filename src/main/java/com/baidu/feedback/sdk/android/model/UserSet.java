package com.baidu.feedback.sdk.android.model;

/**
 * 反馈界面的界面设置，交给各个界面；目前没有可设置项
 */
public class UserSet {
}
