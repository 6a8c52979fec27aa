/*
 * Response wrapper whose ReturnObject holds a list of BaseFriend entries.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class FriendListModel extends BaseModel
{
	public List<BaseFriend> ReturnObject;
}
