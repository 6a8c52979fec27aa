package com.quararex.dna.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.quararex.dna.main.MyApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files: <sdcard>/DS/{cache,images,temp.jpg}, and the
 * pictures the user saves in <sdcard>/DCIM/DS where the gallery finds them.
 */
public class FileHelper {
	final static String TAG = FileHelper.class.getSimpleName();

	private final static String APP_DIR_NAME = "DS";
	private final static String CACHE_DIR_NAME = "cache";
	private final static String IMAGES_DIR_NAME = "images";
	private final static String CAMERA_OUTPUT_NAME = "temp.jpg";
	private final static String DCIM_DIR_NAME = "DCIM";

	/**
	 * Creates the dir when it is missing. A failed mkdirs is not reported, so the dir may still
	 * not exist.
	 */
	private static File getDir(File parent, String name) {
		File dir = new File(parent, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private static File getAppDir() {
		// Only a mounted sdcard counts. Without one, callers get null or fall back to internal
		// storage.
		if (StorageHelper.isSdcardAvailable()) {
			return getDir(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
		}
		return null;
	}

	/** The image cache dir, inside the app's private storage when there is no sdcard. */
	public static File getCacheDir() {
		File appDir = getAppDir();
		if (appDir != null) {
			return getDir(appDir, CACHE_DIR_NAME);
		}
		// Without an sdcard the cache goes to the app's internal cache dir, so callers still get a
		// dir.
		return MyApplication.getAppContext().getCacheDir();
	}

	/** The dir of the downloaded pictures (ads...), null without sdcard. */
	public static File getSaveDir() {
		File appDir = getAppDir();
		// Null without an sdcard, so callers must check.
		return appDir == null ? null : getDir(appDir, IMAGES_DIR_NAME);
	}

	public static String getImageDirPath() {
		File dir = getSaveDir();
		return dir == null ? null : dir.getAbsolutePath();
	}

	/** The file the camera writes the photo taken into. */
	public static File getCameraOutputFile() {
		// Always the same name, so each photo replaces the one before.
		return new File(getAppDir(), CAMERA_OUTPUT_NAME);
	}

	/** A file name (without extension) made of the current time. */
	public static String generateFileName() {
		// A 17 digit time stamp. Two calls within the same millisecond give the same name.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	/**
	 * Saves the bitmap as a jpeg under DCIM/DS.
	 *
	 * @return the file, which does not exist when the save failed
	 */
	public static File saveBitmap(Bitmap bitmap, String fileName) {
		// The dir is created when missing. It is used without checking whether the sdcard is
		// mounted.
		File dir = getDir(new File(Environment.getExternalStorageDirectory(), DCIM_DIR_NAME), APP_DIR_NAME);
		File file = new File(dir, fileName);
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			// Quality 100 gives the largest file and the least jpeg loss.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// Removes a partial file, so the caller can detect failure with file.exists().
			file.delete();
		} finally {
			if (out != null) {
				try {
					// A failed close is ignored, because the data was already flushed.
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}

	/** Tells the media scanner about a new picture so that the gallery shows it. */
	public static void scanFile(Context context, String path) {
		// The scanner needs a file uri pointing at the saved picture.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(intent);
	}
}
