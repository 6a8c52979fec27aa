package com.quararex.dna.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quararex.dna.prefs.PreferenceHelper;

import java.util.ArrayList;

/**
 * The banner ads; the last ones received are kept as json in the preferences
 * so that they show before the request answers.
 */
public class AdImgModel extends BaseModel {
	public BaseAd ReturnObject;

	public static class BaseAd {
		public int Version;
		public ArrayList<BaseAdImg> AdImgs;
	}

	public static class BaseAdImg {
		public String Pic;
		public String Url;
		/** file:// url of the picture once saved on the device */
		public String localPic;
		public int index;
	}

	/**
	 * Null when nothing is stored under the key, when the value is empty, or when the stored json
	 * does not parse.
	 */
	public static BaseAd getBaseAd(Context context, String key) {
		String json = PreferenceHelper.getInstance(context).getString(key);
		if (json == null || "".equals(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, BaseAd.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/**
	 * Gson writes a null ad as the json "null", which getBaseAd reads back as null.
	 */
	public static void setBaseAd(Context context, BaseAd ad, String key) {
		PreferenceHelper.getInstance(context).putString3(key, new Gson().toJson(ad));
	}
}
