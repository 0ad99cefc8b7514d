/*
 * Stores UserEntity objects in a SQLite table named User through Room and reads them back. The
 * constructor builds two statement adapters over the shared RoomDatabase. One writes the 42 listed
 * columns with INSERT OR REPLACE, and the other deletes by memberId. Both insert methods and
 * deleteAll run these adapters inside a transaction, so a batch is kept whole or not at all. The
 * three read methods run a select, look up each column's index by name, and copy every cursor row
 * field by field into a new UserEntity, returning either an array or a list. The insert column
 * list, the bind positions and the read-back assignments must stay in step with each other and
 * with the table schema.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.oblafen.b2b.seller.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class UserDao_Impl implements UserDao {
  /**
   * Database that every method runs on. All transactions and queries go through it, and the
   * constructor binds both adapters to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes UserEntity rows with the INSERT OR REPLACE statement built in the constructor. Both
   * insert overloads use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  /**
   * Removes UserEntity rows matched by memberId alone. Only deleteAll uses it.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserEntity;

  /**
   * Builds both adapters once, so each SQL string and binding routine stays fixed for the life of
   * this object. The database passed in must hold a User table with every column named in the
   * insert statement and read back in the queries.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL, and the adapter calls bind once per entity to
    // fill the placeholders before each execution.
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an entity whose key or unique column clashes with an existing row
        // replace that row instead of failing. The 42 column names and the 42 placeholders are
        // positional. A new field needs a new column name, a new placeholder and a new bind call
        // at the matching index, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `User`(`memberId`,`ts`,`mobile`,`account`,`accountStateType`,`autoToken`,`loginCount`,`regTime`,`birthday`,`couponQuantity`,`email`,`memberLevel`,`nickName`,`portraitUrl`,`sexType`,`walletBalance`,`point`,`userToken`,`walletAccount`,`hasTurnedOnWallet`,`lastSignTime`,`vendorName`,`vendorCode`,`logo`,`vendorOperationType`,`vendorStatus`,`companyContactNumber`,`companyAddress`,`vendorRegisterType`,`depotLongitude`,`depotLatitude`,`beginBusiness`,`endBusiness`,`ownerRealname`,`ownerMobile`,`auditStatus`,`vendorId`,`id`,`provinceName`,`cityName`,`areaName`,`creditStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 42 in the order of the column list; for example, mobile is the
      // third column and goes to position 3. Fields bound with bindLong or bindDouble get no null
      // check. Each String field is checked first and sent as SQL NULL when null, so an absent
      // value reads back as null rather than as text.
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEntity value) {
        // memberId goes to position 1. It is also the value that deleteAll and query(long) match
        // on.
        stmt.bindLong(1, value.memberId);
        stmt.bindLong(2, value.ts);
        // The same pattern applies to every String field below: null becomes SQL NULL, and any
        // other value is bound as text at its fixed position.
        if (value.mobile == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mobile);
        }
        if (value.account == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.account);
        }
        if (value.accountStateType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.accountStateType);
        }
        if (value.autoToken == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.autoToken);
        }
        // int counters such as loginCount are widened to long for binding. The read methods narrow
        // them back with getInt, so values stay within int range when they come back.
        stmt.bindLong(7, value.loginCount);
        if (value.regTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.regTime);
        }
        if (value.birthday == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.birthday);
        }
        // couponQuantity takes position 10, between birthday at 9 and email at 11, matching the
        // column list.
        stmt.bindLong(10, value.couponQuantity);
        if (value.email == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.email);
        }
        stmt.bindLong(12, value.memberLevel);
        if (value.nickName == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.nickName);
        }
        if (value.portraitUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.portraitUrl);
        }
        if (value.sexType == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.sexType);
        }
        // walletBalance and point both go out through bindLong; for example, a point value of 15
        // binds as 15L. On reading, walletBalance uses getLong and point uses getInt.
        stmt.bindLong(16, value.walletBalance);
        stmt.bindLong(17, value.point);
        if (value.userToken == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.userToken);
        }
        if (value.walletAccount == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.walletAccount);
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true binds 1 and false
        // binds 0. The read methods turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.hasTurnedOnWallet ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.lastSignTime == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.lastSignTime);
        }
        if (value.vendorName == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.vendorName);
        }
        if (value.vendorCode == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.vendorCode);
        }
        if (value.logo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.logo);
        }
        if (value.vendorOperationType == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.vendorOperationType);
        }
        if (value.vendorStatus == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.vendorStatus);
        }
        if (value.companyContactNumber == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.companyContactNumber);
        }
        if (value.companyAddress == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.companyAddress);
        }
        if (value.vendorRegisterType == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.vendorRegisterType);
        }
        // Longitude and latitude are bound as REAL at positions 30 and 31 with no null branch.
        // Swapping these two lines would silently swap the coordinates in storage.
        stmt.bindDouble(30, value.depotLongitude);
        stmt.bindDouble(31, value.depotLatitude);
        if (value.beginBusiness == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.beginBusiness);
        }
        if (value.endBusiness == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.endBusiness);
        }
        if (value.ownerRealname == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.ownerRealname);
        }
        if (value.ownerMobile == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.ownerMobile);
        }
        if (value.auditStatus == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.auditStatus);
        }
        if (value.vendorId == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.vendorId);
        }
        // id is a String column separate from memberId. Only memberId takes part in the delete and
        // the filtered query.
        if (value.id == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.id);
        }
        if (value.provinceName == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.provinceName);
        }
        if (value.cityName == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.cityName);
        }
        if (value.areaName == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.areaName);
        }
        // creditStatus is the last column, so position 42 must stay equal to the placeholder
        // count.
        if (value.creditStatus == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.creditStatus);
        }
      }
    };
    // Delete adapter: only the entity's memberId reaches the statement. Every other field of the
    // passed entity is ignored, and any row whose memberId matches is removed.
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Backticks quote the table and column names exactly as the insert statement does.
        return "DELETE FROM `User` WHERE `memberId` = ?";
      }

      // Binds the single placeholder at position 1 from memberId. An entity whose memberId has no
      // row deletes nothing, and SQLite raises no error for that.
      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.memberId);
      }
    };
  }

  /**
   * Inserts or replaces each given entity within one transaction. If any bind or insert throws,
   * setTransactionSuccessful is skipped, and endTransaction in the finally block rolls back, so
   * rows written earlier in the same call are not kept. An empty argument opens and commits an
   * empty transaction.
   */
  @Override
  public void insert(UserEntity... userEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntities);
      // Marks the transaction for commit. It must come after the insert, so that a throwing insert
      // leaves the transaction unmarked and it is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. It commits when the transaction is marked and rolls
      // back otherwise. Without it, the transaction would stay open on the database.
      __db.endTransaction();
    }
  }

  /**
   * Same as the varargs overload, but takes a List. Entities are written in the list's iteration
   * order, so when two entities share a key, the later one is the row that remains.
   */
  @Override
  public void insert(List<UserEntity> users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching each entity's memberId inside one transaction. handleMultiple runs
   * the delete statement once per list element. A duplicate memberId in the list does no harm,
   * because the second delete finds no row. A throw partway through rolls back the deletes already
   * done.
   */
  @Override
  public void deleteAll(List<UserEntity> entityList) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every row of the table into an array. Columns are matched to fields by name rather than
   * by position, so the table's column order does not matter here. A missing column, however,
   * makes getColumnIndexOrThrow throw before any row is read.
   */
  @Override
  public UserEntity[] query() {
    // The unquoted name user refers to the same table as `User` in the insert, because SQLite
    // table names are case-insensitive.
    final String _sql = "select * from user";
    // Takes a pooled query object with zero argument slots. It has to be released after use, and
    // the finally block does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is looked up once here and then reused for every row, instead of resolving
      // column names inside the loop.
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAccountStateType = _cursor.getColumnIndexOrThrow("accountStateType");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfLoginCount = _cursor.getColumnIndexOrThrow("loginCount");
      final int _cursorIndexOfRegTime = _cursor.getColumnIndexOrThrow("regTime");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfMemberLevel = _cursor.getColumnIndexOrThrow("memberLevel");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSexType = _cursor.getColumnIndexOrThrow("sexType");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("userToken");
      final int _cursorIndexOfWalletAccount = _cursor.getColumnIndexOrThrow("walletAccount");
      final int _cursorIndexOfHasTurnedOnWallet = _cursor.getColumnIndexOrThrow("hasTurnedOnWallet");
      final int _cursorIndexOfLastSignTime = _cursor.getColumnIndexOrThrow("lastSignTime");
      final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("vendorName");
      final int _cursorIndexOfVendorCode = _cursor.getColumnIndexOrThrow("vendorCode");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfVendorOperationType = _cursor.getColumnIndexOrThrow("vendorOperationType");
      final int _cursorIndexOfVendorStatus = _cursor.getColumnIndexOrThrow("vendorStatus");
      final int _cursorIndexOfCompanyContactNumber = _cursor.getColumnIndexOrThrow("companyContactNumber");
      final int _cursorIndexOfCompanyAddress = _cursor.getColumnIndexOrThrow("companyAddress");
      final int _cursorIndexOfVendorRegisterType = _cursor.getColumnIndexOrThrow("vendorRegisterType");
      final int _cursorIndexOfDepotLongitude = _cursor.getColumnIndexOrThrow("depotLongitude");
      final int _cursorIndexOfDepotLatitude = _cursor.getColumnIndexOrThrow("depotLatitude");
      final int _cursorIndexOfBeginBusiness = _cursor.getColumnIndexOrThrow("beginBusiness");
      final int _cursorIndexOfEndBusiness = _cursor.getColumnIndexOrThrow("endBusiness");
      final int _cursorIndexOfOwnerRealname = _cursor.getColumnIndexOrThrow("ownerRealname");
      final int _cursorIndexOfOwnerMobile = _cursor.getColumnIndexOrThrow("ownerMobile");
      final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
      final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("vendorId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("provinceName");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("cityName");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfCreditStatus = _cursor.getColumnIndexOrThrow("creditStatus");
      // The array is sized from the row count before reading. _index advances once per row, so
      // with 3 rows the slots 0, 1 and 2 are filled in cursor order. An empty table yields a
      // zero-length array, not null.
      final UserEntity[] _result = new UserEntity[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, and moveToNext returns false after the last one,
      // so the loop visits each row exactly once.
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        // Creates a fresh entity for each row. Every listed field is assigned from the cursor, and
        // a NULL text column comes back as a null String.
        _item = new UserEntity();
        _item.memberId = _cursor.getLong(_cursorIndexOfMemberId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.accountStateType = _cursor.getString(_cursorIndexOfAccountStateType);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.loginCount = _cursor.getInt(_cursorIndexOfLoginCount);
        _item.regTime = _cursor.getString(_cursorIndexOfRegTime);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.memberLevel = _cursor.getInt(_cursorIndexOfMemberLevel);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sexType = _cursor.getString(_cursorIndexOfSexType);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.point = _cursor.getInt(_cursorIndexOfPoint);
        _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        _item.walletAccount = _cursor.getString(_cursorIndexOfWalletAccount);
        // Reverses the 1/0 encoding from the insert adapter: 0 gives false, and 1 or any other
        // nonzero value gives true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasTurnedOnWallet);
        _item.hasTurnedOnWallet = _tmp != 0;
        _item.lastSignTime = _cursor.getString(_cursorIndexOfLastSignTime);
        _item.vendorName = _cursor.getString(_cursorIndexOfVendorName);
        _item.vendorCode = _cursor.getString(_cursorIndexOfVendorCode);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.vendorOperationType = _cursor.getString(_cursorIndexOfVendorOperationType);
        _item.vendorStatus = _cursor.getString(_cursorIndexOfVendorStatus);
        _item.companyContactNumber = _cursor.getString(_cursorIndexOfCompanyContactNumber);
        _item.companyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        _item.vendorRegisterType = _cursor.getString(_cursorIndexOfVendorRegisterType);
        // Coordinates are read as doubles, in the same column order in which the insert adapter
        // bound them.
        _item.depotLongitude = _cursor.getDouble(_cursorIndexOfDepotLongitude);
        _item.depotLatitude = _cursor.getDouble(_cursorIndexOfDepotLatitude);
        _item.beginBusiness = _cursor.getString(_cursorIndexOfBeginBusiness);
        _item.endBusiness = _cursor.getString(_cursorIndexOfEndBusiness);
        _item.ownerRealname = _cursor.getString(_cursorIndexOfOwnerRealname);
        _item.ownerMobile = _cursor.getString(_cursorIndexOfOwnerMobile);
        _item.auditStatus = _cursor.getString(_cursorIndexOfAuditStatus);
        _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.creditStatus = _cursor.getString(_cursorIndexOfCreditStatus);
        _result[_index] = _item;
        _index++;
      }
      // The array is returned after the loop, but the finally block still closes the cursor before
      // the caller receives it.
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or a read
      // throws, so neither is left open or held out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query and row mapping as query(), but collects the rows into an ArrayList in
   * cursor order. An empty table returns an empty list rather than null.
   */
  @Override
  public List<UserEntity> queryList() {
    final String _sql = "select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // A schema that lacks any of these columns throws here, before the list is created.
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAccountStateType = _cursor.getColumnIndexOrThrow("accountStateType");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfLoginCount = _cursor.getColumnIndexOrThrow("loginCount");
      final int _cursorIndexOfRegTime = _cursor.getColumnIndexOrThrow("regTime");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfMemberLevel = _cursor.getColumnIndexOrThrow("memberLevel");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSexType = _cursor.getColumnIndexOrThrow("sexType");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("userToken");
      final int _cursorIndexOfWalletAccount = _cursor.getColumnIndexOrThrow("walletAccount");
      final int _cursorIndexOfHasTurnedOnWallet = _cursor.getColumnIndexOrThrow("hasTurnedOnWallet");
      final int _cursorIndexOfLastSignTime = _cursor.getColumnIndexOrThrow("lastSignTime");
      final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("vendorName");
      final int _cursorIndexOfVendorCode = _cursor.getColumnIndexOrThrow("vendorCode");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfVendorOperationType = _cursor.getColumnIndexOrThrow("vendorOperationType");
      final int _cursorIndexOfVendorStatus = _cursor.getColumnIndexOrThrow("vendorStatus");
      final int _cursorIndexOfCompanyContactNumber = _cursor.getColumnIndexOrThrow("companyContactNumber");
      final int _cursorIndexOfCompanyAddress = _cursor.getColumnIndexOrThrow("companyAddress");
      final int _cursorIndexOfVendorRegisterType = _cursor.getColumnIndexOrThrow("vendorRegisterType");
      final int _cursorIndexOfDepotLongitude = _cursor.getColumnIndexOrThrow("depotLongitude");
      final int _cursorIndexOfDepotLatitude = _cursor.getColumnIndexOrThrow("depotLatitude");
      final int _cursorIndexOfBeginBusiness = _cursor.getColumnIndexOrThrow("beginBusiness");
      final int _cursorIndexOfEndBusiness = _cursor.getColumnIndexOrThrow("endBusiness");
      final int _cursorIndexOfOwnerRealname = _cursor.getColumnIndexOrThrow("ownerRealname");
      final int _cursorIndexOfOwnerMobile = _cursor.getColumnIndexOrThrow("ownerMobile");
      final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
      final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("vendorId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("provinceName");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("cityName");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfCreditStatus = _cursor.getColumnIndexOrThrow("creditStatus");
      // The capacity is preset to the row count, so adding rows never has to grow the backing
      // array. The list still starts empty and fills only through add.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        _item.memberId = _cursor.getLong(_cursorIndexOfMemberId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.accountStateType = _cursor.getString(_cursorIndexOfAccountStateType);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.loginCount = _cursor.getInt(_cursorIndexOfLoginCount);
        _item.regTime = _cursor.getString(_cursorIndexOfRegTime);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.memberLevel = _cursor.getInt(_cursorIndexOfMemberLevel);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sexType = _cursor.getString(_cursorIndexOfSexType);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.point = _cursor.getInt(_cursorIndexOfPoint);
        _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        _item.walletAccount = _cursor.getString(_cursorIndexOfWalletAccount);
        // The stored integer is decoded the same way as in the array query, so a row written with
        // true reads back as true in either method.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasTurnedOnWallet);
        _item.hasTurnedOnWallet = _tmp != 0;
        _item.lastSignTime = _cursor.getString(_cursorIndexOfLastSignTime);
        _item.vendorName = _cursor.getString(_cursorIndexOfVendorName);
        _item.vendorCode = _cursor.getString(_cursorIndexOfVendorCode);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.vendorOperationType = _cursor.getString(_cursorIndexOfVendorOperationType);
        _item.vendorStatus = _cursor.getString(_cursorIndexOfVendorStatus);
        _item.companyContactNumber = _cursor.getString(_cursorIndexOfCompanyContactNumber);
        _item.companyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        _item.vendorRegisterType = _cursor.getString(_cursorIndexOfVendorRegisterType);
        _item.depotLongitude = _cursor.getDouble(_cursorIndexOfDepotLongitude);
        _item.depotLatitude = _cursor.getDouble(_cursorIndexOfDepotLatitude);
        _item.beginBusiness = _cursor.getString(_cursorIndexOfBeginBusiness);
        _item.endBusiness = _cursor.getString(_cursorIndexOfEndBusiness);
        _item.ownerRealname = _cursor.getString(_cursorIndexOfOwnerRealname);
        _item.ownerMobile = _cursor.getString(_cursorIndexOfOwnerMobile);
        _item.auditStatus = _cursor.getString(_cursorIndexOfAuditStatus);
        _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.creditStatus = _cursor.getString(_cursorIndexOfCreditStatus);
        // Rows are appended in cursor order, with no index bookkeeping needed, unlike the array
        // variant.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor first and then returns the query object to the pool, in the same order
      // as query().
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the rows whose memberId equals userId. The result is an array rather than a single
   * entity. When no row matches, for example userId 7 on a table without member 7, the caller gets
   * a zero-length array and must check its length before reading index 0.
   */
  @Override
  public UserEntity[] query(final long userId) {
    final String _sql = "select * from user where memberId=?";
    // Acquired with one argument slot, matching the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, so the id goes into slot 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The query runs only after binding, so the cursor already holds just the filtered rows.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAccountStateType = _cursor.getColumnIndexOrThrow("accountStateType");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfLoginCount = _cursor.getColumnIndexOrThrow("loginCount");
      final int _cursorIndexOfRegTime = _cursor.getColumnIndexOrThrow("regTime");
      final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfMemberLevel = _cursor.getColumnIndexOrThrow("memberLevel");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSexType = _cursor.getColumnIndexOrThrow("sexType");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfPoint = _cursor.getColumnIndexOrThrow("point");
      final int _cursorIndexOfUserToken = _cursor.getColumnIndexOrThrow("userToken");
      final int _cursorIndexOfWalletAccount = _cursor.getColumnIndexOrThrow("walletAccount");
      final int _cursorIndexOfHasTurnedOnWallet = _cursor.getColumnIndexOrThrow("hasTurnedOnWallet");
      final int _cursorIndexOfLastSignTime = _cursor.getColumnIndexOrThrow("lastSignTime");
      final int _cursorIndexOfVendorName = _cursor.getColumnIndexOrThrow("vendorName");
      final int _cursorIndexOfVendorCode = _cursor.getColumnIndexOrThrow("vendorCode");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfVendorOperationType = _cursor.getColumnIndexOrThrow("vendorOperationType");
      final int _cursorIndexOfVendorStatus = _cursor.getColumnIndexOrThrow("vendorStatus");
      final int _cursorIndexOfCompanyContactNumber = _cursor.getColumnIndexOrThrow("companyContactNumber");
      final int _cursorIndexOfCompanyAddress = _cursor.getColumnIndexOrThrow("companyAddress");
      final int _cursorIndexOfVendorRegisterType = _cursor.getColumnIndexOrThrow("vendorRegisterType");
      final int _cursorIndexOfDepotLongitude = _cursor.getColumnIndexOrThrow("depotLongitude");
      final int _cursorIndexOfDepotLatitude = _cursor.getColumnIndexOrThrow("depotLatitude");
      final int _cursorIndexOfBeginBusiness = _cursor.getColumnIndexOrThrow("beginBusiness");
      final int _cursorIndexOfEndBusiness = _cursor.getColumnIndexOrThrow("endBusiness");
      final int _cursorIndexOfOwnerRealname = _cursor.getColumnIndexOrThrow("ownerRealname");
      final int _cursorIndexOfOwnerMobile = _cursor.getColumnIndexOrThrow("ownerMobile");
      final int _cursorIndexOfAuditStatus = _cursor.getColumnIndexOrThrow("auditStatus");
      final int _cursorIndexOfVendorId = _cursor.getColumnIndexOrThrow("vendorId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProvinceName = _cursor.getColumnIndexOrThrow("provinceName");
      final int _cursorIndexOfCityName = _cursor.getColumnIndexOrThrow("cityName");
      final int _cursorIndexOfAreaName = _cursor.getColumnIndexOrThrow("areaName");
      final int _cursorIndexOfCreditStatus = _cursor.getColumnIndexOrThrow("creditStatus");
      // Sized by the number of rows matching userId. Each row fills the next slot through _index,
      // as in the unfiltered array query.
      final UserEntity[] _result = new UserEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        _item = new UserEntity();
        _item.memberId = _cursor.getLong(_cursorIndexOfMemberId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.accountStateType = _cursor.getString(_cursorIndexOfAccountStateType);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.loginCount = _cursor.getInt(_cursorIndexOfLoginCount);
        _item.regTime = _cursor.getString(_cursorIndexOfRegTime);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.memberLevel = _cursor.getInt(_cursorIndexOfMemberLevel);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sexType = _cursor.getString(_cursorIndexOfSexType);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.point = _cursor.getInt(_cursorIndexOfPoint);
        _item.userToken = _cursor.getString(_cursorIndexOfUserToken);
        _item.walletAccount = _cursor.getString(_cursorIndexOfWalletAccount);
        // A nonzero wallet flag becomes true here, mirroring the 1/0 written by the insert
        // adapter.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasTurnedOnWallet);
        _item.hasTurnedOnWallet = _tmp != 0;
        _item.lastSignTime = _cursor.getString(_cursorIndexOfLastSignTime);
        _item.vendorName = _cursor.getString(_cursorIndexOfVendorName);
        _item.vendorCode = _cursor.getString(_cursorIndexOfVendorCode);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.vendorOperationType = _cursor.getString(_cursorIndexOfVendorOperationType);
        _item.vendorStatus = _cursor.getString(_cursorIndexOfVendorStatus);
        _item.companyContactNumber = _cursor.getString(_cursorIndexOfCompanyContactNumber);
        _item.companyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
        _item.vendorRegisterType = _cursor.getString(_cursorIndexOfVendorRegisterType);
        _item.depotLongitude = _cursor.getDouble(_cursorIndexOfDepotLongitude);
        _item.depotLatitude = _cursor.getDouble(_cursorIndexOfDepotLatitude);
        _item.beginBusiness = _cursor.getString(_cursorIndexOfBeginBusiness);
        _item.endBusiness = _cursor.getString(_cursorIndexOfEndBusiness);
        _item.ownerRealname = _cursor.getString(_cursorIndexOfOwnerRealname);
        _item.ownerMobile = _cursor.getString(_cursorIndexOfOwnerMobile);
        _item.auditStatus = _cursor.getString(_cursorIndexOfAuditStatus);
        _item.vendorId = _cursor.getString(_cursorIndexOfVendorId);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
        _item.cityName = _cursor.getString(_cursorIndexOfCityName);
        _item.areaName = _cursor.getString(_cursorIndexOfAreaName);
        _item.creditStatus = _cursor.getString(_cursorIndexOfCreditStatus);
        _result[_index] = _item;
        _index++;
      }
      // The filtered rows are returned in cursor order, and the cleanup in the finally block runs
      // before the caller receives them.
      return _result;
    } finally {
      // Releases the cursor and then the pooled statement on every path, including a throw from
      // getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }
}
