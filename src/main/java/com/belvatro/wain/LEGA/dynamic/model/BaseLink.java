/*
 * Serializable link record with title, URL, picture and description, held by BaseArticle in its
 * Link field.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

public class BaseLink extends BaseData implements Serializable
{
	private static final long serialVersionUID = 5555943190230817083L;

	public String Title;
	public String Url;
	public String Pic;
	public String Description;
}
