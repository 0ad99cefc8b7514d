/*
 * Plain record of a cache entry: its type, cache id, data text and three long values.
 */
package com.oblafen.b2b.seller.model.entity;

/**
 * 缓存.
 */
public class CacheConfigEntity {

    public String cacheType;

    public String cacheId;

    public String cacheData;

    public long id;

    public long ts;

    public long userId;
}
