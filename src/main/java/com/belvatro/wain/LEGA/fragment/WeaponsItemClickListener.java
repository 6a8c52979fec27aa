/*
 * Opens the details screen for a tapped grid item, passing it as the extra details; the item is
 * taken from items by row id, and the cast fails unless the item class is Serializable.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.WeaponsDetailsActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.io.Serializable;

class WeaponsItemClickListener implements AdapterView.OnItemClickListener {
	final WeaponsFragment fragment;

	WeaponsItemClickListener(WeaponsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		new BuilderIntent(fragment.activity, WeaponsDetailsActivity.class).putExtra("details",
				(Serializable) fragment.items.get((int) arg3)).start();
	}
}
