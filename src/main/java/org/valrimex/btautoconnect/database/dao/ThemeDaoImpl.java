/*
 * Implements Theme storage with Room's helper classes: an insertion adapter writes Themes, a
 * shared statement clears the table, and a cursor query rebuilds each row. The background color
 * list is kept in one text column, written by StringListConverter.toCsv and read back by toList.
 * Every method refuses the main thread, and each write runs in a transaction that commits only if
 * the statement finishes without throwing.
 */
package org.valrimex.btautoconnect.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.database.converter.StringListConverter;
import org.valrimex.btautoconnect.database.entity.Theme;

public final class ThemeDaoImpl implements ThemeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;

  private final SharedSQLiteStatement __deleteAdapter;

  private final StringListConverter converter = new StringListConverter();

  public ThemeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT fails on a duplicate id, and the exception skips
        // setTransactionSuccessful in insert, so the whole batch rolls back.
        return "INSERT OR ABORT INTO `Theme` (`id`,`backgroundColors`,`textColor`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // Column 2 holds the colors as the single comma-joined string produced by toCsv.
        _tmp = converter.toCsv(value.getBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextColor());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<Theme>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Theme` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Theme value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Theme";
      }
    };
  }

  @Override
  public List<Long> insert(final Theme... themes) {
    // The transaction makes the whole varargs batch commit or roll back together.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // The new row ids come back in the same order as the themes passed in.
      final List<Long> _result = __insertionAdapterOfTheme.insertAndReturnIdsList(themes);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotMainThread();
    // The compiled delete statement is borrowed from the shared pool and handed back in finally,
    // after the transaction has ended.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      // This is the number of rows removed, 0 when the table was already empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public List<Theme> getAll() {
    final String _sql = "SELECT * FROM Theme";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    // The cursor and the pooled query object are both released in finally, even if reading a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColors");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Theme _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final List<String> _tmpBackgroundColors;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBackgroundColors);
        // toList splits on commas and drops empty pieces, so ",red,blue" becomes [red, blue].
        _tmpBackgroundColors = converter.toList(_tmp);
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        _item = new Theme(_tmpId,_tmpBackgroundColors,_tmpTextColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
