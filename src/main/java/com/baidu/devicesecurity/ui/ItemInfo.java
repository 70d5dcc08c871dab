package com.baidu.devicesecurity.ui;

/**
 * One row of the security list: the main text and the text under it.
 */
public class ItemInfo {
    public String mString;
    public String mSubString;
}
