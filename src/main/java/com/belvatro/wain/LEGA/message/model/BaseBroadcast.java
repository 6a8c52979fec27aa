package com.belvatro.wain.LEGA.message.model;

import com.quararex.dna.model.BaseData;

/**
 * A system message of the message centre.
 */
public class BaseBroadcast extends BaseData
{
	/**
	 * Sent as the id parameter when this message is deleted.
	 */
	public int Id;
	public String Contents;
	public String CreateDate;
}
