/*
 * Plain pair of a name and its num text, both strings.
 */
package com.belvatro.wain.LEGA.model;

public class WeaponsDetailsGridViewModel
{
	public String name;
	public String num;

	public WeaponsDetailsGridViewModel(String name, String num)
	{
		this.name = name;
		this.num = num;
	}
}
