/*
 * Fetches a bitmap with Volley and sets it on the ImageView when the response arrives. All calls
 * share one request queue, which is created lazily on first use.
 */
package com.quararex.ptsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.quararex.mcommon.util.L;

/**
 * Loads an image from the network into an ImageView (the check code image).
 */
public class ImageViewHelper {

	private static final String TAG = "ImageViewHelper";

	private static RequestQueue queue;

	public static void show(final ImageView imageView, Context context, String url) {
		if (queue == null) {
			// The queue is built from the application context, so this static field does not hold
			// on to an activity.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// A maximum width and height of 0 tell Volley to decode the bitmap at full size.
		queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only a warning is logged, and the view keeps whatever image it
				// already had.
				L.w(TAG, "image not loaded: " + error);
			}
		}));
	}
}
