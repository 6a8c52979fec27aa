/*
 * Cancel-button handler that dismisses the popup ImagePickHelper last created, if there is one.
 */
package com.quararex.dna.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (ImagePickHelper.popupWindow != null) {
			ImagePickHelper.popupWindow.dismiss();
		}
	}

}
