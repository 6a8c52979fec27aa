/*
 * Response whose ReturnObject wraps a NewsList of BaseNews items.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class NewsList extends BaseModel
{
	public BaseNewsList ReturnObject;

	public static class BaseNewsList extends BaseData
	{
		public ArrayList<BaseNews> NewsList;
	}
}
