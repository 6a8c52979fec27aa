package com.quararex.mcommon.cache.entity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Rows of cached responses: key, data, and the time (ms) after which the data
 * is stale.
 */
public class CacheDao extends BaseDao {
	static final String TABLE = "cache";
	static final String COLUMN_KEY = "cache_key";
	static final String COLUMN_DATA = "data";
	static final String COLUMN_EXPIRE_TIME = "expire_time";
	/**
	 * cache_key is the primary key, so there is at most one row per key.
	 */
	static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
			+ " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " + COLUMN_DATA
			+ " TEXT, " + COLUMN_EXPIRE_TIME + " INTEGER)";

	@Override
	public String getTable() {
		return TABLE;
	}

	public void put(Context context, String key, String data, long expireTime) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_KEY, key);
		values.put(COLUMN_DATA, data);
		values.put(COLUMN_EXPIRE_TIME, expireTime);
		insertWithOnConflict(context, values);
	}

	/** The data kept under the key, null when there is none or it is stale. */
	public String get(Context context, String key) {
		Cursor cursor = null;
		try {
			// Index 0 is the data column and index 1 the expire time, in the order asked here.
			cursor = query(context, new String[] { COLUMN_DATA,
					COLUMN_EXPIRE_TIME }, COLUMN_KEY + "=?",
					new String[] { key }, null);
			if (cursor != null && cursor.moveToFirst()
					&& cursor.getLong(1) > System.currentTimeMillis()) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}
}
