/*
 * Keeps one process-wide version code in a static field, and the wrappers read it through
 * GetAndroidVersion to choose packages and parameter types. The code can be set from a number,
 * from a class name or by walking a class hierarchy. Both invoke helpers catch any Exception and
 * return null, so a null result can mean a failure, a missing method or a void method.
 */
package com.quararex.ptsdk.app;

import com.quararex.mcommon.util.L;

import java.lang.reflect.Method;

public class ClassHelper {

	private static int _androidVersion = 0;
	private static final String TAG = "ClassHelper";
	
	public static void SetAndroidSdkVersion(int value) {
		_androidVersion = value;
	}
	
	/**
	 * Tests the prefixes with contains in a fixed order, and a name that matches none resets the
	 * code to ANDROID_APP and returns false; for example,
	 * "android.support.v4.app.FragmentActivity" sets ANDROID_V4 and returns true.
	 */
	public static boolean SetAndroidSdkVersion(String pkgName) {
		if (pkgName.contains(Constants.ANDROID_APP_PKG)) {
			_androidVersion = Constants.ANDROID_APP;
		} else if (pkgName.contains(Constants.ANDROID_APP_V4_PKG)) {
			_androidVersion = Constants.ANDROID_V4;
		} else if (pkgName.contains(Constants.ANDROID_APP_V7_PKG)) {
			_androidVersion = Constants.ANDROID_V7;
		} else if (pkgName.contains(Constants.ANDROID_APP_V13_PKG)) {
			_androidVersion = Constants.ANDROID_V13;
		} else {
			L.e(TAG, "SetAndroidVersion pkg="+pkgName);
			_androidVersion = Constants.ANDROID_APP;
			return false;
		}
		L.d(TAG, "SetAndroidVersion version="+Integer.toString(_androidVersion));
		return true;
	}
	
	public static void SetAndroidSdkVersion(Class<?> pClass) {
		L.d(TAG, "SetAndroidVersion class");
		
		if (pClass != null) {
			// Starts at the superclass rather than pClass itself and stops at the first ancestor
			// whose name matches. If none matches, each miss has reset the code to ANDROID_APP, so
			// that is the result.
			while (true) {
				pClass = pClass.getSuperclass();
				if (pClass != null && SetAndroidSdkVersion(pClass.getName())) {
					break;
				}
				if (pClass == null) {
					break;
				}
			}
			L.d(TAG, "SetAndroidVersion version="+Integer.toString(_androidVersion));
		}
	}
	
	public static int GetAndroidVersion()
	{
		return _androidVersion;
	}
	public static Object InvokeMethod(Object obj, String methodName, Class<?>[] params, Object... args){
		Object value = null;
		try {
			L.d(TAG, "InvokeMethod, obj="+obj.toString()+", methodName="+methodName);
			// getMethod finds only public methods, inherited ones included, and params must match
			// exactly.
			Method method = obj.getClass().getMethod(methodName, params);
			if (method == null) {
				L.e(TAG,"method is null.");
			} else {
				L.d(TAG, "method name="+method.toString()+", obj="+obj.toString()+",methodName = "+methodName);
				value = method.invoke(obj, args);
			}
		} catch (Exception ex) {
			L.d(TAG,"InvokeMethod, ex="+ex.toString());
		}
		return value;
	}

	public static Object InvokeSuperMethod(Object obj, String methodName, Class<?>[] params, Object... args) {
		Object value = null;
		try {
			L.d(TAG, "InvokeSuperMethod methodName="+methodName);
			// Looks the method up on the direct superclass of obj's runtime class, so it must be
			// public there or on one of its ancestors.
			Method method = obj.getClass().getSuperclass().getMethod(methodName, params);
			if (method != null) {
				L.d(TAG, "method name="+method.toString()+", obj="+obj.toString()+",methodName = "+methodName);
				value = method.invoke(obj, args);
			}
		} catch (Exception ex) {
			L.d(TAG,"InvokeSuperMethod, ex="+ex.toString());
		}
		return value;
	}

}
