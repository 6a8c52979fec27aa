/*
 * Holds one platform object in _object, either supplied by a subclass or created by reflection,
 * and the wrapper subclasses forward calls to it through ClassHelper. Both name-based constructors
 * use the class's public no-argument constructor, and any failure is logged and leaves _object
 * null, so GetObject() can return null.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

public abstract class AppObjectBase {

	private final String TAG = "PtstdFragment";
	protected Object _object = null;

	public AppObjectBase() {
		L.d(TAG, "AppObjectBase");

	}

	public Object GetObject() {
		L.d(TAG, "GetObject");
		return this._object;
	}

	/**
	 * Builds the class name from the package prefix for ClassHelper's current version, so the
	 * version must be set first; for example, ANDROID_V4 with "FragmentManager" loads
	 * android.support.v4.app.FragmentManager. A version code that matches no branch leaves pClass
	 * and _object null.
	 */
	public AppObjectBase(String name) {
		L.d(TAG, "AppObjectBase 1 className="+name);
		try {
			Class<?> pClass = null;
			if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
				pClass =  Class.forName(Constants.ANDROID_APP_PKG + name);
			} else if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_V4) {
				pClass =  Class.forName(Constants.ANDROID_APP_V4_PKG + name);
			} else if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_V7) {
				pClass =  Class.forName(Constants.ANDROID_APP_V7_PKG + name);
			} else if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_V13) {
				pClass =  Class.forName(Constants.ANDROID_APP_V13_PKG + name);
			}
			if (pClass != null) {
				this._object = pClass.newInstance();
			}
		} catch (Exception ex) {
			L.d(TAG, "ex="+ex.toString());
		}
	}
	
	public AppObjectBase(String name, boolean constructor) {
		L.d(TAG, "AppObjectBase className="+name);
		try {
			Class<?> pClass = Class.forName(name);
			
			if (pClass != null) {
				this._object = pClass.newInstance();
			}
		} catch (Exception ex) {
			L.d(TAG, "ex="+ex.toString());
		}
	}

}
