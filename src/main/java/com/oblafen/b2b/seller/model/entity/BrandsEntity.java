/*
 * Represents a brand entry with an id, a name and a text, plus a checked flag for selection, and
 * can be passed through a Parcel.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandsEntity implements Parcelable , Cloneable {
    public String id;
    public String name;
    public String text;
    /**
     * Holds selection state only. writeToParcel leaves it out, so an instance rebuilt from a
     * Parcel always starts unchecked.
     */
    private boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.text);
    }

    public BrandsEntity() {
    }

    /**
     * Reads id, name and text in the same sequence that writeToParcel wrote them.
     */
    protected BrandsEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<BrandsEntity> CREATOR = new Parcelable.Creator<BrandsEntity>() {
        @Override
        public BrandsEntity createFromParcel(Parcel source) {
            return new BrandsEntity(source);
        }

        @Override
        public BrandsEntity[] newArray(int size) {
            return new BrandsEntity[size];
        }
    };
}
