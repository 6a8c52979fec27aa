// Stand-in for the Umeng analytics SDK's settings: records nothing, needs no network.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
