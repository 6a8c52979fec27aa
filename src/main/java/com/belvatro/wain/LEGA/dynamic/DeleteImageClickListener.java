/*
 * Removes a picture from the DynamicSendActivity picture grid when its delete control is tapped,
 * then redraws the grid.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.quararex.dna.utils.ToastUtils;

class DeleteImageClickListener implements View.OnClickListener {
    final DynamicSendActivity.PicGridAdapter adapter;

    DeleteImageClickListener(DynamicSendActivity.PicGridAdapter picgridadapter) {
        super();
        adapter = picgridadapter;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the Integer index of the picture in adapter.paths; remove receives an
        // int here, so it removes by position.
        int i = ((Integer) view.getTag()).intValue();
        ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("del position:")).append(i).toString());
        adapter.paths.remove(i);
        adapter.notifyDataSetChanged();
    }
}
