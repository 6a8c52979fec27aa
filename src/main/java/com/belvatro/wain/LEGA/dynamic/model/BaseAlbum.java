/*
 * Album entry linked to an article by ArticleId, with URL, size, width, height and title.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

public class BaseAlbum extends BaseData
{
	public int Id;
	public int ArticleId;
	public String Url;
	public int Size;
	public int Width;
	public int Height;
	public String Title;
}
