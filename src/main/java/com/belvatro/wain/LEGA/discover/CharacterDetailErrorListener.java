/*
 * When the character request fails, CharacterDetailActivity still calls bindCharacter so the
 * screen renders with the character it already has.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CharacterDetailErrorListener implements ErrorCallback {

	CharacterDetailErrorListener(CharacterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError volleyError) {
		activity.bindCharacter();

	}

	final CharacterDetailActivity activity;

}
