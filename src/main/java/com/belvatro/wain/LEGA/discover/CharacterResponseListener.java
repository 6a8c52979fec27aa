/*
 * Applies the bound-character response to DiscoverMainFragment2. It closes the loading dialog,
 * ends pull-to-refresh, stores the returned character and redraws the character section.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.CharacterModel;

class CharacterResponseListener implements Response.Listener {
    final DiscoverMainFragment2 fragment;

    CharacterResponseListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object object) {
        handleCharacterResponse((CharacterModel) object);
    }

    public void handleCharacterResponse(CharacterModel returnModel) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }

        fragment.refreshScrollView.onRefreshComplete();

        // A null model leaves the previous character in place. A nonzero ReturnCode clears it, so
        // updateCharacterInfo falls back to the bind tip.
        if (returnModel != null) {
            if (returnModel.ReturnCode == 0) {
                fragment.character = returnModel.ReturnObject;
            } else {
                fragment.character = null;
            }
        }
        fragment.updateCharacterInfo();
    }
}
