package com.quararex.dna.model;

import java.io.Serializable;

/**
 * Base of the data objects that the backend sends inside ReturnObject.
 */
public class BaseData implements Serializable {
	/**
	 * A fixed id, so instances passed as Serializable extras still deserialize after this class
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
}
