/*
 * Plain data for one discover entry: title, subtitle, icon address, Url and two boolean flags.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;

/**
 * 发现页的入口: 本地入口的 Url 是编号, 其余是网页地址
 */
public class BaseWebTab extends BaseData
{
	public String Title;
	public String Subtitle;
	public String IconUrl;
	public String Url;
	public boolean IsLocal;
	public boolean IsOutLink;
}
