/*
 * Serializable user summary embedded in article, comment, forward and praise records.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class UserSimpleInfo extends BaseData implements Serializable
{
	private static final long serialVersionUID = 1801167936894246114L;

	public int UserId;
	public String UserName;
	public String HeadImage;
	public String CharacterName;
	public String WorldName;
	public String PartitionName;
	public int GenderCode;
	public String UserTypeCode;

	/**
	 * Returns HeadImage unchanged unless it is null, in which case it returns the empty string, so
	 * callers never get null.
	 */
	public String getHeadImage()
	{
		if (HeadImage != null && !HeadImage.equals(""))
		{
			return HeadImage;
		}
		else
		{
			return "";
		}
	}

}
