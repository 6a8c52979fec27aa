package com.quararex.mcommon.util;

import android.content.Context;

import com.google.gson.Gson;
import com.quararex.mcommon.network.Policies;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtil {

	private static final String TAG = "ResourceUtil";
	/** res/raw/http_policies.json holds the cache policies of the app, if it has any */
	private static final String POLICIES_RAW_NAME = "http_policies";

	private ResourceUtil() {
	}

	/** Reads the cache policies from res/raw, null when the app has none. */
	public static Policies getPoliciesFromRaw(Context context) {
		int id = context.getResources().getIdentifier(POLICIES_RAW_NAME, "raw",
				context.getPackageName());
		// getIdentifier returns 0 when no resource has that name and type.
		if (id == 0) {
			L.w(TAG, "No raw resource " + POLICIES_RAW_NAME);
			return null;
		}
		InputStream in = context.getResources().openRawResource(id);
		try {
			// The charset is named so that the result does not depend on the platform's default
			// charset.
			return new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
					Policies.class);
		} catch (IOException e) {
			L.e(TAG, e.getMessage(), e);
			return null;
		} finally {
			// The stream is closed in finally, so it is closed whether parsing returns or throws.
			// A failed close is ignored and the result stands.
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
