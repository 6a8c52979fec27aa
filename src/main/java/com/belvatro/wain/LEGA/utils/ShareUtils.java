/*
 * Keeps share content in step with the server and checks text against it. fetchShareContent
 * requests content newer than the stored version. containsShareUrl reads the list stored under
 * "shareContentJson" and tests whether text contains any entry's Url. Both replace the static
 * preferences helper with one for the given context.
 */
package com.belvatro.wain.LEGA.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.belvatro.wain.LEGA.model.ShareModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;

import java.util.ArrayList;

public class ShareUtils {

	static PreferenceHelper preferences;

	public static void fetchShareContent(Activity context) {
		preferences = new PreferenceHelper(context);
		String url = UrlBuilder.identityUrl(context, "/api/home/GetNewsInfoUrl");

		// 如果本地已有共享内容，请求时带上已保存的版本号，否则为0
		int shareVersion = 0;
		if (!preferences.getStringOrDefault("shareContentJson", "").equals("")) {
			shareVersion = preferences.getInt("shareVersion");
		}

		// Example: a stored version of 5 gives "...GetNewsInfoUrl?version=5".
		url += "?version=" + shareVersion;

		RequestHelper.getRequest(context, url, null, new ShareResponseListener(), new SilentErrorListener(), ShareModel.class, null);
	}

	public static boolean containsShareUrl(String text, Context context) {
		boolean isContain = false;
		preferences = new PreferenceHelper(context);

		if (!preferences.getStringOrDefault("shareContentJson", "").equals("")) {
			Gson gson = new Gson();
			// ShareImageListType supplies the generic list type Gson needs to build the ArrayList
			// of adImages.
			ArrayList<ShareModel.adImages> shareImages = gson.fromJson(preferences.getString("shareContentJson"), new ShareImageListType().getType());
			if (shareImages != null && shareImages.size() > 0) {
				for (int i = 0; i < shareImages.size(); i++) {
					ShareModel.adImages ad = shareImages.get(i);
					// Stops at the first match; text must be non-null.
					if (text.contains(ad.Url)) {
						isContain = true;
						break;
					}
				}
			}
		}

		return isContain;
	}

}
