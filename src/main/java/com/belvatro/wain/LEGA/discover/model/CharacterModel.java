/*
 * Response wrapper whose ReturnObject is a single character.
 */
package com.belvatro.wain.LEGA.discover.model;

import com.quararex.dna.model.BaseModel;

public class CharacterModel extends BaseModel
{
	public BaseCharacter ReturnObject;
}
