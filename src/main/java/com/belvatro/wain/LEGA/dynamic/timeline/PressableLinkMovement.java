/*
 * Routes touches on linked text to MyURLSpan instances, marking the span under the finger as
 * pressed and selected on down. It unmarks the span if a move leaves it, and hands the final event
 * to LinkMovementMethod, which fires the click. A single lazily created instance holds the last
 * pressed span for all TextViews that use it, and LinkifyHelper reads that span.
 */
package com.belvatro.wain.LEGA.dynamic.timeline;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class PressableLinkMovement extends LinkMovementMethod {

    private static PressableLinkMovement instance;
    private MyURLSpan pressedSpan;

    /**
     * Returns the same singleton as getInstance, typed as a plain MovementMethod.
     */
    public static MovementMethod getMovementMethod() {
        return getInstance();
    }

    public MyURLSpan getPressedSpan() {
        return pressedSpan;
    }

    public static PressableLinkMovement getInstance() {
        if (instance == null)
            instance = new PressableLinkMovement();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        // On down, the span under the finger becomes the pressed span and its clicked flag is
        // cleared. Its text range is selected so the link shows as highlighted.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                pressedSpan.setClicked(false);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            MyURLSpan span = findSpanAt(widget, buffer, event);
            // Leaving the span only unmarks it and clears the selection; the pressedSpan field
            // keeps pointing at it until the next down.
            if (pressedSpan != null && span != pressedSpan) {
                pressedSpan.setPressed(false);
                Selection.removeSelection(buffer);
            }
        } else {
            // For up, cancel and every other action: LinkMovementMethod acts only if a span was
            // pressed on down. It then fires onClick for a clickable span under the final point,
            // so a finger that moved off the link clicks nothing.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            Selection.removeSelection(buffer);
        }
        // Every event is reported as handled, whether or not it hit a link.
        return true;
    }

    // maps the touch point to a text offset and returns the link span there, if any
    private MyURLSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates. For example, a touch at x=50 with 10 px
        // total left padding and no scroll maps to x=40 in the layout.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-width range at the offset collects every MyURLSpan covering that character; if
        // several overlap, the first one returned wins.
        MyURLSpan[] spans = buffer.getSpans(off, off, MyURLSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
