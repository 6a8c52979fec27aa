/*
 * Response listing news categories, each pairing a numeric Type with its Name.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class NewsType extends BaseModel
{
	public ArrayList<BaseType> ReturnObject;

	public static class BaseType extends BaseData
	{
		public int Type;
		public String Name;
	}
}
