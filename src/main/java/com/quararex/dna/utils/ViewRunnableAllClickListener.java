/*
 * Click listener that ignores the clicked view and runs its Runnable; setOnClickRunnableAll shares
 * one instance across several views.
 */
package com.quararex.dna.utils;

import android.view.View;

class ViewRunnableAllClickListener implements View.OnClickListener {
	final ViewHelper	owner;
	private final Runnable	action;

	ViewRunnableAllClickListener(ViewHelper owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.run();
	}
}
