/*
 * Immutable value of three strings fixed at construction; none of them is checked for null.
 */
package com.baidu.feedback.sdk.android.model;

/**
 * 反馈分类：id、名称和内容框的提示文字
 */
public class Category {
    private final String id;
    private final String name;
    private final String hint;

    public Category(String id, String name, String hint) {
        this.id = id;
        this.name = name;
        this.hint = hint;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }
}
