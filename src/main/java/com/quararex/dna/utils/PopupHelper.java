/*
 * Shows a full-screen popup listing strings and reports the tapped index through a callback. show
 * inflates the layout and wires the cancel button, list rows and root touches to listeners. It
 * keeps the window and callback in static fields, which those listeners and dismiss read. A
 * fromBottom popup uses a window animation style and dims the activity, and the dismiss listener
 * undoes the dimming. Otherwise the content slides in and out via animateIn and animateOut.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quararex.dna.R;

import java.util.List;

public class PopupHelper {

	public interface PopupCallback {
		void onItemSelected(int position);
	}
	
	/**
	 * Package-visible so PopupItemClickListener can report the selection; replaced on each show.
	 */
	static PopupCallback callback;
	private static PopupWindow popupWindow;

	public static void show(final Context context,
			final List<String> itemList, final boolean showCancelButton,
			final boolean fromBottom, final PopupCallback callback) {

		PopupHelper.callback = callback;
		
		// A popup still open from an earlier show is dismissed before its reference is replaced.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		final LayoutInflater layoutInflater = LayoutInflater.from(context);
		
		final View root = layoutInflater.inflate(R.layout.global_popup_layout, null);
		
		final View view = root.findViewById(R.id.popup_content_ll);
		
		final ListView listView = (ListView) root.findViewById(R.id.base_lv);
		final View cancelButton = root.findViewById(R.id.cancel_btn);
		
		if (showCancelButton) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(new DismissOnClickListener(fromBottom, context, view));
		} else {
			cancelButton.setVisibility(View.GONE);
		}
		
		listView.setAdapter(new PopupItemAdapter(context, R.layout.global_popup_item, R.id.item_btn, itemList, context));
		listView.setOnItemClickListener(new PopupItemClickListener(fromBottom, context, view, itemList));
		root.setOnTouchListener(new PopupTouchListener(fromBottom, context, view));
		
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		popupWindow.setOnDismissListener(new PopupHelperDismissListener(fromBottom, context));

		if (fromBottom) {
			popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
			
			if (context instanceof Activity) {
				WindowManager.LayoutParams lp2 = ((Activity)context).getWindow().getAttributes();
		        // Dims the activity window to 0.6 alpha; PopupHelperDismissListener sets it back
		        // to 1.0.
		        lp2.alpha = 0.6f;
		        ((Activity)context).getWindow().setAttributes(lp2);
			}
			
		} else {
			root.setBackgroundColor(context.getResources().getColor(R.color.global_popup_bg_color));
		}

		View parentView = null;
		// Only an Activity supplies a decor view to anchor on; for any other context the window is
		// built but never shown.
		if (context instanceof Activity) {
			parentView = ((Activity)context).getWindow().getDecorView();
		}
		
		if (parentView != null) {
			
			popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			
			if (!fromBottom) {
				// fromBottom popups animate through the window style, so only the other mode
				// animates the content view itself.
				animateIn(context, view);
			}
			
		}
	}

	private static void animateIn(final Context context, final View view) {

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.bottom_in);
		
		anim.setAnimationListener(new AnimationStartListener(view));
		
		view.startAnimation(anim);
	}

	static void animateOut(final Context context, final View view) {

		// Clears the content background before sliding it out with bottom_out.
		view.setBackgroundColor(Color.TRANSPARENT);
		
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.bottom_out);
		
		anim.setAnimationListener(new BottomOutAnimationListener(view));

		view.startAnimation(anim);
	}

	/**
	 * Does nothing if no popup was ever shown; the reference is kept after dismissing.
	 */
	static void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}



}
