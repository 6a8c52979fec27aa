/*
 * Wraps a fragment manager object and forwards transaction starts, back-stack pops and tag lookups
 * to it by reflection. Results come back wrapped again as FragmentTransaction or Fragment.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

public class FragmentManager extends AppObjectBase {
	
	private final String TAG = "PtstdFragmentManager";
	
	public FragmentManager() {
		// Resolves "FragmentManager" in the package chosen by the current version; for ANDROID_APP
		// that is android.app.FragmentManager.
		super("FragmentManager");
		L.d(TAG, "FragmentManager");
	}
	
	public FragmentManager(Object obj) {
		if (obj == null) {
			L.d(TAG, "FragmentManager object is null");
		}
		this._object = obj;
		L.d(TAG, "FragmentManager o");
	}

	public FragmentTransaction beginTransaction() {
		L.d(TAG, "beginTransaction");
		return new FragmentTransaction(ClassHelper.InvokeMethod(_object, "beginTransaction", new Class[0], null));
	}
	
	public Boolean popBackStackImmediate() {
		L.d(TAG, "popBackStackImmediate");
		return (Boolean) ClassHelper.InvokeMethod(_object, "popBackStackImmediate", new Class[0], null);
	}
	
	public Fragment findFragmentByTag(String tag) {
		Fragment fragment = null;
		L.d(TAG, "findFragmentByTag tag="+tag+", _object="+(_object == null ? "null" : _object.getClass().getName())); 
		// o is null when no fragment has the tag, when _object is null or when the call throws,
		// because InvokeMethod yields null in each case; the method then returns null.
		Object o = ClassHelper.InvokeMethod(_object, "findFragmentByTag", new Class[]{String.class}, tag);
		
		if (o == null) {
			L.e(TAG, "object is null.");
		} else {
			L.d(TAG, "findFragmentByTag 1.1");
			L.d(TAG, "findFragmentByTag 2 object="+o.toString()); 
			L.d(TAG, "findFragmentByTag 3 object="+o.getClass().getName()); 
			
			fragment = new Fragment(o);
		} 
		return fragment;
	}
	
}
