/*
 * Opens the one SQLite database that holds the cache table, which is created the first time the
 * database is opened. Any rise in the version drops the table with every cached row and creates it
 * again. getInstance keeps a single helper built on the application context.
 */
package com.quararex.mcommon.cache.entity.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "mcommon_cache.db";
	private static final int DB_VERSION = 1;

	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CacheDao.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + CacheDao.TABLE);
		onCreate(db);
	}
}
