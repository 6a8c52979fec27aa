/*
 * Response wrapper whose ReturnObject is a list of characters.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

public class CharacterListModel extends BaseModel
{
	public List<BaseCharacter> ReturnObject;
}
