/*
 * Abstract base of public fields describing a categorized resource, shared by subclasses such as
 * FavoriteResource.
 */
package com.baidu.vod.model;

public abstract class ResourceInfo {
    public int mCategory;
    public long mSid;
    public String mUrl;
    public String mTitle;
    public String mDescription;
    public String mLogoUrl;
    public String mOriginalUrl;
}
