/*
 * Keeps waiting requests by key: addToTask registers one, and removeFromTaskMap drops it before
 * its time runs out. Each run checks every entry, posts the cached response of each one whose
 * timeout has passed to the handler's thread, and removes it from the map.
 */
package com.quararex.mcommon.network;

import android.os.Handler;

import com.quararex.mcommon.util.L;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers with the cached response the requests whose network response did
 * not come before their timeout. Runs again every second once started.
 */
class TimeoutTask implements Runnable {

	private static final String TAG = "TimeoutTask";
	private static final long INTERVAL = 1000;

	private final Handler handler;
	/**
	 * A ConcurrentHashMap lets the loop remove entries while others are added or removed, without
	 * a ConcurrentModificationException.
	 */
	private final Map<String, TaskEntity> taskMap = new ConcurrentHashMap<String, TaskEntity>();

	TimeoutTask(Handler handler) {
		this.handler = handler;
	}

	void addToTask(String key, TaskEntity taskEntity) {
		// Registering a key again replaces the earlier entry.
		taskMap.put(key, taskEntity);
	}

	void removeFromTaskMap(String key) {
		taskMap.remove(key);
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		Iterator<Map.Entry<String, TaskEntity>> it = taskMap.entrySet().iterator();
		while (it.hasNext()) {
			final TaskEntity taskEntity = it.next().getValue();
			// An entry is due once its time is reached, so a timeout equal to now fires.
			if (taskEntity.timeout <= now) {
				// Removing the entry before posting means each one is answered only once.
				it.remove();
				L.i(TAG, "This is a callback response from cache!!(timeout)");
				handler.post(new Runnable() {
					@Override
					public void run() {
						taskEntity.callback.onResponse(taskEntity.cacheResponse);
					}
				});
			}
		}
		// Removing the callback first leaves at most one run queued, even when run is called again
		// while one is waiting.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INTERVAL);
	}
}
