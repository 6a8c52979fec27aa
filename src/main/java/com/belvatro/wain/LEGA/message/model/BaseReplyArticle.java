package com.belvatro.wain.LEGA.message.model;

import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.quararex.dna.model.BaseData;

/**
 * A reply to one of the user's dynamics or comments.
 */
public class BaseReplyArticle extends BaseData
{
	public int ReplyId;
	public UserSimpleInfo UserInfo;
	public String Contents;
	public String ReplyDate;
	public int ParentReplyId;
	public String ParentUserName;
	public String ParentContents;
	public BaseArticle Article;
}
