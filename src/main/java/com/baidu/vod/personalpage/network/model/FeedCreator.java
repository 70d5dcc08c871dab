/*
 * Rebuilds Feed objects from a Parcel through their Parcel constructor, and allocates typed Feed
 * arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCreator implements Parcelable.Creator<Feed> {

    @Override
    public Feed createFromParcel(Parcel source) {
        return new Feed(source);
    }

    @Override
    public Feed[] newArray(int size) {
        return new Feed[size];
    }
}
