/*
 * Receives the chosen top, second and third categories; a deeper one is null when its level had no
 * entries or no selection.
 */
package com.oblafen.b2b.seller.widget;

import com.oblafen.b2b.seller.model.entity.CategoriesEntity;
import com.oblafen.b2b.seller.model.entity.CategoryChildEntity;

public interface OnCategorySelectedListener {

    void onCategorySelected(CategoriesEntity first, CategoryChildEntity second, CategoryChildEntity third);
}
