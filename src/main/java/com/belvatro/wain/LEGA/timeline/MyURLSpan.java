/*
 * Clickable text span that carries a link string and, when given colors, draws itself differently
 * while pressed. SpanLinkMovementMethod sets its pressed and clicked flags during touches; onClick
 * opens http and https links in BaseWebViewActivity and does nothing for other schemes. Parceling
 * writes and reads only the url, so a span rebuilt from a Parcel has no colors.
 */
package com.belvatro.wain.LEGA.timeline;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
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
	
	public MyURLSpan(String url, int n_color, int color, int b_color) {
	    this.url = url;
	    this.normalColor = n_color;
	    this.pressedColor = color;
	    this.pressedBgColor = b_color;
	  }

	public MyURLSpan(Parcel src) {
	    url = src.readString();
	  }

	@Override
	public int describeContents() {
	    return 0;
	  }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(url);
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
	
	  public String getUrl() {
	    return url;
	  }

	  @Override
	  public void onClick(View widget) {
		clicked = true;
	    Uri uri = Uri.parse(getUrl());

	    Context context = widget.getContext();
	    
	    // startsWith("http") matches both the http and https schemes.
	    if(uri.getScheme().startsWith("http")) {
	    	new BuilderIntent(context, BaseWebViewActivity.class)
	        .putExtra("web_url", uri.toString())
	        .putExtra("web_name", "查看").start();
	    }
	  }
	  
	  private String extractAtName(String url) {
		  String atName = url.substring("dna_app_at://".length() + 1);
		  if(atName.contains("【") && atName.contains("】")) {
		    int position = atName.lastIndexOf("】");
		    
		    atName = atName.substring(position + 1);
		  } 
		  
		  
		  return atName;
	  }
	  
	  private String extractTopicName(String url) {
		  if(url != null && url.length() > 2) {
			  return url.substring("dna_app_topic://".length() + 1, url.length()-1);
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
		
	  @Override 
	  public void updateDrawState(TextPaint ds) {
		  super.updateDrawState(ds);
		  
		  ds.setUnderlineText(false);
		  // A zero pressedColor, as with the one-argument and Parcel constructors, leaves the
		  // color set by the superclass untouched.
		  if(pressedColor != 0) {
			  
			  ds.setColor(pressed ? pressedColor : normalColor);
			  ds.bgColor = pressed ? pressedBgColor : 0xeeeeee;
		  }
		  
		  
	  }

	}
