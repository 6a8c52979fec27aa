/*
 * Item click listener for the topic feed that ignores every click.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

class TopicDynamicItemClickListener implements AdapterView.OnItemClickListener {

    final TopicDynamicActivity activity;

    TopicDynamicItemClickListener(TopicDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
