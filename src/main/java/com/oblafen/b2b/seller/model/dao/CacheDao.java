package com.oblafen.b2b.seller.model.dao;

import com.oblafen.b2b.seller.model.entity.CacheConfigEntity;

import java.util.List;

/**
 * <p>
 * 缓存配置表 dao
 * </p>
 *
 */
public interface CacheDao {

    /**
     * The overloads take userId, then cacheType, or cacheId then cacheType. query() and
     * queryList() with no arguments take no userId.
     */
    List<CacheConfigEntity> queryList(final long userId);

    List<CacheConfigEntity> queryList(final long userId, final String cacheType);

    List<CacheConfigEntity> queryList(final long userId, final String cacheId, final String cacheType);

    /**
     * Inserts come in two forms, varargs or a List. Deletion takes only a List.
     */
    void insert(final CacheConfigEntity... configs);

    void deleteAll(final List<CacheConfigEntity> configs);

    void update(final CacheConfigEntity config);

    void insert(final List<CacheConfigEntity> configs);

    CacheConfigEntity[] query(final long userId);

    CacheConfigEntity[] query();

    List<CacheConfigEntity> queryList();
}
