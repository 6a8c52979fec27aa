/*
 * Paged equipment response: ReturnObject carries its own ReturnCode, the record and page counts,
 * and the Data items. Each item has a type, name, description, icon, image and the integers
 * NormalEquip and ArtifactEquip.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class WeaponsModel extends BaseModel
{
	public ReturnModel ReturnObject;

	public static class ReturnModel extends BaseData
	{
		public int ReturnCode;
		public int RecordCount;
		public int PageCount;
		public ArrayList<Data> Datas;
	}

	public static class Data extends BaseData
	{
		public int EquipType;
		public String EquipName;
		public String EquipDesc;
		public String EquipIcon;
		public String EquipImage;
		public int NormalEquip;
		public int ArtifactEquip;
		/**
		 * Requirements and stats are all strings, including each base and Max pair, so callers
		 * must parse them before comparing or adding.
		 */
		public String RequireLevel;
		public String RequireMaxPhyAtk;
		public String RequireMaxMagAtk;
		public String RequireMaxTaoAtk;
		public String PhyAtk;
		public String MaxPhyAtk;
		public String MagAtk;
		public String MaxMagAtk;
		public String TaoAtk;
		public String MaxTaoAtk;
		public String PhyDef;
		public String MaxPhyDef;
		public String MagDef;
		public String MaxMagDef;
		public String MaxHp;
		public String MaxMp;
		public String Accurate;
		public String Agility;
		public String AtkSpeed;
		public String MagDodge;
		public String Weight;
	}
}
