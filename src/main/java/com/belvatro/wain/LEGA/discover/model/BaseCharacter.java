/*
 * Plain data for one game character: its partition and world ids and names, its job and level, and
 * ranking values together with their places.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;

/**
 * 游戏角色
 */
public class BaseCharacter extends BaseData
{
	public int PartitionId;
	public String PartitionName;
	public int WorldId;
	public String WorldName;
	public long CharacterId;
	public String CharacterName;
	public int JobCode;
	public String JobName;
	public int Level;
	public int LadderScore;
	public int LadderPlace;
	public int Currency;
	public int CurrencyPlace;
	public int PlayTime;
	public int PlayTimePlace;
	public int IsBind;
}
