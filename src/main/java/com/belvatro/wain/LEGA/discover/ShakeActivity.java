/*
 * Hosts a ShakeFragment in the activity's content view and flags through its arguments that it
 * runs inside an activity.
 */
package com.belvatro.wain.LEGA.discover;

import android.os.Bundle;

import com.belvatro.wain.LEGA.BaseActivityBl;

public class ShakeActivity extends BaseActivityBl {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShakeFragment fragment = ShakeFragment.newInstance(0);
		fragment.getArguments().putBoolean("inside_activity", true);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}
}
