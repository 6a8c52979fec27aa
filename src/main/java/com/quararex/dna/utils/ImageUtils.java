/*
 * Prepares gallery or camera pictures for upload. It resolves a uri to a file path, decodes the
 * file scaled down by a power of two, turns it upright from its exif orientation, and encodes it
 * as a base64 jpeg, optionally lowering the quality to fit a byte limit. Each method is a separate
 * static step.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtils {
	final static String TAG = ImageUtils.class.getSimpleName();

	private static final int JPEG_QUALITY = 80;

	/**
	 * Decodes the picture file, halving its size until it has at most
	 * maxPixels pixels.
	 */
	public static Bitmap decodeSampledBitmap(Context context, String filePath, float maxPixels) {
		if (filePath == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads width and height into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		// Pixels shrink by sampleSize squared. With a 4000x3000 file and maxPixels 1,000,000, the
		// count goes from 12M to 3M at sampleSize 2, then to 750,000 at sampleSize 4, where the
		// loop stops.
		while ((float) options.outWidth * options.outHeight / (sampleSize * sampleSize) > maxPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/** The file path of a picture picked from the gallery. */
	public static String getFilePathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File uris already carry the path. Other uris are looked up in the media store's DATA
		// column, which gives null when the query finds no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** How many degrees the camera turned the picture, from its exif data. */
	public static int getExifRotation(String filePath) {
		if (filePath == null) {
			return 0;
		}
		try {
			int orientation = new ExifInterface(filePath).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to degrees; mirrored orientations and a missing
			// tag give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		if (bitmap == null || degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering smooths the rotated pixels. A new bitmap is returned and the input is not
		// recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The bitmap as a base64 jpeg, for uploads. */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** Like bitmapToBase64, lowering the jpeg quality until the jpeg has at most maxBytes bytes. */
	public static String bitmapToBase64Limited(Bitmap bitmap, float maxBytes) {
		int quality = JPEG_QUALITY;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality drops by 10 while the jpeg is too large and stops at 10. From 80 that is at most
		// seven retries, and the result may still exceed maxBytes.
		while (out.size() > maxBytes && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
