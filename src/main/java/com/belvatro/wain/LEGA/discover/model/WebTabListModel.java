/*
 * Response wrapper whose ReturnObject lists the discover entries.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class WebTabListModel extends BaseModel
{
	public List<BaseWebTab> ReturnObject;
}
