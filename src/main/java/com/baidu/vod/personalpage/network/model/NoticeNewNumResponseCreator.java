/*
 * Rebuilds NoticeNewNumResponse objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays for Android's Parcelable machinery.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeNewNumResponseCreator implements
		Parcelable.Creator<NoticeNewNumResponse> {

	@Override
	public NoticeNewNumResponse createFromParcel(Parcel source) {
		return new NoticeNewNumResponse(source);
	}

	@Override
	public NoticeNewNumResponse[] newArray(int size) {
		return new NoticeNewNumResponse[size];
	}
}
