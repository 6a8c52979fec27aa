/*
 * Response wrapper whose ReturnObject carries the shake draw settings.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

public class ActivationSettingModel extends BaseModel
{
	public BaseActivationSetting ReturnObject;
}
