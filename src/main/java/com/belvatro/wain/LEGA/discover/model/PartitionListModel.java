/*
 * Response wrapper whose ReturnObject lists partitions with their worlds.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class PartitionListModel extends BaseModel
{
	public List<BasePartitionWorld> ReturnObject;
}
