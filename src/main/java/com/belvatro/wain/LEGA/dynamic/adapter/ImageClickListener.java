/*
 * Handles a tap on one image in an AlbumAdapter by opening ZoomedImageActivity with the adapter's
 * full lists of image URLs and titles plus this image's index. It reads the adapter's lists when
 * the tap happens, not when the listener is created.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class ImageClickListener implements View.OnClickListener {
    final AlbumAdapter owner;

    private final int position;

    ImageClickListener(final AlbumAdapter adapter, final int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new BuilderIntent(this.owner.activity, ZoomedImageActivity.class)
                .putStringArrayListExtra("img_urls", this.owner.urls)
                .putStringArrayListExtra("img_titles", this.owner.titles).putExtra("index", this.position);
        this.owner.activity.startActivity(i);
    }
}
