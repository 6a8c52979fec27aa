/*
 * A submitted search empties the shown favorites and their id list, then reloads page 1 of the
 * current tab. Cancel and clear do nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.widgets.SearchBarView;

class CollectListSearchListener implements SearchBarView.SearchBarListener {

    final CollectListActivity activity;

    CollectListSearchListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {

        // The keyword is not passed on here; loadFavorites gets only the tab, the page and the
        // flag.
        activity.collects.clear();
        activity.ids.clear();
        activity.loadFavorites(activity.tabType, 1, true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClear() {
    }
}
