/*
 * Collects getMark's marks in a per-instance list, filled in place through getMarks since there is
 * no setter.
 */
package com.baidu.feedback.sdk.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * getMark的应答：产品的标记列表
 */
public class TmpMarkResult extends Result {
    private final List<String> marks = new ArrayList<String>();

    public List<String> getMarks() {
        return marks;
    }
}
