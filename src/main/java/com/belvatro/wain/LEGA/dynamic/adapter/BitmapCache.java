/*
 * An LRU cache of icon drawables keyed by URL string. Its capacity is counted in bytes, because
 * each entry weighs its bitmap's byte count instead of counting as one.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, BitmapDrawable> {

    final BossListAdapter adapter;

    BitmapCache(final BossListAdapter adapter, final int maxSize) {
        super(maxSize);
        this.adapter = adapter;
    }

    @Override
    protected int sizeOf(final String key, final BitmapDrawable value) {
        return getBitmapSize(key, value);
    }

    /**
     * Weighs an entry by the bytes its pixel buffer occupies, so maxSize must also be given in
     * bytes; the key plays no part in the size.
     */
    protected int getBitmapSize(final String key, final BitmapDrawable value) {
        return value.getBitmap().getByteCount();
    }
}
