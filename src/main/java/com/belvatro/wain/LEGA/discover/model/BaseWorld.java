/*
 * Plain data for one world (server): its id and name.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;

/**
 * 服务器(世界)
 */
public class BaseWorld extends BaseData
{
	public int WorldId;
	public String WorldName;
}
