/*
 * Tells whether external storage is mounted with read and write access.
 */
package com.quararex.dna.utils;

import android.os.Environment;

public class StorageHelper {

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
