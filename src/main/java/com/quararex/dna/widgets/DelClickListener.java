/*
 * Handles clicks on the delete button of a DismissListView popup by passing the pressed row to the
 * delete listener, then closing the popup.
 */
package com.quararex.dna.widgets;

import android.view.View;

class DelClickListener implements View.OnClickListener {

	final DismissListView owner;
	DelClickListener(DismissListView outer) {
		owner = outer;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.delListener!=null){
			owner.delListener.onDelete(owner.pressedPosition);
			owner.popupWindow.dismiss();
		}
	}

}
