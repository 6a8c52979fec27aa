/*
 * Two-level tree response: ReturnObject has its own ReturnCode and the top nodes. Each top node
 * has ChildNodes and an isSelect flag, and every node has a name, ShowType and ShowUrl.
 */
package com.belvatro.wain.LEGA.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

public class NewbileModel extends BaseModel
{
	public Modle ReturnObject;

	public static class Modle extends BaseData
	{
		public int ReturnCode;
		public ArrayList<Data> Datas;
	}

	/** 左侧节点，带子节点 */
	public static class Data extends Data1
	{
		public ArrayList<Data1> ChildNodes;
		public boolean isSelect;
	}

	public static class Data1 extends BaseData
	{
		public String NodeName;
		public int ShowType;
		public String ShowUrl;
	}
}
