/*
 * When the character request fails, CharacterDetailActivity3 still binds its views, using whatever
 * character value it already holds.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CharacterDetail3ErrorListener implements ErrorCallback {

	CharacterDetail3ErrorListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError volleyError) {
		activity.bindCharacter();

	}

	final CharacterDetailActivity3 activity;

}
