package com.quararex.dna.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quararex.dna.prefs.PreferenceHelper;

/**
 * Answer of the login and user info requests; the logged in user is kept as
 * json under "user_info" in the preferences.
 */
public class User extends BaseModel {
	public UserInfo ReturnObject;

	public static class UserInfo {
		public int UserId;
		public String UserName;
		public String HeadImage;
		public int GenderCode;
		public String Birthday;
		public String Province;
		public String City;
		public int Level;
		public int Score;
		public int SignKeepDays;
		public String LastSignDate;
		public int FansCount;
		public int FriendStatusCode;
		public String PartitionName;
		public String WorldName;
	}

	/**
	 * Uses the same Gson mapping that getUserInfo reads, so json saved from this reads back as an
	 * equal UserInfo.
	 */
	public static String toJsonString(UserInfo userInfo) {
		return new Gson().toJson(userInfo);
	}

	/** The logged in user saved in the preferences, null when there is none. */
	public static UserInfo getUserInfo(Context context) {
		// An empty or missing value means no user is logged in.
		String json = PreferenceHelper.getInstance(context).getString("user_info");
		if (json == null || "".equals(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, UserInfo.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
