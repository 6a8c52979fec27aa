/*
 * Shared link movement method that tracks which MyURLSpan is under the finger so it can be drawn
 * as pressed. A press selects the span's text range, moving off the span releases it, and lifting
 * or cancelling releases it and passes the event to LinkMovementMethod, which performs the click
 * on ACTION_UP. Every touch event is consumed.
 */
package com.belvatro.wain.LEGA.timeline;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {
	/**
	 * One instance serves every TextView it is set on, so pressedSpan is shared among them.
	 */
	private static SpanLinkMovementMethod instance;
	
	/**
	 * Stays set after the touch ends; only the next ACTION_DOWN replaces it, with null if that
	 * press misses every span.
	 */
	private MyURLSpan pressedSpan;
	
	public static MovementMethod getMovementMethod() {
	    return getInstance();
	  }
	
	  public MyURLSpan getPressedSpan() {
	    return pressedSpan;
	  }
	  
	  public static SpanLinkMovementMethod getInstance() {
	    if (instance == null) {
	      instance = new SpanLinkMovementMethod();
	    }
	    return instance;
	  }
	  
	  @Override
	  public boolean onTouchEvent(TextView widget, Spannable buffer,
	      MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {
	      pressedSpan = findSpanAt(widget, buffer, event);
	      if (pressedSpan != null) {
	        pressedSpan.setPressed(true);
	        pressedSpan.setClicked(false);
	        Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
	            buffer.getSpanEnd(pressedSpan));
	      }
	    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
	      MyURLSpan touchedSpan = findSpanAt(widget, buffer, event);
	      if (pressedSpan != null && touchedSpan != pressedSpan) {
	        pressedSpan.setPressed(false);
	        Selection.removeSelection(buffer);
	      }
	    } else {
	      
	      if (pressedSpan != null) {
	        pressedSpan.setPressed(false);
	        super.onTouchEvent(widget, buffer, event);
	      }
	      Selection.removeSelection(buffer);
	    }
	    
	    return true;
	  }
	  
	  private MyURLSpan findSpanAt(TextView widget, Spannable buffer,
	      MotionEvent event) {
	    // Converts view coordinates to layout coordinates by removing padding and adding scroll: a
	    // touch at x 50 with left padding 10 and scrollX 0 becomes 40.
	    int touchX = (int) event.getX();
	    int touchY = (int) event.getY();
	    
	    touchX -= widget.getTotalPaddingLeft();
	    touchY -= widget.getTotalPaddingTop();
	    
	    touchX += widget.getScrollX();
	    touchY += widget.getScrollY();
	    
	    Layout layout = widget.getLayout();
	    int line = layout.getLineForVertical(touchY);
	    int off = layout.getOffsetForHorizontal(line, touchX);   
	    MyURLSpan[] link = buffer.getSpans(off, off, MyURLSpan.class);
	    if (link.length > 0){
	      return link[0];
	    }
	    return null;
	  }
}
