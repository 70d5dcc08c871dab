/*
 * Orders accounts newest login first by comparing lastLoginTime as decimal text in reverse.
 */
package com.baidu.sapi2.account;

import java.util.Comparator;

class LoginTimeComparator implements Comparator {
    public LoginTimeComparator() {

    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        return compareByLastLogin((DisplayAccount) paramObject1, (DisplayAccount) paramObject2);
    }

    public int compareByLastLogin(DisplayAccount item1, DisplayAccount item2) {
        // Text order matches number order only for values with the same digit count; for example,
        // 999 sorts ahead of 1000.
        return String.valueOf(item2.getLastLoginTime()).compareTo(
                String.valueOf(item1.getLastLoginTime()));
    }
}
