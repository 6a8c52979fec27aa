/*
 * Static helper that rebuilds a TextView's text with mention, web and topic links, each shown as a
 * MyURLSpan plus an at_color foreground span, and installs the shared movement method.
 */
package com.belvatro.wain.LEGA.timeline;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;

public class TextLinkifier {
	private static SpanLinkMovementMethod linkMethod =
      SpanLinkMovementMethod.getInstance();
	  
	private TextLinkifier() {
	}
	  
	/**
	 * True once any span has been pressed through the shared method, until a press lands off every
	 * span.
	 */
	public static boolean hasPressedSpan() {
	    return linkMethod.getPressedSpan() != null;
	  }
	  
	  public static void linkify(TextView tv) {
	    tv.setText(buildLinkedText(tv, tv.getText().toString()));
	    // When links are not clickable the movement method is left as it was.
	    if (tv.getLinksClickable()) {
	      tv.setMovementMethod(linkMethod);
	    }
	  }
	  
	  private static SpannableString buildLinkedText(TextView tv, String data) {
		    String source = data;
		    SpannableString ss = null;
		    if (source.startsWith("[") && source.endsWith("]")) {
		      source = source + " ";
		     }
		    
		    ss = SpannableString.valueOf(source);
		    Linkify.addLinks(ss, LinkPatterns.AT_PATTERN, "dna_app_at://");
		    Linkify.addLinks(ss, LinkPatterns.WEB_URL_PATTERN, "http://");
		    Linkify.addLinks(ss, LinkPatterns.TOPIC_PATTERN, "dna_app_topic://");
		    
		    URLSpan[] spans = ss.getSpans(0, ss.length(), URLSpan.class);
		    for (URLSpan span : spans) {
		      // Built from the url alone, the MyURLSpan has zero colors and leaves coloring to the
		      // ForegroundColorSpan set over the same range.
		      MyURLSpan myURLSpan = new MyURLSpan(span.getURL());
		      int start = ss.getSpanStart(span);
		      int end = ss.getSpanEnd(span);
		      ss.removeSpan(span);
		      ss.setSpan(myURLSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		      ss.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.at_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		    return ss;
		  }
	}
