/*
 * Receives the character reply for CharacterDetailActivity. It closes the loading dialog, stores
 * the character on ReturnCode 0 or toasts the message otherwise, and always calls bindCharacter
 * last.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;
import com.quararex.dna.utils.ToastUtils;

class CharacterDetailResponseListener implements Response.Listener {

	CharacterDetailResponseListener(CharacterDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o) {
		CharacterModel characterModel = (CharacterModel) o;
		handleCharacterModel(characterModel);

	}

	public void handleCharacterModel(CharacterModel characterModel) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (characterModel != null) {
			// A non-zero code or a null model leaves the previously held character in place for
			// binding.
			if (characterModel.ReturnCode == 0) {
				activity.character = characterModel.ReturnObject;
			} else {
				ToastUtils.showShort(activity.activity, characterModel.Message);
			}
		}

		activity.bindCharacter();
	}

	final CharacterDetailActivity activity;

}
