/*
 * News item as the server sends it: ids, category, texts, links, top and hot flags, counters, and
 * the current user's favourite and like flags, plus client-only selection state.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;

public class BaseNews extends BaseData
{
	public int Id;
	public int NewsId;
	public int Type;
	public int CategoryCode;
	public String Title;
	public String Summary;
	public String Content;
	public String HomeImagePath;
	public String OutLink;
	public String ShareLink;
	public String PublishDate;
	public boolean IsTop;
	public boolean IsHot;
	public int ReplyCount;
	public int CommentCount;
	public int FavoriteCount;
	public int LikeCount;
	public boolean IsFavorited;
	public boolean IsLiked;

	// 收藏列表的选择状态, 只在客户端使用
	public boolean isSelectMode;
	public boolean isSelected;
}
