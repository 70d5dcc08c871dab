/*
 * Maps the integer codes 1 to 5 to resource categories and back.
 */
package com.baidu.vod.model;

public enum ResourceCategoryEnum {
    VIDEO(1),
    IMAGE(2),
    BOOK(3),
    MUSIC(4),
    OTHER(5);
    
    private int code;
    
    ResourceCategoryEnum(int code) {
        this.code = code;
    }
    
    /**
     * Only codes 1 to 4 get their own constant; every other code, including 5, falls to the
     * default branch and yields VIDEO, so enumOf(5) does not give OTHER.
     */
    public static ResourceCategoryEnum enumOf(int code) {
        ResourceCategoryEnum rce;
        switch (code) {
        case 1:
            rce = ResourceCategoryEnum.VIDEO;
            break;
        case 2:
            rce = ResourceCategoryEnum.IMAGE;
            break;
        case 3:
            rce = ResourceCategoryEnum.BOOK;
            break;
        case 4:
            rce = ResourceCategoryEnum.MUSIC;
            break;
        default:
            rce = ResourceCategoryEnum.VIDEO;
        }
        return rce;
    }
    
    /**
     * Returns the stored code and takes no argument, unlike the static Enum.valueOf(String).
     */
    public int valueOf() {
        return this.code;
    }
}
