/*
 * Search-bar callback for NewsSearchActivity: a search stores the keyword, empties the current
 * results and requests page 1 through loadNews(1, true), while cancel and clear are ignored.
 */
package com.belvatro.wain.LEGA;

import com.belvatro.wain.LEGA.widgets.SearchBarView;

class NewsSearchBarListener implements SearchBarView.SearchBarListener {

    final NewsSearchActivity activity;

    NewsSearchBarListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onSearch(String s) {
        activity.keyword = s;
        activity.newsList.clear();
        activity.loadNews(1, true);
    }
}
