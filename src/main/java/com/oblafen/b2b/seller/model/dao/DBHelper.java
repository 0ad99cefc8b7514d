/*
 * Builds one Room database for the process the first time it is asked for, then hands out its
 * three DAOs. Every DAO getter works on that single shared database.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.Room;

import com.oblafen.app.BaseApp;

/**
 * Builds the app database once and hands out its daos.
 */
public class DBHelper {

    private static final String DB_NAME = "b2b_seller.db";

    /**
     * Volatile so that a thread which sees a non-null instance also sees a fully built DBHelper;
     * the double-checked locking in getInstance depends on it.
     */
    private static volatile DBHelper instance;

    private final AppDataBase dataBase;

    private DBHelper() {
        dataBase = Room.databaseBuilder(BaseApp.getInstance(), AppDataBase.class, DB_NAME).build();
    }

    public static DBHelper getInstance() {
        if (instance == null) {
            synchronized (DBHelper.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from building two databases.
                if (instance == null) {
                    instance = new DBHelper();
                }
            }
        }
        return instance;
    }

    public UserDao getUserDao() {
        return dataBase.UserDao();
    }

    public LoginUserDao getLoginUserDao() {
        return dataBase.loginUserDao();
    }

    public CacheDao getCacheDao() {
        return dataBase.cacheDao();
    }
}
