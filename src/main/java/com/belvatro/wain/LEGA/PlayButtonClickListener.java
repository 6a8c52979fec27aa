package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quararex.common.video.VideoPlayerActivity;
import com.quararex.dna.utils.ToastUtils;

class PlayButtonClickListener implements View.OnClickListener {

    final GameDetailActivity activity;

    PlayButtonClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.news != null) {
            Uri uri = Uri.parse(activity.news.Content);
            try {
                Intent intent = new Intent(activity.activity, VideoPlayerActivity.class);
                intent.setData(uri);

                activity.activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showShort(activity.activity, "Can't open 3rd player!");
            }
        }

    }
}
