/*
 * A platform Fragment with no view of its own. Its lifecycle callbacks only log, and onCreateView
 * returns null.
 */
package com.quararex.ptsdk.app.support;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

public class FragmentApp extends Fragment {

	private final String TAG = "FragmentActivityV4";

	public FragmentApp() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Skips the superclass call and returns null, so the fragment adds nothing to its
		// container.
		L.d(TAG, "onCreateView");
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		L.d(TAG, "onResume");
	}

}
