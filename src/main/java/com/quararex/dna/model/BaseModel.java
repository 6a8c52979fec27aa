package com.quararex.dna.model;

/**
 * Envelope of every backend answer: subclasses add the ReturnObject they
 * carry. ReturnCode 0 means success, Message tells why otherwise.
 */
public class BaseModel {
	/**
	 * The names match the keys of the backend json, so renaming a field stops it being filled.
	 */
	public int ReturnCode;
	public String Message;
}
