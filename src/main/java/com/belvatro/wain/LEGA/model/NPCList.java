/*
 * Paged NPC list response: ReturnObject carries the record and page counts and the page's NPCs,
 * each with a name, description and image URL.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class NPCList extends BaseModel
{
	public NPC ReturnObject;

	public static class NPC extends BaseData
	{
		public int RecordCount;
		public int PageCount;
		public ArrayList<NPCBase> Datas;

		public static class NPCBase extends BaseData
		{
			public String NPCName;
			public String NPCDesc;
			public String ImageUrl;
		}
	}
}
