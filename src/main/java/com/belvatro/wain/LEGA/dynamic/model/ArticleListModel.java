/*
 * Response wrapper whose ReturnObject is one BaseArticleList of articles.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class ArticleListModel extends BaseModel
{
	public BaseArticleList ReturnObject;
}
