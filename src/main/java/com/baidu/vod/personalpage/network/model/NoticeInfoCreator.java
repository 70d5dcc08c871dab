/*
 * Rebuilds NoticeInfo objects from a Parcel through their Parcel constructor, and allocates typed
 * NoticeInfo arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeInfoCreator implements Parcelable.Creator<NoticeInfo> {

	@Override
	public NoticeInfo createFromParcel(Parcel source) {
		return new NoticeInfo(source);
	}

	@Override
	public NoticeInfo[] newArray(int size) {
		return new NoticeInfo[size];
	}
}
