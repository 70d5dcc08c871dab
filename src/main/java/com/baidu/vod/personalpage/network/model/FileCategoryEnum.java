/*
 * Integer codes for file category filters, with album values 1000 and -1 outside the 0 to 7 file
 * range.
 */
package com.baidu.vod.personalpage.network.model;

public enum FileCategoryEnum {
    NO_FILTER(0), VEDIO(1), MUSIC(2), IMAGE(3), DOCUMENT(4), APPLICATION(5), OTHER(6), BT(7),
    ALBUM(1000), ALBUM_EMPTY(-1);
    
    private int code;
    
    FileCategoryEnum(int code) {
        this.code = code;
    }
    
    public int valueOf() {
        return this.code;
    }
}
