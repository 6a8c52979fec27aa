/*
 * Response wrapper whose ReturnObject lists the reply entries.
 */
package com.belvatro.wain.LEGA.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class ReplyArticleListModel extends BaseModel
{
	public List<BaseReplyArticle> ReturnObject;
}
