/*
 * Response wrapper whose ReturnObject holds a list of BaseAlbum entries.
 */
package com.belvatro.wain.LEGA.dynamic.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class AlbumListModel extends BaseModel
{
	public List<BaseAlbum> ReturnObject;
}
