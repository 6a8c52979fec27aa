/*
 * An item click listener whose handler is empty, so the item taps it receives have no effect; the
 * fragment reference it keeps is never read.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final DynamicMainFragment fragment;

    EmptyItemClickListener(DynamicMainFragment dynamicMainFragment) {
        this.fragment = dynamicMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
