/*
 * Receives the character reply for CharacterDetailActivity3. It closes the loading dialog, stores
 * the returned character on success or toasts the server message otherwise, and then always calls
 * bindCharacter.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterDetail3ResponseListener implements Response.Listener {

	CharacterDetail3ResponseListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		CharacterModel characterModel = (CharacterModel) response;
		handleCharacterModel(characterModel);

	}

	public void handleCharacterModel(CharacterModel characterModel) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (characterModel != null) {
			// A non-zero code or a null model keeps the previous character; bindCharacter runs
			// either way, the same as the error path.
			if (characterModel.ReturnCode == 0) {
				activity.character = characterModel.ReturnObject;
			} else {
				ToastUtils.showShort(activity.activity, characterModel.Message);
			}
		}

		activity.bindCharacter();
	}

	final CharacterDetailActivity3 activity;

}
