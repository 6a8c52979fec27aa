package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

/**
 * 抽卡结果, 提示语在 Message 中
 */
public class ActivationModel extends BaseModel
{
}
