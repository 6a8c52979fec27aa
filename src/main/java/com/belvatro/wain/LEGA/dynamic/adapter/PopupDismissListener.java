/*
 * Dismiss handler for a popup tied to the article adapter; its onDismiss body is empty, so closing
 * the popup runs no code here.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final DynamicArticleAdapter host;

    PopupDismissListener(DynamicArticleAdapter host) {
        this.host = host;
    }

    @Override
    public void onDismiss() {

    }
}
