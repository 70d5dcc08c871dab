/*
 * Holds one permission name as a compile-time string constant for code to reference.
 */
package com.baidu.vod;

public final class Manifest$permission {
   public static final String SHARE = "com.baidu.permission.SHARE";
}
