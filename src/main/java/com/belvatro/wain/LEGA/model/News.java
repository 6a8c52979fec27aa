/*
 * Response carrying a single news item in ReturnObject.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseModel;

public class News extends BaseModel
{
	public BaseNews ReturnObject;
}
