/*
 * Response listing monster maps: ReturnObject wraps Datas, and each entry pairs a MapId with its
 * MapName.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class MonsterMaps extends BaseModel
{
	public MonsterMap ReturnObject;

	public static class MonsterMap extends BaseData
	{
		public ArrayList<MonsterMapBase> Datas;

		public static class MonsterMapBase extends BaseData
		{
			public int MapId;
			public String MapName;
		}
	}
}
