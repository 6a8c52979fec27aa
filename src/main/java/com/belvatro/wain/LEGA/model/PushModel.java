package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

/**
 * Answer of /api/Message/GetSelfPushMessages: the local pushes that the push service schedules.
 */
public class PushModel extends BaseModel
{
	public ArrayList<PushReturn> ReturnObject;

	/**
	 * One push: shown every day (SendCycle 1), every week (2) or every month (3) on RepeatDate
	 * at SendTime (HH:mm:ss), between StartDate and ExpireDate.
	 * MsgType: 1 no notification, 2 web page, 3 news, 4 dialog.
	 */
	public static class PushReturn extends BaseData
	{
		public int PushId;
		public String MsgTitle;
		public String MsgContent;
		public int MsgType;
		public String CustomTitle;
		public String CustomContent;
		public int SendCycle;
		/**
		 * RepeatDate has no getter, unlike the other fields of the answer, so read it directly.
		 */
		public int RepeatDate;
		public String SendTime;
		public String StartDate;
		public String ExpireDate;

		/**
		 * In this class, effective and remainingTime are written only through their setters.
		 */
		private boolean effective;
		private long remainingTime;

		public int getPushId()
		{
			return PushId;
		}

		public String getMsgTitle()
		{
			return MsgTitle;
		}

		public String getMsgContent()
		{
			return MsgContent;
		}

		public int getMsgType()
		{
			return MsgType;
		}

		public String getCustomTitle()
		{
			return CustomTitle;
		}

		public String getCustomContent()
		{
			return CustomContent;
		}

		public int getSendCycle()
		{
			return SendCycle;
		}

		public String getSendTime()
		{
			return SendTime;
		}

		public String getStartDate()
		{
			return StartDate;
		}

		public String getExpireDate()
		{
			return ExpireDate;
		}

		public void setEffective(boolean effective)
		{
			this.effective = effective;
		}

		public void setRemainingTime(long remainingTime)
		{
			this.remainingTime = remainingTime;
		}
	}
}
