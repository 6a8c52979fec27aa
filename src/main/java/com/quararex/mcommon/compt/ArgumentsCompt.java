/*
 * Reads Bundle arguments as strings, whatever type was stored.
 */
package com.quararex.mcommon.compt;

import android.os.Bundle;

/**
 * 从Arguments数据中获取参数值的兼容方式
 *
 */
public class ArgumentsCompt {
	public static final String getString(Bundle bundle, String key, String defalut) {
		String arg = defalut;
		
		if (null != bundle) {
			// get() accepts any stored type, so an Integer 5 becomes "5". A missing key keeps the
			// default.
			Object obj = bundle.get(key);
			if (null != obj) {
				arg = obj.toString();
			}
		}
		return arg;
	}
}
