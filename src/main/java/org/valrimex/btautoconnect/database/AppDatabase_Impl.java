package org.valrimex.btautoconnect.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.valrimex.btautoconnect.database.dao.ThemeDao;
import org.valrimex.btautoconnect.database.dao.ThemeDaoImpl;

/**
 * Room implementation for schema version 1, which has the single table Theme.
 */
public final class AppDatabase_Impl extends AppDatabase
{
	private volatile ThemeDao _themeDao;
	
	@Override
	protected SupportSQLiteOpenHelper f(DatabaseConfiguration configuration)
	{
		// The first hash string must equal the one written to room_master_table below. Room
		// compares them when it opens the database.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
		{
			@Override
			public void a(SupportSQLiteDatabase _db)
			{
				// id is a NOT NULL primary key. Both colour columns are nullable TEXT.
				_db.l("CREATE TABLE IF NOT EXISTS `Theme` (`id` INTEGER NOT NULL, `backgroundColors` TEXT, `textColor` TEXT, PRIMARY KEY(`id`))");
				_db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// The fixed row id 42 makes INSERT OR REPLACE keep exactly one identity row.
				_db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51ae0bf7a233444e950ee555d9f8913a')");
			}
			
			@Override
			public void b(SupportSQLiteDatabase _db)
			{
				// Drops the Theme table and all its data, then notifies every registered callback.
				_db.l("DROP TABLE IF EXISTS `Theme`");
				if (AppDatabase_Impl.this.g != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.g.get(_i).b(_db);
					}
				}
			}
			
			@Override
			protected void c(SupportSQLiteDatabase _db)
			{
				if (AppDatabase_Impl.this.g != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.g.get(_i).a(_db);
					}
				}
			}
			
			@Override
			public void d(SupportSQLiteDatabase _db)
			{
				// The database is stored before the invalidation tracker is initialised, which
				// reads it.
				AppDatabase_Impl.this.a = _db;
				internalInitInvalidationTracker(_db);
				if (AppDatabase_Impl.this.g != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.g.get(_i).c(_db);
					}
				}
			}
			
			@Override
			public void f(SupportSQLiteDatabase _db)
			{
				// Removes FTS sync triggers from the database.
				DBUtil.dropFtsSyncTriggers(_db);
			}
			
			@Override
			public void e(SupportSQLiteDatabase _db)
			{
			}
			
			@Override
			protected RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db)
			{
				// These column definitions must match the on-disk table exactly, including id
				// being primary key position 1. Any difference fails validation and reports the
				// expected and found tables.
				final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(3);
				_columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTheme.put("backgroundColors", new TableInfo.Column("backgroundColors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTheme.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoTheme = new TableInfo("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
				final TableInfo _existingTheme = TableInfo.read(_db, "Theme");
				if (!_infoTheme.equals(_existingTheme))
				{
					return new RoomOpenHelper.ValidationResult(false, "Theme(org.valrimex.btautoconnect.database.entity.Theme).\n"
							+ " Expected:\n" + _infoTheme + "\n"
							+ " Found:\n" + _existingTheme);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "51ae0bf7a233444e950ee555d9f8913a", "f4fc1dfa11683aa9f30a39ab46bcf887");
		final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.b);
		builder.name(configuration.c).callback(_openCallback);
		final SupportSQLiteOpenHelper.Configuration build = builder.a();
		final SupportSQLiteOpenHelper _helper = configuration.a.create(build);
		return _helper;
	}
	
	@Override
	protected InvalidationTracker e()
	{
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		// Only the Theme table is tracked. There are no shadow or view tables.
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Theme");
	}
	
	@Override
	public ThemeDao getThemeDao()
	{
		// Double-checked locking on a volatile field means each database instance creates only one
		// ThemeDaoImpl.
		if (_themeDao != null)
		{
			return _themeDao;
		}
		else
		{
			synchronized (this)
			{
				if (_themeDao == null)
				{
					_themeDao = new ThemeDaoImpl(this);
				}
				return _themeDao;
			}
		}
	}
}
