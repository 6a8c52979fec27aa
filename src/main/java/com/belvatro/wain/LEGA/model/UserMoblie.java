package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

/**
 * Answer of the mobile requests (/api/Mafa/GetUserMobile, SendMobileCode, BindMobile):
 * ReturnCode 1 of the inner model means done, ReturnMessage holds the number or the reason.
 */
public class UserMoblie extends BaseModel
{
	public Model ReturnObject;

	public static class Model extends BaseData
	{
		public int ReturnCode;
		/**
		 * ReturnMessage is text whether or not the request worked, so read the number from it only
		 * when ReturnCode is 1.
		 */
		public String ReturnMessage;
	}
}
