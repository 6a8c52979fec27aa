/*
 * Resolves folders and a temp file on external storage, creating any that are missing. Every
 * getter returns null unless the storage state is MEDIA_MOUNTED. The images, cache and temp-file
 * getters build on getAppDir, so they share that condition.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageDirs {
	public final static String APP_DIR_NAME = "DS";
	public final static String IMAGES_DIR_NAME = "images";
	public final static String CACHE_DIR_NAME = "cache";
	public final static String TEMP_IMAGE_NAME = "temp.jpg";
	public final static String DOWNLOAD_DIR_NAME = "dsDownload";
	public final static String DCIM_DIR_NAME = "DCIM";
	final static String TAG = StorageDirs.class.getSimpleName();

	public static File getAppDir() {
		File r = null;
		// A read-only mount does not match MEDIA_MOUNTED, so it also yields null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			r = new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
			if (!r.exists()) {
				// mkdir creates one level only; the parent here is the storage root.
				r.mkdir();
			}
		}
		return r;
	}

	public static File getImagesDir() {
		File r = null;
		File appDir = getAppDir();
		if (appDir != null) {
			r = new File(appDir, IMAGES_DIR_NAME);
			if (!r.exists()) {
				r.mkdir();
			}
		}
		return r;
	}

	public static File getCacheDir() {
		File r = null;
		File appDir = getAppDir();
		if (appDir != null) {
			r = new File(appDir, CACHE_DIR_NAME);
			if (!r.exists()) {
				r.mkdir();
			}
		}
		return r;
	}

	/**
	 * Creates an empty temp.jpg if absent; an existing file is returned as it is, not emptied.
	 */
	public static File getTempImageFile() {
		File r = null;
		File appDir = getAppDir();
		if (appDir != null) {
			r = new File(appDir, TEMP_IMAGE_NAME);
			if (!r.exists()) {
				try {
					r.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return r;
	}

	public static File getDownloadDir() {
		File downloadDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			downloadDir = new File(Environment.getExternalStorageDirectory(), DOWNLOAD_DIR_NAME);
			if (!downloadDir.exists()) {
				downloadDir.mkdir();
			}
		}
		return downloadDir;
	}

	// 获得文件的存放路径
	public static File getGuideDir(Context context) {
		File guideDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			// Builds Android/data/<package name>/guide under the storage root.
			guideDir = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator
					+ context.getPackageName() + File.separator + "guide");

			if (!guideDir.exists()) {
				// mkdirs, because several of these levels may be missing.
				guideDir.mkdirs();
			}
		}

		return guideDir;
	}

	public static File getDcimAppDir() {
		File dcimAppDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dcimDir = new File(Environment.getExternalStorageDirectory(), DCIM_DIR_NAME);
			// DCIM is created first because mkdir of the app subfolder needs its parent to exist.
			if (!dcimDir.exists()) {
				dcimDir.mkdir();
			}
			dcimAppDir = new File(dcimDir, APP_DIR_NAME);
			if (!dcimAppDir.exists()) {
				dcimAppDir.mkdir();
			}
		}
		return dcimAppDir;
	}
}
