/*
 * The support-library (android.support.v4) version of the platform dialog wrapper. Each of
 * onCreate, onCreateView and onResume runs the superclass step, logs, and then hands the call to
 * the com.quararex.ptsdk.app.DialogFragment set through SetDialogFrame. Without that target, each
 * callback only logs an error, and onCreateView returns null.
 */
package com.quararex.ptsdk.app.support;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

public class DialogFragmentV4 extends DialogFragment {

	private final String TAG = "DialogFragmentV4";
	private com.quararex.ptsdk.app.DialogFragment _df = null;

	/**
	 * The fragment framework needs a public no-argument constructor to re-create instances. An
	 * instance made this way has no target until SetDialogFrame is called.
	 */
	public DialogFragmentV4() {
		super();
		L.d(TAG, "DialogFragmentV4()2");
	}

	public void SetDialogFrame(com.quararex.ptsdk.app.DialogFragment df) {
		_df = df;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		L.d(TAG, "onCreate");

		if (_df != null) {
		
			_df.onCreate(savedInstanceState);
		} else {
			L.e(TAG, "onCreate df is null");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View v = null;

		L.d(TAG, "onCreateView");

		if (_df != null) {
			v = _df.onCreateView(inflater, container, savedInstanceState);
		} else {
			L.e(TAG, "onCreateView df is null");
		}

		return v;

	}

	@Override
	public void onResume() {
		super.onResume();

		L.d(TAG, "onResume");
		if (_df != null) {
			_df.onResume();
		} else {
			L.e(TAG, "onResume df is null");
		}
	}

}
