/*
 * Deletes the app's cache files and databases through the Context; cache cleanup empties the
 * internal and external cache directories but keeps the directories themselves.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本地缓存和用户数据
 */
public class DataCleanManager {

	/**
	 * 清除缓存目录 (内部和外部) 中的文件
	 */
	public static void cleanCache(Context context) {
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getExternalCacheDir());
	}

	/**
	 * 清除本地数据库 (聊天记录等用户数据)
	 */
	public static void cleanUserData(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * Depth-first, so a folder is emptied before its own delete, since File.delete fails on
	 * non-empty directories; null covers an absent external cache, and failed deletes are ignored.
	 */
	private static void deleteChildren(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteChildren(file);
			file.delete();
		}
	}
}
