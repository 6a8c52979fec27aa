/*
 * Response wrapper holding ranking categories; each category sorts in ascending order of its type
 * number.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.List;

public class RankingCategoryModel extends BaseModel
{
	public List<BaseRankingCategory> ReturnObject;

	/**
	 * 排行榜分类, 按 type 排序
	 */
	public static class BaseRankingCategory extends BaseData implements Comparable<BaseRankingCategory>
	{
		public int type;
		public String name;

		@Override
		public int compareTo(BaseRankingCategory another)
		{
			// The subtraction gives the sign of the order: type 1 against type 3 yields -2, so 1
			// sorts first.
			return type - another.type;
		}
	}
}
