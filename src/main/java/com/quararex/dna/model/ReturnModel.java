package com.quararex.dna.model;

import org.json.JSONObject;

/**
 * Backend answer whose ReturnObject has no fixed type (a string, a number...).
 */
public class ReturnModel extends BaseModel {
	public boolean IsSuccess;
	public Object ReturnObject;

	/**
	 * The opt calls never throw. A missing key gives 0, false or null.
	 */
	public static ReturnModel parseAddressFromJson(JSONObject json) {
		ReturnModel model = new ReturnModel();
		model.ReturnCode = json.optInt("ReturnCode");
		model.Message = json.optString("Message", null);
		model.IsSuccess = json.optBoolean("IsSuccess");
		// Left as the raw value: JSONObject, JSONArray, String, Number, Boolean or
		// JSONObject.NULL.
		model.ReturnObject = json.opt("ReturnObject");
		return model;
	}
}
