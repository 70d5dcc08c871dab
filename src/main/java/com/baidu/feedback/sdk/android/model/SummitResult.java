package com.baidu.feedback.sdk.android.model;

/**
 * submit的应答；errno 3004 为提交过于频繁
 */
public class SummitResult extends Result {
}
