package com.quararex.mcommon.cache;

import android.content.Context;

import com.quararex.mcommon.cache.entity.db.CacheDao;

/**
 * Response cache kept in the database, each entry with its own lifetime.
 */
public class Cache {
	private final Context context;
	/**
	 * The expiry stored is an absolute time in ms.
	 */
	private final CacheDao dao = new CacheDao();

	private Cache(Builder builder) {
		this.context = builder.context;
	}

	public static Builder getBuilder(Context context) {
		return new Builder(context);
	}

	/** The response cached under the key, null when none is fresh. */
	public String getCache(String key) {
		return dao.get(context, key);
	}

	/** Keeps the response under the key for expireSeconds seconds. */
	public void putCache(String key, String data, int expireSeconds) {
		// Multiplying by 1000L keeps the math in long, so a large number of seconds cannot
		// overflow int. For example, 3600 becomes now + 3,600,000.
		dao.put(context, key, data, System.currentTimeMillis() + expireSeconds
				* 1000L);
	}

	public static final class Builder {
		private final Context context;

		Builder(Context context) {
			// Keeping only the application context means the cache holds no activity.
			this.context = context.getApplicationContext();
		}

		public Cache build() {
			return new Cache(this);
		}
	}
}
