/*
 * Forward entry with article id, title, author info and creation date text.
 */
package com.belvatro.wain.LEGA.dynamic.model;

public class BaseForward extends BaseItem
{
	public int ArticleId;
	public String Title;
	public UserSimpleInfo UserInfo;
	public String CreateDate;
}
