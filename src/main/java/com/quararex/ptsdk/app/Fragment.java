/*
 * Wraps a fragment object that is either passed in, as FragmentManager does with its lookup
 * results, or created by simple class name from the support package. The no-argument constructor
 * leaves _object null.
 */
package com.quararex.ptsdk.app;

import android.app.Activity;

import com.quararex.mcommon.util.L;

public class Fragment extends AppObjectBase {

	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";
	private final String TAG = "PtstdFragment";

	public Fragment() {
		L.d(TAG, "Fragment 1");
	}
	
	/**
	 * object must not be null, because its toString is called for the log line.
	 */
	public Fragment(Object object) {
		L.d(TAG, "Fragment o" + object.toString());
		this._object = object;
	}
	
	
	public Fragment(String className) {
		L.d(TAG, "Fragment className="+className);
		CreateByName(className);
	}
	
	private void CreateByName(String className) {
		Class<?> pClass = null;
		L.d(TAG, "CreateByName className="+className);
		
		String fullPkgName = PKG_NAME + className;
		try {
			pClass = Class.forName(fullPkgName);
			
			if (pClass != null) {
				this._object = pClass.newInstance();
			}
		} catch (Exception ex) {
			L.d(TAG, "ex="+ex.toString());
		}
	}
	
	public Activity getActivity() {
		L.d(TAG, "getActivity");
		return (Activity) ClassHelper.InvokeMethod(this._object, "getActivity", new Class[0], null);
	}
}
