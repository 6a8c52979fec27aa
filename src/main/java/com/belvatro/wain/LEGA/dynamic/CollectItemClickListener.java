/*
 * Routes taps on the collect list to the activity: while its isLoadingMore flag is set a tap
 * toggles that row's selection, otherwise it opens the tapped item.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectListActivity activity;

    CollectItemClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isLoadingMore) {
            activity.toggleSelect(position);
        } else {
            activity.openNews(position);
        }
    }
}
