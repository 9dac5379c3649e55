/*
 * Declares the Room database whose single accessor supplies the ThemeDao for theme storage.
 */
package org.valrimex.btautoconnect.database;

import androidx.room.RoomDatabase;

import org.valrimex.btautoconnect.database.dao.ThemeDao;

public abstract class AppDatabase extends RoomDatabase
{
	public abstract ThemeDao getThemeDao();
}
