package com.oblafen.b2b.seller.ui.home;

import com.chad.library.adapter.base.b.a_2;

/**
 * Name and icon of one home tool entry, both fixed at construction.
 */
public class HomeToolItem implements a_2 {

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
    public int a() {
        // Every entry returns 0 here.
        return 0;
    }
}
