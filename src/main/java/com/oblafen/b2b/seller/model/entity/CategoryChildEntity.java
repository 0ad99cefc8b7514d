/*
 * One node of the category tree that can travel in a Parcel. writeToParcel writes name, id and
 * then the child list. The Parcel constructor reads them back in that same order and rebuilds the
 * children recursively through CREATOR.
 */
package com.oblafen.b2b.seller.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 二级, 三级分类 (InitEntity.categories 下的 children).
 */
public class CategoryChildEntity implements Parcelable {
    private String name;
    private String id;
    private List<CategoryChildEntity> children;

    /**
     * The no-argument constructor leaves name, id and children null.
     */
    public CategoryChildEntity() {
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<CategoryChildEntity> getChildren() {
        return children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        // writeTypedList writes each child through its own writeToParcel, which flattens the whole
        // subtree. A null list is written as a marker and read back as null.
        dest.writeTypedList(this.children);
    }

    /**
     * Reads must stay in the write order. A new field has to go at the same position in both this
     * constructor and writeToParcel.
     */
    protected CategoryChildEntity(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.children = in.createTypedArrayList(CategoryChildEntity.CREATOR);
    }

    public static final Parcelable.Creator<CategoryChildEntity> CREATOR = new Parcelable.Creator<CategoryChildEntity>() {
        @Override
        public CategoryChildEntity createFromParcel(Parcel source) {
            return new CategoryChildEntity(source);
        }

        @Override
        public CategoryChildEntity[] newArray(int size) {
            return new CategoryChildEntity[size];
        }
    };
}
