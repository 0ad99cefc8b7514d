/*
 * One home grid tool: a display name and a drawable resource id, both fixed when the item is
 * constructed.
 */
package com.oblafen.b2b.seller.ui.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeToolItem implements MultiItemEntity {

    private String name;
    private int iconRes;

    public HomeToolItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getItemType() {
        // Every item reports type 0.
        return 0;
    }
}
