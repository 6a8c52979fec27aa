/*
 * Opens ZoomedImageActivity for a tapped picture, passing the adapter's full URL list and this
 * picture's index.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class PicClickListener implements View.OnClickListener {
	final PicListAdapter owner;
	private final int index;

	PicClickListener(PicListAdapter owner,int index) {
		this.owner = (owner);
		this.index=index;
	}

	@Override
	public void onClick(View v) {
			Intent intent = new BuilderIntent(owner.context, ZoomedImageActivity.class).putStringArrayListExtra(
					"img_urls", owner.urls).putExtra("index",index);
			owner.context.startActivity(intent);
	}
}
