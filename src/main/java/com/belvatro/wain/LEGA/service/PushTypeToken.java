/*
 * Gson TypeToken subclass that captures ArrayList<PushReturn> so loadPushes can deserialize the
 * saved JSON into that list type.
 */
package com.belvatro.wain.LEGA.service;

import com.google.gson.reflect.TypeToken;
import com.belvatro.wain.LEGA.model.PushModel;

import java.util.ArrayList;

class PushTypeToken extends TypeToken<ArrayList<PushModel.PushReturn>>{
	final SndPushService service;

	PushTypeToken(SndPushService service) {
		this.service = service;
	}
}
