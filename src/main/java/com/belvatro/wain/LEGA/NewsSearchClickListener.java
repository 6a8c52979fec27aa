/*
 * Click listener tied to a NewsSearchActivity whose onClick does nothing with the click.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

class NewsSearchClickListener implements View.OnClickListener {

    final NewsSearchActivity activity;

    NewsSearchClickListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
