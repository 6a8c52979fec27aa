/*
 * Handles taps on popup rows. It first closes the popup, dismissing at once in fromBottom mode or
 * sliding the content out otherwise, then passes the tapped index to PopupHelper.callback.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	private final View view;
	private final boolean dismissPopup;
	private final Context context;
	private final List<String> items;

	PopupItemClickListener(final boolean dismissPopup,
			final Context context, final View view, final List<String> items) {
		
		this.dismissPopup = dismissPopup;
		this.context = context;
		this.view = view;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		if (dismissPopup) {
			PopupHelper.dismiss();
		} else {
			PopupHelper.animateOut(context, this.view);
		}
		
		// ArrayAdapter uses each row's position as its id; the checks skip the callback for an
		// out-of-range id or a null callback.
		if (items.size() > id && PopupHelper.callback != null) {
			PopupHelper.callback.onItemSelected((int) id);
		}
	
	}
};
