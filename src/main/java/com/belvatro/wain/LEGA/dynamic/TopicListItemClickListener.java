/*
 * Handles a tap on a topic row. In select mode it returns the topic to the calling screen and
 * closes the list; otherwise it opens that topic's article feed.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.model.TopicModel;
import com.quararex.dna.utility.BuilderIntent;

class TopicListItemClickListener implements AdapterView.OnItemClickListener {

    final TopicListActivity activity;

    TopicListItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, indexes topics. An id below 0 or at or past the size is
        // ignored; with 5 topics, for example, id 5 returns.
        if (id < 0 || activity.topics == null || activity.topics.size() <= id) {
            return;
        }

        TopicModel.BaseTopic detail = (TopicModel.BaseTopic) activity.topics.get((int) id);
        if (detail == null) {
            return;
        }

        // Both paths pass the topic under the "topic" extra, and select mode also reports
        // RESULT_OK to the caller.
        if (activity.isSelectMode) {
            Intent intent = new Intent();
            intent.putExtra("topic", detail.Topic);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            new BuilderIntent(activity.activity, TopicDynamicActivity.class)
                    .putExtra("topic", detail.Topic)
                    .start();
        }
    }
}
