package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

/**
 * Answer of /api/Mafa/GetUserPoints: ReturnCode 1 of the inner model means the points were read.
 */
public class UserPointsModel extends BaseModel
{
	public UserPointModel ReturnObject;

	public static class UserPointModel extends BaseData
	{
		public int ReturnCode;
		/**
		 * Datas is a single Points object here, not a list, and TotalPoint only counts when
		 * ReturnCode is 1.
		 */
		public Points Datas;
	}

	public static class Points extends BaseData
	{
		public int TotalPoint;
	}
}
