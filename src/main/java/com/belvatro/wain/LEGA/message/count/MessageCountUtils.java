package com.belvatro.wain.LEGA.message.count;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararex.dna.prefs.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 各模块的未读消息数量，保存在用户配置中
 */
public class MessageCountUtils {
	/**
	 * All module counts are stored together as one JSON map under this key.
	 */
	private static final String KEY_MODULE_COUNTS = "module_message_counts";
	/** 消息中心的模块: 回复我的, 赞我的 */
	public static final String MODULE_REPLY = "1001";
	public static final String MODULE_PRAISE = "1002";

	/**
	 * 累加模块的消息数量
	 */
	public static void addMessageCounts(Context context, HashMap<String, Integer> update) {
		// Adds the update to the stored counts and writes the map back. For example, {"1001":2}
		// plus {"1001":3,"1002":1} gives {"1001":5,"1002":1}.
		HashMap<String, Integer> counts = getMessageCounts(context);
		for (Map.Entry<String, Integer> entry : update.entrySet()) {
			Integer old = counts.get(entry.getKey());
			counts.put(entry.getKey(), (old == null ? 0 : old) + entry.getValue());
		}
		PreferenceHelper.getInstance(context).putString3(KEY_MODULE_COUNTS, new Gson().toJson(counts));
	}

	/**
	 * 所有模块的消息总数
	 */
	public static int getMessageTotal(Context context) {
		// Sums every stored module, including any besides reply and praise.
		int total = 0;
		for (Integer count : getMessageCounts(context).values()) {
			total += count;
		}
		return total;
	}

	/**
	 * 模块的消息数量
	 */
	public static int getMessageCount(Context context, String module) {
		Integer count = getMessageCounts(context).get(module);
		return count == null ? 0 : count;
	}

	/**
	 * 清除模块的消息数量
	 */
	public static void clearMessageCount(Context context, String module) {
		HashMap<String, Integer> counts = getMessageCounts(context);
		// Removes the key instead of storing 0, and getMessageCount then reads it as 0.
		counts.remove(module);
		PreferenceHelper.getInstance(context).putString3(KEY_MODULE_COUNTS, new Gson().toJson(counts));
	}

	private static HashMap<String, Integer> getMessageCounts(Context context) {
		String json = PreferenceHelper.getInstance(context).getString(KEY_MODULE_COUNTS);
		// Nothing stored yet gives an empty map, so every count reads 0.
		if (json == null) {
			return new HashMap<String, Integer>();
		}
		return new Gson().fromJson(json, new TypeToken<HashMap<String, Integer>>() {}.getType());
	}
}
