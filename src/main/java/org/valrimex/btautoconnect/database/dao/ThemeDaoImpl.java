package org.valrimex.btautoconnect.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import b.n.a.f_2;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.btautoconnect.database.converter.StringListConverter;
import org.valrimex.btautoconnect.database.entity.Theme;

public final class ThemeDaoImpl implements ThemeDao {
  private final j __db;

  private final c_2<Theme> __insertionAdapterOfTheme;

  private final p __deleteAdapter;

  private final StringListConverter converter = new StringListConverter();

  public ThemeDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheme = new c_2<Theme>(__db) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `Theme` (`id`,`backgroundColors`,`textColor`) VALUES (?,?,?)";
      }

      @Override
      public void g(f_2 stmt, Theme value) {
        stmt.O(1, value.getId());
        final String _tmp;
        _tmp = converter.toCsv(value.getBackgroundColors());
        if (_tmp == null) {
          stmt.V(2);
        } else {
          stmt.g(2, _tmp);
        }
        if (value.getTextColor() == null) {
          stmt.V(3);
        } else {
          stmt.g(3, value.getTextColor());
        }
      }
    };
    new androidx.room.b_2<Theme>(__db) {
      @Override
      public String d() {
        return "DELETE FROM `Theme` WHERE `id` = ?";
      }
    };
    this.__deleteAdapter = new p(__db) {
      @Override
      public String d() {
        return "DELETE FROM Theme";
      }
    };
  }

  @Override
  public List<Long> insert(final Theme... themes) {
    __db.b();
    __db.c();
    try {
      final List<Long> _result = __insertionAdapterOfTheme.i(themes);
      __db.r();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteAll() {
    __db.b();
    final f_2 _stmt = __deleteAdapter.a();
    __db.c();
    try {
      final int _result = _stmt.n();
      __db.r();
      return _result;
    } finally {
      __db.g();
      __deleteAdapter.f(_stmt);
    }
  }

  @Override
  public List<Theme> getAll() {
    final String _sql = "SELECT * FROM Theme";
    final m _statement = m.v(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.s.b_2.b(_cursor, "id");
      final int _cursorIndexOfBackgroundColors = androidx.room.s.b_2.b(_cursor, "backgroundColors");
      final int _cursorIndexOfTextColor = androidx.room.s.b_2.b(_cursor, "textColor");
      final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Theme _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final List<String> _tmpBackgroundColors;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBackgroundColors);
        _tmpBackgroundColors = converter.toList(_tmp);
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        _item = new Theme(_tmpId,_tmpBackgroundColors,_tmpTextColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.J();
    }
  }

}
