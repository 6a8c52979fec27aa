/*
 * Handles taps on DynamicSendActivity's picture grid. A position past the last picture is the add
 * cell. It opens the gallery picker unless six pictures are already chosen, in which case a toast
 * shows the limit. A tap on a picture opens ZoomedImageActivity at that index with every path in
 * picPaths.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ImagePickHelper;
import com.quararex.dna.utils.ToastUtils;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicSendActivity activity;

    ImageItemClickListener(DynamicSendActivity dynamicsendactivity) {
        super();
        activity = dynamicsendactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if (position >= activity.picPaths.size()) {
            // With six pictures at positions 0 to 5, tapping position 6 shows the limit toast
            // instead of the picker.
            if (activity.picPaths.size() >= 6) {
                ToastUtils.showShort(activity.activity,
                                String.format(activity.activity.getString(R.string.dynamic_max_pic_limit_label), Integer.valueOf(6)));
            }
            else {
                ImagePickHelper.pickFromGallery(activity.activity);
            }
        }
        else {
            Intent intent = new BuilderIntent(activity.activity, ZoomedImageActivity.class).putExtra("index", position).putStringArrayListExtra("img_urls", activity.picPaths);
            activity.activity.startActivity(intent);
        }
    }
}
