/*
 * Opens ZoomedImageActivity on an incoming picture, passing its URL as a one-element list under
 * the "img_urls" extra.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class IngoingPicClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	private final String imageUrl;

	IngoingPicClickListener(ChatMessageAdapter adapter, String imageUrl) {
		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		// The viewer takes a list, so the single URL is wrapped. It is the URL stored in the
		// message, not the suffixed thumbnail address used in the row.
		ArrayList<String> images = new ArrayList<String>();
		images.add(imageUrl);
		Intent intent = new BuilderIntent(adapter.context,
				ZoomedImageActivity.class);
		intent.putStringArrayListExtra("img_urls", images);
		adapter.context.startActivity(intent);
	}
}
