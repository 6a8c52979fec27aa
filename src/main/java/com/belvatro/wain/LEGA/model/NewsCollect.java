/*
 * Response listing collected news; each entry wraps the full BaseNews in NewsInfo.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class NewsCollect extends BaseModel
{
	public ArrayList<BaseCollect> ReturnObject;

	public static class BaseCollect extends BaseData
	{
		public BaseNews NewsInfo;
	}
}
