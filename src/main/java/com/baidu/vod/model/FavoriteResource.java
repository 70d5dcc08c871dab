/*
 * ResourceInfo plus a parent path, a directory flag and a position index.
 */
package com.baidu.vod.model;

public class FavoriteResource extends ResourceInfo {
    public String mParentPath;
    public boolean mIsDir;
    public int position;
}
