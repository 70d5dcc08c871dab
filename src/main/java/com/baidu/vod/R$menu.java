/*
 * Holds the single menu resource id, main, valued 0x7f0a0000.
 */
package com.baidu.vod;

public final class R$menu {
public static final int main=0x7f0a0000;
}
