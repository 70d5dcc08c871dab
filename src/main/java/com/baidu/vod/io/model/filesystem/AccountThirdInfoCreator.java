package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Feeds a Parcel to AccountThirdInfo's Parcel constructor and allocates AccountThirdInfo arrays of
 * a given size.
 */
final class AccountThirdInfoCreator implements Parcelable.Creator<AccountThirdInfo> {

    @Override
    public AccountThirdInfo createFromParcel(Parcel in) {
        return new AccountThirdInfo(in);
    }

    @Override
    public AccountThirdInfo[] newArray(int size) {
        return new AccountThirdInfo[size];
    }

}
