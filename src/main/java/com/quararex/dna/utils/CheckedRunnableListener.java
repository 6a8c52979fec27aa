/*
 * Checked-change listener that runs its Runnable on every state change, whichever way it goes;
 * setOnCheckedRunnable creates one for each button.
 */
package com.quararex.dna.utils;

import android.widget.CompoundButton;

class CheckedRunnableListener implements CompoundButton.OnCheckedChangeListener {
	final ViewHelper	owner;
	private final Runnable	action;

	CheckedRunnableListener(ViewHelper owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		action.run();
	}
}
