/*
 * Builds query strings for signed service calls and for client identification. The two signed
 * builders append the timestamp and the URL-encoded device id, sign a separate string made of a
 * fixed key, the same values and the raw device id with EncryptUtils.digestToHex, then add the
 * stored jId and a fixed gId.
 */
package com.quararex.dna.net;

import android.content.Context;

import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.DeviceInfo;
import com.quararex.dna.utils.EncryptUtils;
import com.quararex.dna.utils.UrlEncoder;

public class UrlBuilder {

	public static final String TAG = UrlBuilder.class.getName();

	/**
	 * For service "s" and timestamp 1000 the result starts "s?&timestamp=1000&uuid=", then comes
	 * the encoded id, sign, jId (the text null if none is stored) and gId=null; the signed string
	 * puts the key first and uses the unencoded id.
	 */
	public static String buildSignedUrl(String service, Context context,
			long timestamp) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		StringBuilder url = new StringBuilder();
		url.append(service).append("?");
		url.append("&timestamp=").append(timestamp);
		url.append("&uuid=").append(UrlEncoder.encode(DeviceInfo.getDeviceId(context)));

		StringBuilder sb = new StringBuilder();
		sb.append("key=").append("YOUR_APP_KEY");
		sb.append("&timestamp=").append(timestamp);
		sb.append("&uuid=").append(DeviceInfo.getDeviceId(context));
		url.append("&sign=").append(EncryptUtils.digestToHex(sb.toString()));
		url.append("&jId=").append(prefs.getStringOrDefault("jId", "null"));
		url.append("&gId=").append("null");
		return url.toString();
	}

	/**
	 * Same as buildSignedUrl with the ticket placed before timestamp in both the URL and the
	 * signed string; the ticket itself is not encoded.
	 */
	public static String buildTicketUrl(String service, Context context,
			String ticket, long timestamp) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		StringBuilder url = new StringBuilder();
		url.append(service).append("?");
		url.append("&ticket=").append(ticket);
		url.append("&timestamp=").append(timestamp);
		url.append("&uuid=")
				.append(UrlEncoder.encode(DeviceInfo.getDeviceId(context)));

		StringBuilder sb = new StringBuilder();
		sb.append("key=").append("YOUR_APP_KEY");
		sb.append("&ticket=").append(ticket);
		sb.append("&timestamp=").append(timestamp);
		sb.append("&uuid=").append(DeviceInfo.getDeviceId(context));
		url.append("&sign=").append(EncryptUtils.digestToHex(sb.toString()));
		url.append("&jId=").append(prefs.getStringOrDefault("jId", "null"));
		url.append("&gId=").append("null");
		return url.toString();
	}


	/**
	 * Returns url unchanged.
	 */
	public static String identityUrl(Context context, String url) {
		return url;
	}

	/**
	 * Appends its own "?", so url must have no query yet; client becomes android followed by the
	 * encoded OS version and app version, each preceded by an encoded |.
	 */
	public static String appendClientParams(Context context, String url) {
		StringBuilder fullUrl = new StringBuilder(url);
		fullUrl.append("?").append("version=1").append("&gameid=772")
				.append("&client=android");
		fullUrl.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getAndroidVersionName()))
				.append(UrlEncoder.encode("|"))
				.append(UrlEncoder.encode(ChannelUtils.getVersionName(context)));
		fullUrl.append("&model=").append(UrlEncoder.encode(DeviceInfo.getModel()));
		return fullUrl.toString();
	}
}
