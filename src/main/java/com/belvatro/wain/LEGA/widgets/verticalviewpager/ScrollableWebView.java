/*
 * Adds canScroll to a WebView, deciding from the vertical scroll offset, range and extent whether
 * content can still move up (negative direction) or down (any other value). Content whose range
 * equals its extent never scrolls.
 */
package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollableWebView extends WebView {

    public ScrollableWebView(Context context) {
        super(context);
    }

    public ScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScroll(int direction) {
        int scrollOffset = computeVerticalScrollOffset();
        int scrollRange = computeVerticalScrollRange();
        int scrollExtent = computeVerticalScrollExtent();

        int vRange = scrollRange - scrollExtent;

        if(vRange == 0) {

            return false;

        } else if(direction < 0) {

            return scrollOffset > 0;

        } else {

            // E.g. range 1000 and extent 400 give 600, so downward scrolling is reported while the
            // offset is below 599.
            return scrollOffset < vRange - 1;

        }
    }

}
