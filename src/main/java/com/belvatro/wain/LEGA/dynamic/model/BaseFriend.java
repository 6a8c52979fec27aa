/*
 * User entry with names, head image, gender and job codes, location text, distance as a string,
 * and a friend status code.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseFriend extends BaseData
{
	public int UserId;
	public String UserName;
	public String CharacterName;
	public String WorldName;
	public String PartitionName;
	public String HeadImage;
	public int GenderCode;
	public int JobCode;
	public String LocationAddress;
	public String Distance;
	public int FriendStatusCode;
}
