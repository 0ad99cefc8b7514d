/*
 * Bundles startup data: the category list, a resource URI prefix and the app configuration.
 */
package com.oblafen.b2b.seller.model.entity;

import java.util.ArrayList;

public class InitEntity implements Cloneable {
    public ArrayList<CategoriesEntity> categories;
    public String prefixOssResourceUri;
    public AppConfigEntity appConfig;
}
