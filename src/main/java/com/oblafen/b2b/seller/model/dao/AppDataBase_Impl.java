/*
 * Implements the abstract database by creating, checking and opening the SQLite schema for the
 * User, LoginHis and cache tables, and by handing out one lazily built DAO of each kind.
 * createOpenHelper wraps a RoomOpenHelper delegate in the helper that the configured factory
 * creates. That delegate builds or drops the tables, compares an existing file's schema with the
 * expected one, and runs any registered callbacks. The three table names recur in the CREATE,
 * DROP, DELETE, validation and invalidation-tracker code, so renaming or adding a table means
 * editing each of those places. All three DAO getters lock on this database instance, and only
 * while first building their DAO.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDataBase_Impl extends AppDataBase {
    /**
     * Stays null until UserDao() first runs; volatile lets a DAO assigned inside the synchronized
     * block be seen fully built by threads that read it on the unlocked fast path.
     */
    private volatile UserDao _userDao;

    private volatile LoginUserDao _loginUserDao;

    private volatile CacheDao _cacheDao;

    /**
     * The returned helper opens the database file named in the configuration and passes create,
     * open and version events to the delegate built here.
     */
    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1. The trailing string argument must equal the
        // identity_hash that createAllTables writes into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs when the database has no tables yet. Every column declared NOT NULL here must
            // also be marked notNull in validateMigration, so the two lists change together.
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`memberId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `mobile` TEXT, `account` TEXT, `accountStateType` TEXT, `autoToken` TEXT, `loginCount` INTEGER NOT NULL, `regTime` TEXT, `birthday` TEXT, `couponQuantity` INTEGER NOT NULL, `email` TEXT, `memberLevel` INTEGER NOT NULL, `nickName` TEXT, `portraitUrl` TEXT, `sexType` TEXT, `walletBalance` INTEGER NOT NULL, `point` INTEGER NOT NULL, `userToken` TEXT, `walletAccount` TEXT, `hasTurnedOnWallet` INTEGER NOT NULL, `lastSignTime` TEXT, `vendorName` TEXT, `vendorCode` TEXT, `logo` TEXT, `vendorOperationType` TEXT, `vendorStatus` TEXT, `companyContactNumber` TEXT, `companyAddress` TEXT, `vendorRegisterType` TEXT, `depotLongitude` REAL NOT NULL, `depotLatitude` REAL NOT NULL, `beginBusiness` TEXT, `endBusiness` TEXT, `ownerRealname` TEXT, `ownerMobile` TEXT, `auditStatus` TEXT, `vendorId` TEXT, `id` TEXT, `provinceName` TEXT, `cityName` TEXT, `areaName` TEXT, `creditStatus` TEXT, PRIMARY KEY(`memberId`))");
                _db.execSQL("CREATE  INDEX `index_User_memberId` ON `User` (`memberId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginHis` (`id` INTEGER NOT NULL, `mobile` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE  INDEX `index_LoginHis_id` ON `LoginHis` (`id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `cacheType` TEXT, `cacheId` TEXT, `cacheData` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE  INDEX `index_cache_id` ON `cache` (`id`)");
                // room_master_table holds one fixed row, and INSERT OR REPLACE keeps it at one row
                // even if this statement runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored string must stay identical to the one passed with the delegate,
                // because RoomOpenHelper checks the stored row against that value when it opens an
                // existing file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7bba8aa7c7f289f1d6833947fe090da6\")");
            }

            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Dropping a table in SQLite also drops its indices, so only the three tables are
                // named. room_master_table is not dropped; the INSERT OR REPLACE in
                // createAllTables rewrites its row.
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `LoginHis`");
                _db.execSQL("DROP TABLE IF EXISTS `cache`");
            }

            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mCallbacks holds the callbacks registered on the database builder and is null
                // when none were added; they run in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is set up and before the
                // callbacks run, so both see the opened database rather than a null field.
                mDatabase = _db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Rebuilds the expected shape of each table and compares it with what
                // TableInfo.read finds in the file. A difference in columns, types, nullability,
                // key position or indices throws IllegalStateException and the open fails. The
                // initial capacity of 42 equals the number of User columns put below.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUser = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(42);
                // Column arguments are name, SQL type, notNull and primary-key position; 1 marks
                // the single key column and 0 marks every other column.
                _columnsUser.put("memberId", new android.arch.persistence.room.util.TableInfo.Column("memberId", "INTEGER", true, 1));
                _columnsUser.put("ts", new android.arch.persistence.room.util.TableInfo.Column("ts", "INTEGER", true, 0));
                _columnsUser.put("mobile", new android.arch.persistence.room.util.TableInfo.Column("mobile", "TEXT", false, 0));
                _columnsUser.put("account", new android.arch.persistence.room.util.TableInfo.Column("account", "TEXT", false, 0));
                _columnsUser.put("accountStateType", new android.arch.persistence.room.util.TableInfo.Column("accountStateType", "TEXT", false, 0));
                _columnsUser.put("autoToken", new android.arch.persistence.room.util.TableInfo.Column("autoToken", "TEXT", false, 0));
                _columnsUser.put("loginCount", new android.arch.persistence.room.util.TableInfo.Column("loginCount", "INTEGER", true, 0));
                _columnsUser.put("regTime", new android.arch.persistence.room.util.TableInfo.Column("regTime", "TEXT", false, 0));
                _columnsUser.put("birthday", new android.arch.persistence.room.util.TableInfo.Column("birthday", "TEXT", false, 0));
                _columnsUser.put("couponQuantity", new android.arch.persistence.room.util.TableInfo.Column("couponQuantity", "INTEGER", true, 0));
                _columnsUser.put("email", new android.arch.persistence.room.util.TableInfo.Column("email", "TEXT", false, 0));
                _columnsUser.put("memberLevel", new android.arch.persistence.room.util.TableInfo.Column("memberLevel", "INTEGER", true, 0));
                _columnsUser.put("nickName", new android.arch.persistence.room.util.TableInfo.Column("nickName", "TEXT", false, 0));
                _columnsUser.put("portraitUrl", new android.arch.persistence.room.util.TableInfo.Column("portraitUrl", "TEXT", false, 0));
                _columnsUser.put("sexType", new android.arch.persistence.room.util.TableInfo.Column("sexType", "TEXT", false, 0));
                _columnsUser.put("walletBalance", new android.arch.persistence.room.util.TableInfo.Column("walletBalance", "INTEGER", true, 0));
                _columnsUser.put("point", new android.arch.persistence.room.util.TableInfo.Column("point", "INTEGER", true, 0));
                _columnsUser.put("userToken", new android.arch.persistence.room.util.TableInfo.Column("userToken", "TEXT", false, 0));
                _columnsUser.put("walletAccount", new android.arch.persistence.room.util.TableInfo.Column("walletAccount", "TEXT", false, 0));
                _columnsUser.put("hasTurnedOnWallet", new android.arch.persistence.room.util.TableInfo.Column("hasTurnedOnWallet", "INTEGER", true, 0));
                _columnsUser.put("lastSignTime", new android.arch.persistence.room.util.TableInfo.Column("lastSignTime", "TEXT", false, 0));
                _columnsUser.put("vendorName", new android.arch.persistence.room.util.TableInfo.Column("vendorName", "TEXT", false, 0));
                _columnsUser.put("vendorCode", new android.arch.persistence.room.util.TableInfo.Column("vendorCode", "TEXT", false, 0));
                _columnsUser.put("logo", new android.arch.persistence.room.util.TableInfo.Column("logo", "TEXT", false, 0));
                _columnsUser.put("vendorOperationType", new android.arch.persistence.room.util.TableInfo.Column("vendorOperationType", "TEXT", false, 0));
                _columnsUser.put("vendorStatus", new android.arch.persistence.room.util.TableInfo.Column("vendorStatus", "TEXT", false, 0));
                _columnsUser.put("companyContactNumber", new android.arch.persistence.room.util.TableInfo.Column("companyContactNumber", "TEXT", false, 0));
                _columnsUser.put("companyAddress", new android.arch.persistence.room.util.TableInfo.Column("companyAddress", "TEXT", false, 0));
                _columnsUser.put("vendorRegisterType", new android.arch.persistence.room.util.TableInfo.Column("vendorRegisterType", "TEXT", false, 0));
                // The two REAL columns are declared NOT NULL in the CREATE statement, so notNull
                // must stay true for them here as well.
                _columnsUser.put("depotLongitude", new android.arch.persistence.room.util.TableInfo.Column("depotLongitude", "REAL", true, 0));
                _columnsUser.put("depotLatitude", new android.arch.persistence.room.util.TableInfo.Column("depotLatitude", "REAL", true, 0));
                _columnsUser.put("beginBusiness", new android.arch.persistence.room.util.TableInfo.Column("beginBusiness", "TEXT", false, 0));
                _columnsUser.put("endBusiness", new android.arch.persistence.room.util.TableInfo.Column("endBusiness", "TEXT", false, 0));
                _columnsUser.put("ownerRealname", new android.arch.persistence.room.util.TableInfo.Column("ownerRealname", "TEXT", false, 0));
                _columnsUser.put("ownerMobile", new android.arch.persistence.room.util.TableInfo.Column("ownerMobile", "TEXT", false, 0));
                _columnsUser.put("auditStatus", new android.arch.persistence.room.util.TableInfo.Column("auditStatus", "TEXT", false, 0));
                _columnsUser.put("vendorId", new android.arch.persistence.room.util.TableInfo.Column("vendorId", "TEXT", false, 0));
                _columnsUser.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "TEXT", false, 0));
                _columnsUser.put("provinceName", new android.arch.persistence.room.util.TableInfo.Column("provinceName", "TEXT", false, 0));
                _columnsUser.put("cityName", new android.arch.persistence.room.util.TableInfo.Column("cityName", "TEXT", false, 0));
                _columnsUser.put("areaName", new android.arch.persistence.room.util.TableInfo.Column("areaName", "TEXT", false, 0));
                _columnsUser.put("creditStatus", new android.arch.persistence.room.util.TableInfo.Column("creditStatus", "TEXT", false, 0));
                // An empty set means the stored User table is expected to declare no foreign keys.
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUser = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                // The expected index is non-unique on memberId. Its name and column list must
                // match the CREATE INDEX statement.
                _indicesUser.add(new android.arch.persistence.room.util.TableInfo.Index("index_User_memberId", false, Arrays.asList("memberId")));
                final android.arch.persistence.room.util.TableInfo _infoUser = new android.arch.persistence.room.util.TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final android.arch.persistence.room.util.TableInfo _existingUser = android.arch.persistence.room.util.TableInfo.read(_db, "User");
                // Example: if an existing file lacked the creditStatus column, read would find 41
                // columns instead of 42, equals would be false, and the message would print the
                // expected and found descriptions side by side.
                if (!_infoUser.equals(_existingUser)) {
                    throw new IllegalStateException("Migration didn't properly handle User(com.oblafen.b2b.seller.model.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Capacity 3 matches the three LoginHis columns, with the integer id as the key.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsLoginHis = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
                _columnsLoginHis.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsLoginHis.put("mobile", new android.arch.persistence.room.util.TableInfo.Column("mobile", "TEXT", false, 0));
                _columnsLoginHis.put("ts", new android.arch.persistence.room.util.TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysLoginHis = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesLoginHis = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                _indicesLoginHis.add(new android.arch.persistence.room.util.TableInfo.Index("index_LoginHis_id", false, Arrays.asList("id")));
                final android.arch.persistence.room.util.TableInfo _infoLoginHis = new android.arch.persistence.room.util.TableInfo("LoginHis", _columnsLoginHis, _foreignKeysLoginHis, _indicesLoginHis);
                final android.arch.persistence.room.util.TableInfo _existingLoginHis = android.arch.persistence.room.util.TableInfo.read(_db, "LoginHis");
                if (!_infoLoginHis.equals(_existingLoginHis)) {
                    throw new IllegalStateException("Migration didn't properly handle LoginHis(com.oblafen.b2b.seller.model.entity.LoginHisEntity).\n"
                            + " Expected:\n" + _infoLoginHis + "\n"
                            + " Found:\n" + _existingLoginHis);
                }
                // The cache table is checked the same way: six columns, an integer id as the key,
                // and userId and ts NOT NULL.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCache = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
                _columnsCache.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCache.put("userId", new android.arch.persistence.room.util.TableInfo.Column("userId", "INTEGER", true, 0));
                _columnsCache.put("cacheType", new android.arch.persistence.room.util.TableInfo.Column("cacheType", "TEXT", false, 0));
                _columnsCache.put("cacheId", new android.arch.persistence.room.util.TableInfo.Column("cacheId", "TEXT", false, 0));
                _columnsCache.put("cacheData", new android.arch.persistence.room.util.TableInfo.Column("cacheData", "TEXT", false, 0));
                _columnsCache.put("ts", new android.arch.persistence.room.util.TableInfo.Column("ts", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCache = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCache = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                _indicesCache.add(new android.arch.persistence.room.util.TableInfo.Index("index_cache_id", false, Arrays.asList("id")));
                final android.arch.persistence.room.util.TableInfo _infoCache = new android.arch.persistence.room.util.TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
                final android.arch.persistence.room.util.TableInfo _existingCache = android.arch.persistence.room.util.TableInfo.read(_db, "cache");
                if (!_infoCache.equals(_existingCache)) {
                    throw new IllegalStateException("Migration didn't properly handle cache(com.oblafen.b2b.seller.model.entity.CacheConfigEntity).\n"
                            + " Expected:\n" + _infoCache + "\n"
                            + " Found:\n" + _existingCache);
                }
            }
        }, "7bba8aa7c7f289f1d6833947fe090da6");
        // The support configuration carries the context, the database name and the RoomOpenHelper
        // as its callback, so schema events reach the delegate above.
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the created tables exactly, including the lower-case cache, for
        // change tracking to cover them.
        return new InvalidationTracker(this, "User","LoginHis","cache");
    }

    @Override
    public void clearAllTables() {
        // Room 1.1 requires this; it empties the three entity tables in one transaction.
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The writable database is fetched before the transaction starts. endTransaction in
        // finally commits only if setTransactionSuccessful was reached, so if any DELETE throws,
        // all three tables keep their rows.
        super.beginTransaction();
        try {
            // DELETE removes rows only; the tables, their indices and the room_master_table row
            // remain, so the next open still passes validation.
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `LoginHis`");
            _db.execSQL("DELETE FROM `cache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The unlocked read returns an existing DAO without locking. The second null check inside the
     * lock stops two threads that both saw null from building two instances, so every caller
     * shares one UserDao_Impl bound to this database.
     */
    @Override
    public UserDao UserDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    /**
     * Uses the same lazy, locked creation as UserDao(), with this database instance as the lock.
     */
    @Override
    public LoginUserDao loginUserDao() {
        if (_loginUserDao != null) {
            return _loginUserDao;
        } else {
            synchronized(this) {
                if(_loginUserDao == null) {
                    _loginUserDao = new LoginUserDao_Impl(this);
                }
                return _loginUserDao;
            }
        }
    }

    /**
     * Builds CacheDao_Impl once and then returns that same instance for the life of this database
     * object.
     */
    @Override
    public CacheDao cacheDao() {
        if (_cacheDao != null) {
            return _cacheDao;
        } else {
            synchronized(this) {
                if(_cacheDao == null) {
                    _cacheDao = new CacheDao_Impl(this);
                }
                return _cacheDao;
            }
        }
    }
}
