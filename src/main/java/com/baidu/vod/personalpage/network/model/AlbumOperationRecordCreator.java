/*
 * Rebuilds AlbumOperationRecord objects from a Parcel by passing the parcel to its Parcel
 * constructor, and allocates typed arrays for Android's Parcelable machinery.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumOperationRecordCreator implements
		Parcelable.Creator<AlbumOperationRecord> {

	@Override
	public AlbumOperationRecord createFromParcel(Parcel source) {
		return new AlbumOperationRecord(source);
	}

	@Override
	public AlbumOperationRecord[] newArray(int size) {
		return new AlbumOperationRecord[size];
	}
}
