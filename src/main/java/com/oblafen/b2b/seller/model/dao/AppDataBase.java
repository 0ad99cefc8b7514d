/*
 * Declares the Room database and its three DAO getters; the implementing subclass builds each DAO.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.RoomDatabase;

/**
 * <p>
 * 数据库注册地方，数据表管理
 * </p>
 *
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract UserDao UserDao();

    public abstract LoginUserDao loginUserDao();

    public abstract CacheDao cacheDao();
}
