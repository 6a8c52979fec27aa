/*
 * Response with a Version number and a list of ad images, each given only by its Url.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class ShareModel extends BaseModel
{
	public BaseShare ReturnObject;

	public static class BaseShare extends BaseData
	{
		public int Version;
		public ArrayList<adImages> AdImgs;
	}

	public static class adImages extends BaseData
	{
		public String Url;
	}
}
