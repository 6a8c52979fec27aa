/*
 * On click, reloads the holder fragment's web view and hides its error view.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WebPageHolder holder;

    ReloadClickListener(WebPageHolder webPageHolder) {
        holder = webPageHolder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.webView.reload();
        holder.fragment.errorView.setVisibility(View.GONE);
    }
}
