/*
 * Response wrapper whose ReturnObject holds a list of BaseForward entries.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class ForwardListModel extends BaseModel
{
	public List<BaseForward> ReturnObject;
}
