/*
 * Models one search filter as a label, a key, its selectable items and a selected flag. It
 * supports a shallow clone and Parcel transport, which writes and reads the fields in the same
 * sequence.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductSearchEntity implements Parcelable , Cloneable {
    public String label;
    public String key;
    public ArrayList<ProductSearchItemEntity> items;
    public boolean isSelected;//点击的选中

    public ProductSearchEntity() {
    }

    /**
     * Object.clone copies the fields only, so the clone shares the same items list and item
     * objects with the original.
     */
    @Override
    public ProductSearchEntity clone() {
        ProductSearchEntity productSearch = null;
        try {
            productSearch = (ProductSearchEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot occur because the class implements Cloneable. The catch only satisfies
            // the checked exception, and the method would then return null.
            e.printStackTrace();
        }
        return productSearch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.key);
        // The flag is written before the items list, and the constructor reads it in that same
        // place.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
    }

    protected ProductSearchEntity(Parcel in) {
        this.label = in.readString();
        this.key = in.readString();
        this.isSelected = in.readByte() != 0;
        this.items = in.createTypedArrayList(ProductSearchItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<ProductSearchEntity> CREATOR = new Parcelable.Creator<ProductSearchEntity>() {
        @Override
        public ProductSearchEntity createFromParcel(Parcel source) {
            return new ProductSearchEntity(source);
        }

        @Override
        public ProductSearchEntity[] newArray(int size) {
            return new ProductSearchEntity[size];
        }
    };
}
