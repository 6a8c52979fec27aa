/*
 * Comment record that can nest further BaseComment objects in Replies. It carries parent, top
 * reply and layer ids next to its text, author info and counts, and it is Serializable, as is its
 * UserSimpleInfo.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import java.io.Serializable;
import java.util.List;

public class BaseComment extends BaseItem implements Serializable
{
	private static final long serialVersionUID = -5954036005249519339L;

	public int ReplyId;
	public String Contents;
	public int UserId;
	public int ArticleId;
	public int ArticleCreaterId;
	public int ParentReplyId;
	public int ParentReplyUserId;
	public int TopReplyId;
	public int Layer;
	public int GameId;
	public String ReplyDate;
	public int ClientCode;

	public int ReplyCount;
	public int LikeCount;
	public boolean IsLike;
	public UserSimpleInfo UserInfo;
	public List<BaseComment> Replies;
}
