/*
 * Response for the boss list: ReturnObject wraps Datas, and each entry carries a boss's name,
 * summary, icon and app URL.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class BossList extends BaseModel
{
	public Boss ReturnObject;

	public static class Boss extends BaseData
	{
		public ArrayList<BossBase> Datas;

		public static class BossBase extends BaseData
		{
			public String BossName;
			public String BossSummary;
			public String BossIcon;
			public String BossAppUrl;
		}
	}
}
