/*
 * Opens the zoomed image viewer with a one-element list under "img_urls", holding the URL at the
 * stored position in the picture adapter.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class SingleImageClickListener implements View.OnClickListener {

    final PicAdapter adapter;
    private final int position;

    SingleImageClickListener(PicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the tapped picture goes in the list, and no "index" extra is set. The URL is passed
        // as stored, without the index suffix used for the thumbnail.
        ArrayList<String> picList = new ArrayList<String>();
        picList.add((String) adapter.getItem(position));
        Intent intent = new BuilderIntent(adapter.context, ZoomedImageActivity.class);
        intent.putStringArrayListExtra("img_urls", picList);
        adapter.context.startActivity(intent);
    }
}
