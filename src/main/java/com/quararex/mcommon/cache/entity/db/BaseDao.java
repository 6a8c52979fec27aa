/*
 * Gives each subclass insert, replace, delete, update, query and raw SQL operations scoped to the
 * table named by getTable(), all run on the database from DbHelper.getInstance(context). Every
 * operation first checks that helper for null. Without one it does nothing and returns 0 or null,
 * which callers cannot tell apart from an empty result.
 */
package com.quararex.mcommon.cache.entity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
	/**
	 * Every operation in this class targets this table, so it must name a table that exists in the
	 * helper's database.
	 */
	public abstract String getTable();

	void insert(Context context, ContentValues values) {
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			helper.getWritableDatabase().insert(getTable(), "", values);
		}
	}

	void insertWithOnConflict(Context context, ContentValues values) {
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// CONFLICT_REPLACE deletes any row that clashes on a unique or primary key and writes
			// the new values, so writing the same key twice overwrites instead of failing.
			db.insertWithOnConflict(getTable(), "", values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	int delete(Context context, String whereClause, String[] whereArgs) {
		int count = 0;
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			// Per the Android API, a null whereClause deletes every row in the table and the count
			// returned is the number of rows removed.
			count = helper.getWritableDatabase().delete(getTable(), whereClause,
					whereArgs);
		}
		
		return count;
	}

	int update(Context context, ContentValues values, String whereClause, String[] whereArgs) {
		int count = 0;
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			count = helper.getWritableDatabase().update(getTable(), values,
					whereClause, whereArgs);
		}

		return count;
	}

	Cursor query(Context context, String[] columns, String selection,
			String selectionArgs[], String orderBy) {
		// Stays null when no helper is available. A non-null cursor belongs to the caller, who
		// must close it.
		Cursor cursor = null;
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			cursor = helper.getReadableDatabase().query(getTable(), columns,
					selection, selectionArgs, null, null, orderBy);
		}
		return cursor;
	}

	/**
	 * Reads column 0 of the first row as an int, so selecting "count(*)" over three matching rows
	 * returns 3. A missing helper, an empty result or any exception all return 0.
	 */
	int queryInt(Context context, String[] columns, String selection,
			String selectionArgs[], String orderBy) {
		Cursor cursor = null;
		int res = 0;
		try {
			cursor = query(context, columns, selection, selectionArgs, orderBy);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					res = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when moveToFirst or getInt throws.
			if (null != cursor) {
				cursor.close();
			}
		}
		return res;
	}
	
	void execSql(Context context, String sql) {
		DbHelper helper = DbHelper.getInstance(context);
		if (helper != null) {
			helper.getWritableDatabase().execSQL(sql);
		}
	}

}
