/*
 * Item click listener for the detail list that ignores every click, so rows do nothing through it.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

class DynamicDetailItemClickListener implements AdapterView.OnItemClickListener {

    final DynamicDetailActivity activity;

    DynamicDetailItemClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
