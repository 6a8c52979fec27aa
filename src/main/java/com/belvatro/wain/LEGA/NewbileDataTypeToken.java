package com.belvatro.wain.LEGA;

import com.google.gson.reflect.TypeToken;
import com.belvatro.wain.LEGA.model.NewbileModel;

import java.util.ArrayList;

/**
 * Gson type token that captures ArrayList<NewbileModel.Data> through subclassing, so Gson can turn
 * a JSON array into that generic list type.
 */
class NewbileDataTypeToken extends TypeToken<ArrayList<NewbileModel.Data>> {
	final BookGuideActivity activity;
	NewbileDataTypeToken(BookGuideActivity acti) {
		activity=acti;
	}
}
