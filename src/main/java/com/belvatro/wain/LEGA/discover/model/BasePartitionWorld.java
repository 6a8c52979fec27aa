/*
 * Pairs one partition, given as an id and a name, with the list of worlds under it.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseData;

import java.util.List;

/**
 * 大区及其下的服务器列表
 */
public class BasePartitionWorld extends BaseData
{
	public BasePartition Partition;
	public List<BaseWorld> WorldList;

	public static class BasePartition extends BaseData
	{
		public int PartitionId;
		public String PartitionName;
	}
}
