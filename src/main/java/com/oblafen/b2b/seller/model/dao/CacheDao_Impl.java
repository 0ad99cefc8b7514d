/*
 * Maps CacheConfigEntity objects to rows of the `cache` table and back, implementing CacheDao over
 * a RoomDatabase. Writes go through three statement adapters built once in the constructor: an
 * insert-or-replace, a delete keyed on `id`, and an update keyed on `id`. Each public write method
 * wraps its adapter call in a database transaction, so a batch either commits whole or rolls back.
 * Reads acquire a pooled RoomSQLiteQuery, bind any userId, cacheType or cacheId filter, and walk
 * the cursor to build one entity per row. The cursor is then closed and the statement released in
 * a finally block. The six columns are written and read in the order id, userId, cacheType,
 * cacheId, cacheData, ts.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.oblafen.b2b.seller.model.entity.CacheConfigEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the database and its three write adapters, while each read method builds and releases its
 * own statement per call.
 */
public class CacheDao_Impl implements CacheDao {
  /**
   * Database that every adapter and read runs against; its transaction methods give the write
   * methods their all-or-nothing behaviour.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert call; it replaces a conflicting row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCacheConfigEntity;

  /**
   * Deletes match on `id` only, so the other fields of the passed entities do not affect which
   * rows are removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheConfigEntity;

  /**
   * Rewrites all six columns of the row whose `id` equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheConfigEntity;

  /**
   * The adapters are created against the same database before any method can use them, and each
   * adapter's SQL text and bind order must stay in step with the `cache` column list.
   */
  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheConfigEntity = new EntityInsertionAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that collides on a unique or primary key constraint deletes
        // the old row and writes this one, so re-inserting an entity with an existing id
        // overwrites it rather than throwing.
        return "INSERT OR REPLACE INTO `cache`(`id`,`userId`,`cacheType`,`cacheId`,`cacheData`,`ts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CacheConfigEntity value) {
        // Placeholders are filled by 1-based position in the column order of the statement above;
        // id, userId and ts are primitive longs and are bound as numbers.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        // A null string field is stored as SQL NULL through bindNull rather than being passed to
        // bindString.
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheId);
        }
        if (value.cacheData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheData);
        }
        stmt.bindLong(6, value.ts);
      }
    };
    this.__deletionAdapterOfCacheConfigEntity = new EntityDeletionOrUpdateAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so deleting an entity whose id has no row simply affects nothing.
        return "DELETE FROM `cache` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CacheConfigEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCacheConfigEntity = new EntityDeletionOrUpdateAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception; when no row
        // has the given id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `cache` SET `id` = ?,`userId` = ?,`cacheType` = ?,`cacheId` = ?,`cacheData` = ?,`ts` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, CacheConfigEntity value) {
        // The same id fills placeholder 1 (the new value) and placeholder 7 (the match), so for an
        // entity with id 5 the row with id 5 is rewritten and keeps id 5.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheId);
        }
        if (value.cacheData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheData);
        }
        stmt.bindLong(6, value.ts);
        stmt.bindLong(7, value.id);
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only when every insert succeeds, and endTransaction in
   * finally commits in that case or rolls back if any insert threw, so none of a failing batch is
   * kept.
   */
  @Override
  public void insert(final CacheConfigEntity... arg0) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheConfigEntity.insert(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of the insert above with the same transaction rules; an empty list opens and commits
   * a transaction that writes nothing.
   */
  @Override
  public void insert(final List<CacheConfigEntity> arg0) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheConfigEntity.insert(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by id in one transaction; if one delete throws, the earlier deletes in the
   * list are rolled back too.
   */
  @Override
  public void deleteAll(final List<CacheConfigEntity> arg0) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCacheConfigEntity.handleMultiple(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-entity update in its own transaction; an exception from an ABORT conflict skips
   * setTransactionSuccessful, so endTransaction rolls the change back and the exception reaches
   * the caller.
   */
  @Override
  public void update(final CacheConfigEntity arg0) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCacheConfigEntity.handle(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row of the table with no ordering clause, so element order is whatever SQLite
   * yields; an empty table gives a zero-length array, not null.
   */
  @Override
  public CacheConfigEntity[] query() {
    final String _sql = "select * from cache";
    // Acquires a statement with zero bind arguments from the shared pool; it is handed back in the
    // finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so a result lacking any of these six columns throws before
      // any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // Sized from the cursor's row count, so the loop fills each slot once; with 3 rows, _index
      // takes 0, 1, 2 and ends at 3.
      final CacheConfigEntity[] _result = new CacheConfigEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same read as query() but collected into an ArrayList presized to the row count.
   */
  @Override
  public List<CacheConfigEntity> queryList() {
    final String _sql = "select * from cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on userId; a userId with no rows gives a zero-length array.
   */
  @Override
  public CacheConfigEntity[] query(final long userId) {
    final String _sql = "select * from cache where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based, so the single placeholder in the SQL is index 1.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final CacheConfigEntity[] _result = new CacheConfigEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * List version of the userId filter, with the same cursor handling as queryList().
   */
  @Override
  public List<CacheConfigEntity> queryList(final long userId) {
    final String _sql = "select * from cache where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows on both userId and cacheType.
   */
  @Override
  public List<CacheConfigEntity> queryList(final long userId, final String cacheType) {
    final String _sql = "select * from cache where userId=? and cacheType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // A null cacheType is bound as NULL, and in SQL `cacheType=NULL` is never true, so a null
    // argument returns an empty list even when rows with a null cacheType exist.
    if (cacheType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows to one userId, cacheId and cacheType; the parameters come with cacheId before
   * cacheType, matching the placeholder order in the SQL rather than the table's column order.
   */
  @Override
  public List<CacheConfigEntity> queryList(final long userId, final String cacheId,
      final String cacheType) {
    final String _sql = "select * from cache where userId=? and cacheId=? and cacheType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // As with cacheType, a null cacheId yields no rows because `cacheId=NULL` never matches.
    if (cacheId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheId);
    }
    _argIndex = 3;
    if (cacheType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
