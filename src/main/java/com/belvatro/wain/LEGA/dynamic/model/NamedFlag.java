/*
 * Serializable pair of a text label and a selected flag. Both are public fields that the getters
 * and setters read and write directly, so direct field access and the accessors always see the
 * same value.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import java.io.Serializable;

/**
 * 带标签并可被选中的bean
 */
public class NamedFlag implements Serializable
{
	private static final long serialVersionUID = 6453152866251816066L;

	/**
	 * 标签
	 */
	public String label;
	/**
	 * 是否被选中
	 */
	public boolean selected;

	public NamedFlag(String label, boolean selected)
	{
		this.label = label;
		this.selected = selected;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
