/*
 * Stores login history rows through Room. The constructor builds the insertion and deletion
 * adapters once and every call reuses them. Each batch insert or delete runs inside its own
 * transaction. queryList reads every row back into new LoginHisEntity objects.
 */
package com.oblafen.b2b.seller.model.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.oblafen.b2b.seller.model.entity.LoginHisEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps LoginHisEntity to the `LoginHis` table with columns id, mobile and ts.
 */
public class LoginUserDao_Impl implements LoginUserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLoginHisEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLoginHisEntity;

  public LoginUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginHisEntity = new EntityInsertionAdapter<LoginHisEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a row with an existing id be rewritten, which is how the stored entry is
        // updated.
        return "INSERT OR REPLACE INTO `LoginHis`(`id`,`mobile`,`ts`) VALUES (?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, LoginHisEntity value) {
        // The binding indexes 1 to 3 must follow the column order of the INSERT statement above;
        // reordering one without the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        // A null mobile is bound as SQL NULL, because bindString does not accept null.
        if (value.mobile == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mobile);
        }
        stmt.bindLong(3, value.ts);
      }
    };
    // Only the id is bound, so deletion matches rows by id alone and ignores the entity's mobile
    // and ts.
    this.__deletionAdapterOfLoginHisEntity = new EntityDeletionOrUpdateAdapter<LoginHisEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LoginHis` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, LoginHisEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(final List<LoginHisEntity> userEntities) {
    // The whole list shares one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and the rows already written in this batch are rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginHisEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<LoginHisEntity> userEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity. An id with no matching row deletes nothing
      // and does not fail.
      __deletionAdapterOfLoginHisEntity.handleMultiple(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LoginHisEntity> queryList() {
    final String _sql = "select * from LoginHis";
    // The argument count is 0 because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once by name before the loop; getColumnIndexOrThrow fails
      // if the table lacks that column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // The list is presized to the row count. An empty table gives an empty list, not null.
      final List<LoginHisEntity> _result = new ArrayList<LoginHisEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoginHisEntity _item;
        _item = new LoginHisEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // getString returns null for a NULL mobile, which mirrors the null binding on insert.
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps them from leaking
      // even when the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
