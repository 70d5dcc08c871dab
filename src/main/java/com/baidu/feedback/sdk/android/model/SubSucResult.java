package com.baidu.feedback.sdk.android.model;

/**
 * submitSuccess(回复已读上报)的应答
 */
public class SubSucResult extends Result {
}
