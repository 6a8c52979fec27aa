/*
 * Article record with author info, attached pictures, a link, reply, like, share and forward
 * counts, and boolean flags, with dates kept as strings. Because it is Serializable, each object
 * field type it holds (UserSimpleInfo, BaseFileOption, BaseLink and the nested BaseArticle) also
 * implements Serializable.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;
import java.util.List;

public class BaseArticle extends BaseData implements Serializable
{
	private static final long serialVersionUID = -9130959797232437956L;

	public int ArticleId;
	public String Title;
	public UserSimpleInfo UserInfo;
	public List<BaseFileOption> Pics;
	public BaseLink Link;
	public int ParentArticleId;
	public int OriginalArticleId;
	/**
	 * A whole BaseArticle nests here, next to the OriginalArticleId number.
	 */
	public BaseArticle OriginalArticleModel;
	public int ArticleCategoryCode;

	public String CreateDate;
	public String LastReplyDate;
	public boolean IsHot;
	public boolean IsOfficial;
	public boolean IsTop;
	public int ReplyCount;
	public int LikeCount;
	public int ShareCount;
	public int ForwardCount;
	public int FriendStatus;
	public boolean IsLike;
}
