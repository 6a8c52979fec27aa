/*
 * Item click listener holding the PraiseDynamicListActivity it was built for; its onItemClick
 * takes no action for any item or position.
 */
package com.belvatro.wain.LEGA.message;

import android.view.View;
import android.widget.AdapterView;

class PraiseItemClickListener implements AdapterView.OnItemClickListener {
    final PraiseDynamicListActivity activity;

    PraiseItemClickListener(PraiseDynamicListActivity praiseDynamicListActivity) {
        this.activity = praiseDynamicListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
