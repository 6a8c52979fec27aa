/*
 * Adapter observer for a HorizontalListView. A change sets dataChanged under the list's lock, the
 * same lock its scroll offset uses, while invalidation calls reset; both cases then redraw and
 * relayout the list.
 */
package com.quararex.dna.widgets;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView owner;
    HorizontalDataObserver(HorizontalListView outerclass) {
        owner = outerclass;
    }

    @Override
    public void onChanged() {
	        synchronized(owner){
	            owner.dataChanged = true;
	        }
        owner.invalidate();
        owner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        owner.reset();
        owner.invalidate();
        owner.requestLayout();
    }
}
