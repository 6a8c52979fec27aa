/*
 * Paged monster list response: ReturnObject carries RecordCount, PageCount and the page's
 * monsters, each with a name, description, type, icon and image.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class MonsterList extends BaseModel
{
	public Monster ReturnObject;

	public static class Monster extends BaseData
	{
		public int RecordCount;
		public int PageCount;
		public ArrayList<MonsterBase> Datas;

		public static class MonsterBase extends BaseData
		{
			public String MonsterName;
			public String MonsterDesc;
			/** 1 为精英怪 */
			public int MonsterType;
			public String MonsterIcon;
			public String MonsterImage;
		}
	}
}
