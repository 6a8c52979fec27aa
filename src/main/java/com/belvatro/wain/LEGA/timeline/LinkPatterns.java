/*
 * Regexes for timeline link spans: an @ followed by Chinese, word or hyphen characters; web URLs;
 * and non-empty text between two # marks.
 */
package com.belvatro.wain.LEGA.timeline;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 动态文字中需要加链接的内容: @某人, 网址, #话题#
 */
public class LinkPatterns {
	public static final Pattern AT_PATTERN = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
	public static final Pattern WEB_URL_PATTERN = Patterns.WEB_URL;
	public static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#]+#");
}
