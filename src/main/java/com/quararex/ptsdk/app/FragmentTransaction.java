/*
 * Wraps a fragment transaction object and forwards its operations by reflection; remove wraps the
 * transaction it gets back in a new wrapper.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

public class FragmentTransaction extends AppObjectBase {
	
	private final String TAG = "PtstdFragmentTransaction";
	public FragmentTransaction() {
		super("FragmentTransaction");
		L.d(TAG,"FragmentTransaction");
	}
	
	public FragmentTransaction(Object obj) {
		L.d(TAG,"FragmentTransaction o");
		this._object = obj;
	}
	
	public FragmentTransaction remove(Fragment fragment) {
		L.d(TAG,"remove");
		
		// The parameter type follows the version so that getMethod matches the platform or support
		// remove signature. If the call fails, it is logged and the result is a wrapper around
		// null.
		if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
			return new FragmentTransaction(ClassHelper.InvokeMethod(_object, "remove", new Class[]{android.app.Fragment.class}, fragment.GetObject()));
		} else {
			return new FragmentTransaction(ClassHelper.InvokeMethod(_object, "remove", new Class[]{android.support.v4.app.Fragment.class}, fragment.GetObject()));
		} 
	}
	
	public void commit() {
		L.d(TAG,"commit");
		ClassHelper.InvokeMethod(_object, "commit", new Class[0], null);
	}
	
	public void commitAllowingStateLoss() {
		L.d(TAG,"commitAllowingStateLoss");
		ClassHelper.InvokeMethod(_object, "commitAllowingStateLoss", new Class[0], null);
	}
	
	public void addToBackStack(Object name) {
		L.d(TAG,"addToBackStack");
		// The lookup uses a String parameter, so a non-null name that is not a String makes the
		// invoke fail, and the failure is only logged.
		ClassHelper.InvokeMethod(_object, "addToBackStack", new Class[]{String.class}, name);
	}
}
