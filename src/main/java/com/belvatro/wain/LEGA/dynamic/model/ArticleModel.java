/*
 * Response wrapper whose ReturnObject carries a single BaseArticle record.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class ArticleModel extends BaseModel
{
	public BaseArticle ReturnObject;
}
