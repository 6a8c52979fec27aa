/*
 * Response wrapper whose ReturnObject lists the praise entries.
 */
package com.belvatro.wain.LEGA.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class PraiseArticleListModel extends BaseModel
{
	public List<BasePraiseArticle> ReturnObject;
}
