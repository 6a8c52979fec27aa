/*
 * Opens the zoomed image viewer from the adapter's context. The viewer gets the adapter's full URL
 * list under "img_urls" and the position bound when the row was drawn under "index".
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class PicOptionClickListener implements View.OnClickListener {

    final PicOptionAdapter adapter;
    private final int position;

    PicOptionClickListener(PicOptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new BuilderIntent(adapter.context, ZoomedImageActivity.class)
                .putStringArrayListExtra("img_urls", adapter.urls)
                .putExtra("index", position);
        adapter.context.startActivity(intent);
    }
}
