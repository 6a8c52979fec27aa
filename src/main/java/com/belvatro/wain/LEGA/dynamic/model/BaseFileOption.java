/*
 * Serializable file entry with URL, size, width and height, held in the Pics list of BaseArticle.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class BaseFileOption extends BaseData implements Serializable
{
	private static final long serialVersionUID = 4057452486704956093L;

	public String Url;
	public int Size;
	public int Width;
	public int Height;
}
