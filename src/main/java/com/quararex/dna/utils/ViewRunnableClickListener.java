/*
 * Click listener that runs its Runnable on each click, ignoring the view; setOnClickRunnable
 * creates one for each view.
 */
package com.quararex.dna.utils;

import android.view.View;

class ViewRunnableClickListener implements View.OnClickListener {
	final ViewHelper	owner;
	private final Runnable	action;

	ViewRunnableClickListener(ViewHelper owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.run();
	}
}
