/*
 * Praise entry holding an id and a UserSimpleInfo.
 */
package com.belvatro.wain.LEGA.dynamic.model;

public class BasePraise extends BaseItem
{
	public int Id;
	public UserSimpleInfo UserInfo;
}
