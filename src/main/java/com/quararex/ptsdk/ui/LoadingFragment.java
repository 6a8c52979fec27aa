/*
 * Displays a frameless dialog whose content is the inflated loading layout. Both the theme and the
 * layout are looked up by name through ResourceHelper.
 */
package com.quararex.ptsdk.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;

public class LoadingFragment extends DialogFragment{
	ProgressDialog _dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with attachToRoot set to false because the dialog fragment attaches the
		// returned view itself.
		View view = inflater.inflate(
				ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_loading"),
				container, false);
		return view;
	}
}
