/*
 * Response with several days of missions: each day pairs a MissionDate with missions that have a
 * title, type and status.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class MissionMonth extends BaseModel
{
	public ArrayList<BaseMissionMonth> ReturnObject;

	/** 一天的任务 */
	public static class BaseMissionMonth extends BaseData
	{
		public String MissionDate;
		public ArrayList<BaseMissionS> Missions;
	}

	public static class BaseMissionS extends BaseData
	{
		public String Title;
		public int Type;
		public int Status;
	}
}
