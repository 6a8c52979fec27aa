/*
 * Plain data for the shake draw settings: an id, several display texts and the BuyScore value.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;

/**
 * 摇一摇抽卡设置
 */
public class BaseActivationSetting extends BaseData
{
	public int SettingId;
	public String DrawText;
	public int BuyScore;
	public String BuyBtnText;
	public String AlertText;
}
