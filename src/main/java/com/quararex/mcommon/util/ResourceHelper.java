package com.quararex.mcommon.util;

import android.content.Context;

/**
 * Looks resources up by name, for code that cannot import the app's R.
 */
public class ResourceHelper {

	private ResourceHelper() {
	}

	/**
	 * @param name a reference written like "R.layout.x" or "R.id.x"
	 * @return the id of that resource in the app's package, 0 when there is none
	 */
	public static int getId(Context context, String name) {
		// "R.layout.x" splits into "R", "layout" and "x": the type is parts[1] and the name is
		// parts[2]. A name with fewer than three parts throws ArrayIndexOutOfBoundsException.
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1],
				context.getPackageName());
	}
}
