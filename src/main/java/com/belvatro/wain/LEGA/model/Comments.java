/*
 * Response listing comments, each with its text, creation time, an IsV value and the author's user
 * info.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;
import com.quararex.dna.model.User;

import java.util.ArrayList;

public class Comments extends BaseModel
{
	public ArrayList<BaseComment> ReturnObject;

	public static class BaseComment extends BaseData
	{
		public int Id;
		public String Contents;
		public String CreateTime;
		public int IsV;
		public User.UserInfo UserInfo;
	}
}
