/*
 * A clickable text span that stores one URL and, when tapped, opens a screen chosen by the URL's
 * scheme: a web view for http schemes, a topic screen or a user screen for the two app schemes.
 * Both Parcel paths carry only the URL, so colors and pressed or clicked flags are lost in a round
 * trip. PressableLinkMovement drives the pressed and clicked flags during touches, and
 * updateDrawState reads the pressed flag to pick colors.
 */
package com.belvatro.wain.LEGA.dynamic.timeline;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.TopicDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

public class MyURLSpan extends ClickableSpan implements ParcelableSpan {

    private final String url;
    private int normalColor;
    private int pressedColor;
    private int pressedBgColor;
    private boolean pressed;
    private boolean clicked;

    public MyURLSpan(String url) {
        this.url = url;
    }

    /**
     * Only this constructor sets colors; the others leave all three at 0, which turns off the
     * color branch in updateDrawState.
     */
    public MyURLSpan(String url, int normalColor, int pressedColor, int pressedBgColor) {
        this.url = url;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.pressedBgColor = pressedBgColor;
    }

    /**
     * Reads the URL in the same single-string layout that writeToParcel writes.
     */
    public MyURLSpan(Parcel src) {
        url = src.readString();
    }

    @Override
    public int getSpanTypeId() {
        return 11;
    }

    public int getSpanTypeIdInternal() {
        return 11;
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {

        clicked = true;
        Uri uri = Uri.parse(getUrl());
        String url = uri.toString();
        Context context = widget.getContext();

        // startsWith("http") matches both http and https. A scheme matching none of the three
        // branches leaves the tap with no action.
        if (uri.getScheme().startsWith("http")) {
            new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url",
                    uri.toString()).putExtra("web_name","查看").start();
        } else if (uri.getScheme().startsWith("dna_app_topic")) {
            new BuilderIntent(context, TopicDynamicActivity.class).putExtra("topic",
                    extractTopicName(url)).start();
        } else if (uri.getScheme().startsWith("dna_app_at")) {
            new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_name",
                    extractUserName(url)).start();
        }
    }

    private String extractUserName(String url) {
        String username = url.substring("dna_app_at://".length() + 1);
        // drop a leading 【...】 tag in front of the user name
        if(username.contains("【") && username.contains("】")){
            username = username.substring(username.lastIndexOf("】")+1);
        }
        return username;
    }

    private String extractTopicName(String url) {
        if (url != null && url.length() > 2) {
            return url.substring("dna_app_topic://".length() + 1, url.length() - 1);
        } else {
            return url;
        }
    }

    public void setPressed(boolean isSelected) {
        pressed = isSelected;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Underlines are always removed. Colors are applied only when pressedColor is nonzero: pressed
     * spans get the pressed text and background colors, and unpressed spans get normalColor with a
     * fixed background value.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if (pressedColor != 0) {
            ds.setColor(pressed ? pressedColor : normalColor);
            ds.bgColor = pressed ? pressedBgColor : 0xeeeeee;
        }
    }

}
