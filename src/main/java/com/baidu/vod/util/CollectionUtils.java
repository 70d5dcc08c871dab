package com.baidu.vod.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * @return true when collection is null or empty.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return true while collection is not empty
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * split List to pieces
     *
     * @param list      to split
     * @param eachCount elements count each pieces
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List[] split(List list, final int eachCount) {
        // Stays null when list is null or empty, or when eachCount is 0 or less.
        List[] splittedList = null;
        if (isNotEmpty(list) && eachCount > 0) {
            // 计算分组个数
            int subSize = list.size() / eachCount
                    + (list.size() % eachCount == 0 ? 0 : 1);
            splittedList = new ArrayList[subSize];
            for (int i = 0; i < subSize; i++) {
                int start = i * eachCount;
                int end = (i + 1) * eachCount;
                // 最后一组取到列表末尾
                if (i + 1 == subSize) {
                    // (i + 1) * eachCount can be past the end for the last piece, for example 12
                    // when there are 10 items, so it is capped at the list size.
                    end = list.size();
                }
                // Each piece is copied into its own ArrayList, so later changes to the source list
                // do not affect it.
                List subList = new ArrayList(list.subList(start, end));
                splittedList[i] = subList;
            }
        }
        return splittedList;
    }
}
