/*
 * Opens a tapped search result: an item with a non-empty OutLink goes to the browser through
 * WebViewHelper, and any other item starts GameDetailActivity with its NewsId and Type as the
 * news_id and type extras.
 */
package com.belvatro.wain.LEGA;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.utils.WebViewHelper;
import com.quararex.dna.utility.BuilderIntent;

class NewsSearchItemClickListener implements AdapterView.OnItemClickListener {

    final NewsSearchActivity activity;

    NewsSearchItemClickListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (activity.newsList != null && activity.newsList.size() > 0) {
            // The item is looked up by the row id l, not the position i, so this relies on the
            // adapter's row ids being indexes into newsList.
            BaseNews basenews = activity.newsList.get((int) l);
            if (basenews != null)
                if (basenews.OutLink != null && !"".equals(basenews.OutLink))
                    WebViewHelper.openBrowser(activity.activity, basenews.OutLink);
                else
                    (new BuilderIntent(activity.activity, GameDetailActivity.class)).putExtra("news_id", basenews.NewsId).putExtra("type", basenews.Type).start();
        }
    }

}
