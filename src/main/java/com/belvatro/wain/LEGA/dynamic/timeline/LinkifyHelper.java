/*
 * Rebuilds a TextView's text so that matches of three patterns from LinkPatterns become MyURLSpan
 * links, each with its own URL scheme. applyLinks calls linkify and then attaches the shared
 * PressableLinkMovement singleton, which tracks which span is held down. hasPressedSpan asks that
 * same singleton, so every TextView linked here shares one pressed-span state.
 */
package com.belvatro.wain.LEGA.dynamic.timeline;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.timeline.LinkPatterns;

public class LinkifyHelper {
    /**
     * One movement instance is shared by every TextView this class links, so its pressed span
     * reflects the most recent touch anywhere.
     */
    private static PressableLinkMovement movement = PressableLinkMovement.getInstance();

    private LinkifyHelper() {
    }

    /**
     * The singleton reassigns its pressed span only on ACTION_DOWN, so this stays true after the
     * finger lifts until a later down lands outside any link.
     */
    public static boolean hasPressedSpan() {
        return movement.getPressedSpan() != null;
    }

    public static void applyLinks(TextView tv) {

        // toString drops any spans already on the text, so links are rebuilt from plain text on
        // every call.
        tv.setText(linkify(tv, tv.getText().toString()));
        // The movement method is set only when links are clickable; otherwise the spans are styled
        // but taps are not routed to them.
        if (tv.getLinksClickable())
            tv.setMovementMethod(movement);
    }

    private static SpannableString linkify(TextView tv, String text) {
        // Text that both starts with "[" and ends with "]" gets one trailing space, so it no
        // longer ends with "]" when the patterns run.
        if (text.startsWith("[") && text.endsWith("]"))
            text = text + " ";
        SpannableString spannableString = SpannableString.valueOf(text);
        // Linkify builds each span's URL from the given scheme and the matched text, which
        // MyURLSpan.onClick later splits back apart by scheme.
        Linkify.addLinks(spannableString, LinkPatterns.AT_PATTERN, "dna_app_at://");
        Linkify.addLinks(spannableString, LinkPatterns.WEB_URL_PATTERN, "http://");
        Linkify.addLinks(spannableString, LinkPatterns.TOPIC_PATTERN, "dna_app_topic://");

        // replace the plain URL spans with pressable ones
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        // Each plain URLSpan is swapped for a MyURLSpan over the same range, with a
        // ForegroundColorSpan in at_color on top. The one-argument MyURLSpan has no pressed color,
        // so it draws no color of its own.
        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            MyURLSpan clickableSpan = new MyURLSpan(span.getURL());
            spannableString.removeSpan(span);
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.at_color)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
