/*
 * Immutable holder passed to submitFeedback. Because all three fields are Strings, the compiler
 * cannot catch a swapped argument, so callers must keep the constructor order content, addInfo,
 * categoryId.
 */
package com.baidu.feedback.sdk.android.model;

/**
 * 要提交的反馈：内容、补充信息(联系方式)和分类id
 */
public class Content {
    private final String content;
    private final String addInfo;
    private final String categoryId;

    public Content(String content, String addInfo, String categoryId) {
        this.content = content;
        this.addInfo = addInfo;
        this.categoryId = categoryId;
    }

    public String getContent() {
        return content;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
