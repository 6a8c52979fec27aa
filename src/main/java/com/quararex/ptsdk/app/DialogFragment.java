/*
 * Wraps a dialog helper object from the support package, choosing the platform helper when the
 * version is ANDROID_APP and the V4 helper for every other code. The constructor creates the
 * helper and hands it this wrapper. After that, each forwarding method calls the helper by name
 * through ClassHelper.InvokeMethod, so results are null whenever the helper lacks the method or
 * the call fails. The lifecycle methods at the end do not forward and only log.
 */
package com.quararex.ptsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.support.DialogFragmentApp;
import com.quararex.ptsdk.app.support.DialogFragmentV4;

public class DialogFragment extends Fragment {

	public static final int STYLE_NO_FRAME = 2;
	public static final String FRAGMENT_NAME = "DialogFragment"; 
	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";
	private final String TAG = "PtstdDialogFragment";
	
	public DialogFragment() {
		L.d(TAG, "DialogFragment 1");

		// ANDROID_V7 and ANDROID_V13 also get DialogFragmentV4, because only ANDROID_APP keeps the
		// default name.
		String className = "DialogFragmentApp";
		if (ClassHelper.GetAndroidVersion() != Constants.ANDROID_APP) {
			className = "DialogFragmentV4";
		} 
		
		CreateByName(className);
	}
	
    private void CreateByName(String className) {
		
		String fullPkgName = PKG_NAME + className;
		L.d(TAG, "CreateByName fullPkgName="+fullPkgName);
		
		try {
			Class<?> pClass = Class.forName(fullPkgName);
			
			if (pClass != null) {
				this._object = pClass.newInstance();
			}
		} catch(Exception ex) {
			L.d(TAG, "ex="+ex.toString());
		}
		// The cast follows the same version check as the constructor, so it matches the helper
		// class chosen there. The created helper then receives this wrapper through
		// SetDialogFrame.
		if (_object != null) {
			if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
				L.d(TAG, "SetDialogFrame");
				((DialogFragmentApp)_object).SetDialogFrame(this);
			} else {
				L.d(TAG, "SetDialogFrame");
				((DialogFragmentV4)_object).SetDialogFrame(this);
			}
		}
	}
	
	@Override
	public Activity getActivity() {
		L.d(TAG, "getActivity");
		return (Activity)ClassHelper.InvokeMethod(this._object, "getActivity", new Class[0], null);
	}
	
	/**
	 * Always looks up show with the support FragmentTransaction parameter type, whatever the
	 * version. The cast runs outside the reflective try, so a transaction that wraps another type
	 * throws ClassCastException here.
	 */
	public Integer showV4(FragmentTransaction transaction, String tag) {
		L.d(TAG, "show name="+tag);
		return (Integer) ClassHelper.InvokeMethod(this._object, "show", new Class[]{android.support.v4.app.FragmentTransaction.class, String.class}, (android.support.v4.app.FragmentTransaction) transaction.GetObject(), tag);
    }

	public Integer show(FragmentTransaction transaction, String tag) {
		L.d(TAG,"show name="+tag);
		Integer id = null;
		// getMethod needs the parameter type to match the helper's show signature exactly, so the
		// type follows the version. Codes other than V4 and APP fall back to the support type.
		if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_V4) {
			id = (Integer) ClassHelper.InvokeMethod(this._object, "show", new Class[]{android.support.v4.app.FragmentTransaction.class, String.class}, (android.support.v4.app.FragmentTransaction) transaction.GetObject(), tag);
		} else if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
			id = (Integer) ClassHelper.InvokeMethod(this._object, "show", new Class[]{android.app.FragmentTransaction.class, String.class}, (android.app.FragmentTransaction) transaction.GetObject(), tag);
		} else {
			L.e(TAG, "show");
			id = (Integer) ClassHelper.InvokeMethod(this._object, "show", new Class[]{android.support.v4.app.FragmentTransaction.class, String.class}, (android.support.v4.app.FragmentTransaction) transaction.GetObject(), tag);
		}
		return id;
    }
	
	public void dismiss() {
		L.d(TAG, "dismiss");
		ClassHelper.InvokeMethod(this._object, "dismiss", new Class[0], null);
	}
	
	public void startActivity(Intent intent) {
		L.d(TAG, "startActivity");
		ClassHelper.InvokeMethod(this._object, "startActivity", new Class[]{Intent.class}, intent);
	}
	public void setStyle(int style, int theme) {
		L.d(TAG, "setStyle style="+Integer.toString(style)+", theme="+theme);
		// Method.invoke unboxes the boxed ints to match the int.class parameters.
		ClassHelper.InvokeMethod(this._object, "setStyle", new Class[]{int.class, int.class}, style, theme);
	}
	
	public Resources getResources() {
		L.d(TAG, "getResources");
		return (Resources)ClassHelper.InvokeMethod(this._object, "getResources", new Class[0], null);
	}
	
	public FragmentManager getFragmentManager() {
		L.d(TAG, "getFragmentManager");
		// Returns a new wrapper on each call, and that wrapper may hold null if the call failed.
		return new FragmentManager(ClassHelper.InvokeMethod(this._object, "getFragmentManager", new Class[0], null));
	}
	
	public Bundle getArguments() {
		L.d(TAG, "getArguments");
		return (Bundle)ClassHelper.InvokeMethod(this._object, "getArguments", new Class[0], null);
	}
	
	public void setArguments(Bundle arguments) {
		L.d(TAG, "setArguments");
		ClassHelper.InvokeMethod(this._object, "setArguments", new Class[]{Bundle.class}, arguments);
	}
	
	/**
	 * Not forwarded to the helper; this method only logs.
	 */
	public void onCreate(Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		L.i(TAG, "onCreateView");
        return null;
    }
	
	public void onResume() {
		L.i(TAG, "onResume");
    }
}
