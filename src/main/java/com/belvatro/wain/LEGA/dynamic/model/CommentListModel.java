/*
 * Response wrapper whose ReturnObject holds a list of BaseComment entries.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class CommentListModel extends BaseModel
{
	public List<BaseComment> ReturnObject;
}
