/*
 * Holds the SDK version string that ServiceApi sends as productVersion.
 */
package com.quararex.ptsdk.constants;

public class Version {
	public final static String VERSION = "1.0.0.1";
}
