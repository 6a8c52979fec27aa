/*
 * Maps URL fragments to OkHttp CacheControl settings and applies them to requests. Builder holds
 * the map, setPolicy rewrites a request with the first matching entry, and build() hands the same
 * map object to a Policy. The enums label cache kinds, cache stores and the classes of cached
 * data.
 */
package com.quararex.mcommon.cache.strategy;

import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Request;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Policy {
    /**
     * This is the same map object passed to the Builder, not a copy, so later changes to that map
     * show up here.
     */
    public final Map<String,CacheControl> cacheControlMap;

    private Policy(Policy.Builder builder) {
        this.cacheControlMap = builder.cacheControlMap;
    }

    public static enum CacheType {
        Mem, MemDisk
    }

    public static enum AccessCache {LruCache, DiskLruCache, DbCache, NULL}

    /**
     * Each constant stores a fully qualified class name, which is resolved only when getClassType
     * is called.
     */
    public static enum DataType {
        String("java.lang.String"),
        Bitmap("android.graphics.Bitmap"),
        OkHttpResponse("com.squareup.okhttp.Response");
        
        private String classType;
        private DataType(String classType) {
            this.classType = classType;
        }
        
        public Class getClassType() {
            try {
                // The name is looked up on every call. A class that cannot be loaded surfaces as
                // an unchecked IllegalStateException.
                return Class.forName(classType);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }


    public static final class Builder {
        private final Map<String,CacheControl> cacheControlMap;

        public Builder(Map<String,CacheControl> cacheControlMap) {
            this.cacheControlMap = cacheControlMap;
        }

        /**
         * Returns a copy of the request carrying the cache control of the first
         * key contained in its URL, or null if none matches.
         * */
        public Request setPolicy(Request request) {
            Request newRequest = null;

            // Which key counts as "first" follows the map's own key iteration order.
            Set<String> urlSet = cacheControlMap.keySet();
            Iterator<String> it = urlSet.iterator();
            while (it.hasNext()) {
                String url = it.next();
                // This is a substring test, so the key "/api/news" matches
                // ".../api/news/list?page=2". A key mapped to null is skipped and the search goes
                // on.
                if (request.urlString().contains(url)) {
                    CacheControl cc = cacheControlMap.get(url);
                    if (null != cc) {
                        newRequest = request.newBuilder()
                                            .cacheControl(cc)
                                            .build();
                        break;
                    }
                }
            }

            // Null means no key matched, so the caller must fall back to the original request.
            return newRequest;
        }

        public Policy build() {
            return new Policy(this);
        }
    }



}
