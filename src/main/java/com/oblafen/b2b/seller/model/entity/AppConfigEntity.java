/*
 * Holds one app configuration record as public fields, mostly strings plus the registSkipUserInfo
 * flag, and lets it cross Android component boundaries as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. Because of this, the two methods must be changed together.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * app配置
 */
public class AppConfigEntity implements Parcelable {

    public String clickUrl;
    public String content;
    public String hotKeywords;
    public String defaultHotKeyword;
    public String icon;
    public String pictureUrl;
    public String recommendUrl;
    /**
     * This is the only non-string field, and it travels through the Parcel as a single byte rather
     * than as a string.
     */
    public boolean registSkipUserInfo;
    public String searchPlaceHolder;
    public String shareUrl;
    public String tel400;
    public String title;

    public String evaluationFinishPictureUrl;
    public String evaluationFinishUrl;

    public String orderFinishPictureUrl;
    public String orderFinishUrl;

    public String popupAdvertisementPictureUrl;
    public String popupAdvertisementUrl;


    public AppConfigEntity() {
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written in declaration order. A field added to the class must be written
        // here and read in the Parcel constructor at the same position, or every later field is
        // read from the wrong bytes.
        dest.writeString(this.clickUrl);
        dest.writeString(this.content);
        dest.writeString(this.hotKeywords);
        dest.writeString(this.defaultHotKeyword);
        dest.writeString(this.icon);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.recommendUrl);
        dest.writeByte(this.registSkipUserInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.searchPlaceHolder);
        dest.writeString(this.shareUrl);
        dest.writeString(this.tel400);
        dest.writeString(this.title);
        dest.writeString(this.evaluationFinishPictureUrl);
        dest.writeString(this.evaluationFinishUrl);
        dest.writeString(this.orderFinishPictureUrl);
        dest.writeString(this.orderFinishUrl);
        dest.writeString(this.popupAdvertisementPictureUrl);
        dest.writeString(this.popupAdvertisementUrl);
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the sequence writeToParcel wrote them.
     * Null strings written with writeString come back as null.
     */
    protected AppConfigEntity(Parcel in) {
        this.clickUrl = in.readString();
        this.content = in.readString();
        this.hotKeywords = in.readString();
        this.defaultHotKeyword = in.readString();
        this.icon = in.readString();
        this.pictureUrl = in.readString();
        this.recommendUrl = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        this.registSkipUserInfo = in.readByte() != 0;
        this.searchPlaceHolder = in.readString();
        this.shareUrl = in.readString();
        this.tel400 = in.readString();
        this.title = in.readString();
        this.evaluationFinishPictureUrl = in.readString();
        this.evaluationFinishUrl = in.readString();
        this.orderFinishPictureUrl = in.readString();
        this.orderFinishUrl = in.readString();
        this.popupAdvertisementPictureUrl = in.readString();
        this.popupAdvertisementUrl = in.readString();
    }

    /**
     * Lets the framework recreate instances from a Parcel. It must stay a public static field
     * named CREATOR.
     */
    public static final Parcelable.Creator<AppConfigEntity> CREATOR = new Parcelable.Creator<AppConfigEntity>() {
        @Override
        public AppConfigEntity createFromParcel(Parcel source) {
            return new AppConfigEntity(source);
        }

        @Override
        public AppConfigEntity[] newArray(int size) {
            return new AppConfigEntity[size];
        }
    };
}
