// Stand-in for the Umeng share SDK's share image (given by URL/path or by resource id); it is sent nowhere.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
