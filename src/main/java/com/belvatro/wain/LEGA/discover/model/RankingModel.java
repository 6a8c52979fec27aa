/*
 * Response wrapper for one ranking table: a header with three column labels, the rows, a message
 * and three display flags. Each row carries a place, an icon, a value, five text columns and four
 * numeric ids.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.List;

public class RankingModel extends BaseModel
{
	public BaseRankingTable ReturnObject;

	public static class BaseRankingTable extends BaseData
	{
		public BaseTableHeader table_label;
		public List<BaseTableEntry> table_list;
		public String Message;
		public boolean IsDetail;
		public boolean IsShow;
		public boolean IsShowLabel;
	}

	public static class BaseTableHeader extends BaseData
	{
		public String place_label;
		public String content_label;
		public String value_label;
	}

	/**
	 * 排行榜的一行: int1 大区id, int2 服务器id, int3 角色id, int4 用户id
	 */
	public static class BaseTableEntry extends BaseData
	{
		public int place;
		public String icon;
		public String value;
		public String content1;
		public String content2;
		public String content3;
		public String content4;
		public String content5;
		public int int1;
		public int int2;
		/**
		 * This is the only long id; the other three numeric fields are int.
		 */
		public long int3;
		public int int4;
	}
}
