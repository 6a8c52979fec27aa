/*
 * Checks connectivity through ConnectivityManager's active network.
 */
package com.quararex.mcommon.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {

	private NetworkChecker() {
	}

	/** True when the device has no connected network. */
	public static boolean isOffline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network counts as offline, and so does a network
		// that is still connecting.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected();
	}
}
