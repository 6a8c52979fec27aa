/*
 * Opens CharacterBindActivity from the discover fragment's action-bar icon, using
 * REQUEST_CHARACTER_BIND so that the fragment's onActivityResult can read the chosen character
 * back.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.Intent;
import android.view.View;

class BindTipClickListener implements View.OnClickListener {
    final DiscoverMainFragment2 fragment;

    BindTipClickListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent bindIntent = new Intent(fragment.activity, CharacterBindActivity.class);
        fragment.startActivityForResult(bindIntent, DiscoverMainFragment2.REQUEST_CHARACTER_BIND);
    }
}
