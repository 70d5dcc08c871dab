/*
 * The static list is shared by all instances and all callers.
 */
package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * getCategory的应答；分类存在共享的静态列表中
 */
public class CategoryResult extends Result {
    public static List<Category> categories = new ArrayList<Category>();
}
