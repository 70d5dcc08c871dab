/*
 * Account response holding type, first_login and pass_name next to the inherited errno, which can
 * cross a Parcel through AccountThirdInfoCreator. writeToParcel and the Parcel constructor must
 * handle the same four fields in the same order.
 */
package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountThirdInfo extends Response implements Parcelable {
    public int type;

    public int first_login;

    public String pass_name;

    public static final Parcelable.Creator<AccountThirdInfo> CREATOR = new AccountThirdInfoCreator();

    public AccountThirdInfo() {
    }

    /**
     * Reads errno, type, first_login, then pass_name, matching the write order in writeToParcel;
     * reordering either side shifts every later value.
     */
    public AccountThirdInfo(Parcel source) {
        this.errno = source.readInt();
        this.type = source.readInt();
        this.first_login = source.readInt();
        this.pass_name = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccountThirdInfo").append(" [type=").append(type)
                .append(", first_login=").append(first_login)
                .append(", pass_name=").append(pass_name).append("]");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errno);
        dest.writeInt(this.type);
        dest.writeInt(this.first_login);
        dest.writeString(this.pass_name);
    }
}
