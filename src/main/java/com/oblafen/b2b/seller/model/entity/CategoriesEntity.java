/*
 * Describes a product category with its brands, a price field, extra search fields, child
 * categories and a checked flag, and carries the whole tree through a Parcel. writeToParcel and
 * the Parcel constructor walk the fields in the same sequence. Each nested list delegates to the
 * CREATOR of its element type.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoriesEntity implements Parcelable , Cloneable {
    public String name;
    public String id;
    public ArrayList<BrandsEntity> brands;
    public ProductSearchEntity priceField;
    public ArrayList<ProductSearchEntity> productExtends;
    public ArrayList<CategoryChildEntity> children;
    private boolean isChecked;

    public CategoriesEntity() {
    }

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
        dest.writeString(this.name);
        dest.writeString(this.id);
        // A null list is written as a -1 marker, so createTypedArrayList in the constructor
        // returns null for it rather than an empty list.
        dest.writeTypedList(this.brands);
        // Written together with its class name, so the constructor needs a class loader that can
        // find ProductSearchEntity. A null value round-trips as null.
        dest.writeParcelable(this.priceField, flags);
        dest.writeTypedList(this.productExtends);
        dest.writeTypedList(this.children);
        // Unlike the brand entries, the category keeps its checked state across a Parcel.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected CategoriesEntity(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.brands = in.createTypedArrayList(BrandsEntity.CREATOR);
        this.priceField = in.readParcelable(ProductSearchEntity.class.getClassLoader());
        this.productExtends = in.createTypedArrayList(ProductSearchEntity.CREATOR);
        this.children = in.createTypedArrayList(CategoryChildEntity.CREATOR);
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CategoriesEntity> CREATOR = new Parcelable.Creator<CategoriesEntity>() {
        @Override
        public CategoriesEntity createFromParcel(Parcel source) {
            return new CategoriesEntity(source);
        }

        @Override
        public CategoriesEntity[] newArray(int size) {
            return new CategoriesEntity[size];
        }
    };
}
