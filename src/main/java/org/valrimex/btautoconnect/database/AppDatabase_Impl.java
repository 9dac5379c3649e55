/*
 * Implements the abstract database for Room. It builds the SQLite open helper around a delegate
 * that creates, drops, opens and validates the single Theme table. It points an invalidation
 * tracker at that table, and it can wipe all rows. It also hands out one lazily built ThemeDao per
 * database instance. Every open path stores the live database and notifies any registered
 * callbacks, so those callbacks run in the order they were added.
 */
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

public final class AppDatabase_Impl extends AppDatabase
{
	/**
	 * Volatile so that the unlocked null check in getThemeDao sees a fully built DAO that another
	 * thread has published.
	 */
	private volatile ThemeDao _themeDao;
	
	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
	{
		// Delegate version 1 is the schema version; the two hash strings passed after the delegate
		// let Room detect a mismatch between the expected schema and the stored one.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
		{
			@Override
			public void createAllTables(SupportSQLiteDatabase _db)
			{
				_db.execSQL("CREATE TABLE IF NOT EXISTS `Theme` (`id` INTEGER NOT NULL, `backgroundColors` TEXT, `textColor` TEXT, PRIMARY KEY(`id`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Writes the same identity hash that is handed to RoomOpenHelper below, so a later
				// open can check the file against this schema.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '51ae0bf7a233444e950ee555d9f8913a')");
			}
			
			@Override
			public void dropAllTables(SupportSQLiteDatabase _db)
			{
				_db.execSQL("DROP TABLE IF EXISTS `Theme`");
				// Callbacks are optional; with no list, dropping the table just skips the
				// destructive-migration notice.
				if (AppDatabase_Impl.this.mCallbacks != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}
			
			@Override
			protected void onCreate(SupportSQLiteDatabase _db)
			{
				if (AppDatabase_Impl.this.mCallbacks != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
					}
				}
			}
			
			@Override
			public void onOpen(SupportSQLiteDatabase _db)
			{
				// Stored before tracker setup and the callbacks, so both already see an open
				// database.
				AppDatabase_Impl.this.mDatabase = _db;
				internalInitInvalidationTracker(_db);
				if (AppDatabase_Impl.this.mCallbacks != null)
				{
					for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++)
					{
						AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
					}
				}
			}
			
			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db)
			{
				// Removes any full-text-search sync triggers before a migration alters the tables.
				DBUtil.dropFtsSyncTriggers(_db);
			}
			
			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db)
			{
			}
			
			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db)
			{
				// The expected shape is id as a non-null INTEGER primary key at position 1 and two
				// nullable TEXT columns, with no foreign keys or indices.
				final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(3);
				_columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTheme.put("backgroundColors", new TableInfo.Column("backgroundColors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsTheme.put("textColor", new TableInfo.Column("textColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoTheme = new TableInfo("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
				final TableInfo _existingTheme = TableInfo.read(_db, "Theme");
				// Any difference from the table read off disk fails validation, and the message
				// shows the expected and found shapes side by side.
				if (!_infoTheme.equals(_existingTheme))
				{
					return new RoomOpenHelper.ValidationResult(false, "Theme(org.valrimex.btautoconnect.database.entity.Theme).\n"
							+ " Expected:\n" + _infoTheme + "\n"
							+ " Found:\n" + _existingTheme);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "51ae0bf7a233444e950ee555d9f8913a", "f4fc1dfa11683aa9f30a39ab46bcf887");
		final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
		builder.name(configuration.name).callback(_openCallback);
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}
	
	@Override
	protected InvalidationTracker createInvalidationTracker()
	{
		// There are no shadow tables and no views, so Theme is the only table tracked for changes.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Theme");
	}
	
	@Override
	public void clearAllTables()
	{
		// Rejects a main-thread call because the delete, checkpoint and VACUUM all block on disk.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try
		{
			super.beginTransaction();
			_db.execSQL("DELETE FROM `Theme`");
			super.setTransactionSuccessful();
		}
		finally
		{
			super.endTransaction();
			// Runs in finally, after the transaction ends, so the WAL is checkpointed even if the
			// delete fails.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
			// is still open.
			if (!_db.inTransaction())
			{
				_db.execSQL("VACUUM");
			}
		}
	}
	
	@Override
	public ThemeDao getThemeDao()
	{
		// Fast path with no lock once the DAO exists; the second check inside the lock stops two
		// threads from each building one.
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
