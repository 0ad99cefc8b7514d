/*
 * Holds one selectable filter value with a display label, and can cross a Parcel.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductSearchItemEntity implements Parcelable, Cloneable {
    public String value;
    public String label;
    /**
     * Not written by writeToParcel, so an item rebuilt from a Parcel always starts unselected,
     * even inside a selected ProductSearchEntity.
     */
    public boolean isSelected;//点击的选中


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.label);
    }

    public ProductSearchItemEntity() {
    }

    /**
     * Reads value and then label, matching the order used by writeToParcel.
     */
    protected ProductSearchItemEntity(Parcel in) {
        this.value = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<ProductSearchItemEntity> CREATOR = new Parcelable.Creator<ProductSearchItemEntity>() {
        @Override
        public ProductSearchItemEntity createFromParcel(Parcel source) {
            return new ProductSearchItemEntity(source);
        }

        @Override
        public ProductSearchItemEntity[] newArray(int size) {
            return new ProductSearchItemEntity[size];
        }
    };
}
