/*
 * Response wrapper whose ReturnObject carries a single BaseComment record.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

public class CommentModel extends BaseModel
{
	public BaseComment ReturnObject;
}
