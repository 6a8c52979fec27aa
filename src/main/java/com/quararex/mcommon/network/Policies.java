package com.quararex.mcommon.network;

import java.util.List;

/**
 * Cache policies of the http requests, read with Gson from the policy json.
 * policyType: 0 network only, 1 cache first then network, 2 cache and network
 * (both answer), 3 cache when the network is slower than useCacheTimeout,
 * 4 cache only when there is one.
 */
public class Policies {

	public List<Policy> policies;
	public Policy defaultPolicy;

	public static class Policy {
		/** regex matched against the request url */
		public String key;
		/**
		 * One of the values 0 to 4 listed above.
		 */
		public int policyType;
		/** seconds */
		public long useCacheTimeout;
		/** seconds, 0 means never */
		public int cacheExpireTime;
		public int cacheHitFlag;
	}
}
