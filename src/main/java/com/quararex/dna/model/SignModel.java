package com.quararex.dna.model;

/**
 * Answer of the daily sign in.
 */
public class SignModel extends BaseModel {
	public SignInfo ReturnObject;

	/**
	 * Filled from json, so the field names must match the keys of the answer.
	 */
	public static class SignInfo {
		public int CurrentScore;
		public int SignKeepDays;
		public String LastSignDate;
	}
}
