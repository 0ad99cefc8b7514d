/*
 * Describes the result of an app update check: whether an update is needed, whether it is forced,
 * the version, a description and a download URL. It offers read-only getters and Parcel support.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

 public class UpgradeEntity implements Parcelable {

    public boolean needUpdate; // 是否需要更新

    /**
     * Stored as an int flag, which getIfForce turns into a boolean.
     */
    public int ifForce;  //1:强制更新 0:不强制
    public String version; //版本更新号
    public String description; //更新描述
    public String url;	//下载地址


    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * Returns true only when ifForce is exactly 1. A value of 0, or any other value such as 2 or
     * -1, yields false.
     */
    public boolean getIfForce() {
        return ifForce == 1;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order is needUpdate, ifForce, version, description, url. The Parcel constructor reads
     * them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.needUpdate ? (byte) 1 : (byte) 0);
        // ifForce is written as a full int rather than a byte, so values other than 0 and 1
        // survive the round trip.
        dest.writeInt(this.ifForce);
        dest.writeString(this.version);
        dest.writeString(this.description);
        dest.writeString(this.url);
    }

    public UpgradeEntity() {
    }

    protected UpgradeEntity(Parcel in) {
        this.needUpdate = in.readByte() != 0;
        this.ifForce = in.readInt();
        this.version = in.readString();
        this.description = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<UpgradeEntity> CREATOR = new Parcelable.Creator<UpgradeEntity>() {
        @Override
        public UpgradeEntity createFromParcel(Parcel source) {
            return new UpgradeEntity(source);
        }

        @Override
        public UpgradeEntity[] newArray(int size) {
            return new UpgradeEntity[size];
        }
    };
}
