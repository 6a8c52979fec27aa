/*
 * Records which popup entry was tapped in the adapter and then closes the popup.
 */
package com.belvatro.wain.LEGA.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final CommentAdapter owner;
	private final PopupWindow popup;

	PopupItemClickListener(CommentAdapter owner, PopupWindow popup) {
		this.owner = (owner);
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Must be set before dismiss, because dismissing triggers PopupDismissListener, which
		// reads this value.
		owner.selectedAction = position;
		popup.dismiss();
	}
}
