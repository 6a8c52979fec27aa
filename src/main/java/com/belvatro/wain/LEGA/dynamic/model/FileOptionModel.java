/*
 * Response wrapper whose ReturnObject carries a single BaseFileOption record.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class FileOptionModel extends BaseModel
{
	public BaseFileOption ReturnObject;
}
