package com.belvatro.wain.LEGA.message.model;

import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model.BaseData;

import java.util.List;

/**
 * Praises of one of the user's dynamics (LikeCode 1, FKeyValue is the article id)
 * or comments (LikeCode 2), with the users who praised.
 */
public class BasePraiseArticle extends BaseData
{
	public int Id;
	public int LikeCode;
	/**
	 * FKeyValue is read together with LikeCode, since its meaning depends on that code.
	 */
	public int FKeyValue;
	public String Title;
	public String Contents;
	public String Url;
	public List<UserSimpleInfo> Users;
}
