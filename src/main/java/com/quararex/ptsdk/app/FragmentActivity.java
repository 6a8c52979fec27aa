/*
 * Wraps an activity helper object and forwards activity calls to it by reflection. Either an
 * existing object is wrapped, or the no-argument constructor creates FragmentActivityApp or
 * FragmentActivityV4 from the support package by version and passes this wrapper to its
 * constructor. Intent and fragment-manager calls use InvokeMethod on the helper's own class.
 * Lifecycle calls and finish use InvokeSuperMethod, which resolves the method on the helper's
 * superclass.
 */
package com.quararex.ptsdk.app;

import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.support.FragmentActivityApp;
import com.quararex.ptsdk.app.support.FragmentActivityV4;

import java.lang.reflect.Constructor;

public class FragmentActivity extends AppObjectBase {
	
	private static final String PKG_NAME = "com.quararex.ptsdk.app.support.";
	private static final String TAG= "PtstdFragmentActivity";

	public FragmentActivity(Object obj) {
		L.d(TAG, "FragmentActivity");
		this._object = obj;
	}
	
	public FragmentActivity() {
		L.d(TAG, "FragmentActivity");
		String className = "FragmentActivityApp";
		if (ClassHelper.GetAndroidVersion() != Constants.ANDROID_APP) {
			className = "FragmentActivityV4";
		}
		CreateByName(className);
	}
	
	/**
	 * Returns the same class that the no-argument constructor would create, without making an
	 * instance; the version must already be set.
	 */
	public static Class<?> GetObjectClass() {
		L.d(TAG, "GetObjectClass");
		Class<?> pClass = null;
		if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
			pClass = FragmentActivityApp.class;
		} else {
			pClass = FragmentActivityV4.class;
		}
		return pClass;
	}
	
	private void CreateByName(String className) {
		String fullPkgName = PKG_NAME+className;
		Class<?> pClass = null;
		L.d(TAG, "CreateByName className="+className);
		
		try {
			
			pClass =  Class.forName(fullPkgName);
			
			if (pClass != null) {
				// The helper needs a public constructor that takes exactly a FragmentActivity and
				// receives this wrapper, so the wrapper and the helper refer to each other.
				Class<?>[] params = {com.quararex.ptsdk.app.FragmentActivity.class};
				Object[] args = new Object[1];
				args[0] = this;
				Constructor<?> constructor = pClass.getConstructor(params);
				this._object = constructor.newInstance(args);
			}
		} catch (Exception ex) {
			L.d(TAG, "ex="+ex.toString());
		}
	}
	
	public  FragmentManager getSupportFragmentManager() {
		L.d(TAG, "getSupportFragmentManager");
		FragmentManager manager = null;
		if (ClassHelper.GetAndroidVersion() == Constants.ANDROID_APP) {
			manager = new FragmentManager(ClassHelper.InvokeMethod(this._object, "getFragmentManager", new Class[0], null));
		} else {
			// InvokeMethod returns null both when the method is missing and when the call fails,
			// so either case falls back to getFragmentManager.
			Object obj = ClassHelper.InvokeMethod(this._object, "getSupportFragmentManager", new Class[0], null);  
			if (obj == null) {
				L.d(TAG, "tag");
				obj = ClassHelper.InvokeMethod(this._object, "getFragmentManager", new Class[0], null);
			}
			manager = new FragmentManager(obj);
		}
		return manager;
	}  
	
	public void setIntent(Intent intent) {
		L.d(TAG, "setIntent");
		ClassHelper.InvokeMethod(this._object, "setIntent", new Class[]{Intent.class}, intent);
	}  
	
	public Intent getIntent() {
		L.d(TAG, "getIntent");
		return (Intent) ClassHelper.InvokeMethod(this._object, "getIntent", new Class[0], null);
	}  
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		L.d(TAG, "onActivityResult");
		// The method is resolved on the helper's superclass, so it must be public there with
		// exactly these parameter types; any failure is only logged.
		ClassHelper.InvokeSuperMethod(this._object, "onActivityResult", new Class[]{int.class, int.class,  Intent.class}, requestCode, resultCode, intent);
	}  
	
	public void onResume() {
		L.d(TAG, "onResume");
		// Passing null as the argument array is accepted by Method.invoke for a method that has no
		// parameters.
		ClassHelper.InvokeSuperMethod(this._object, "onResume", new Class[0], null);
	}  
	
	public void finish() {
		L.d(TAG, "finish");
		ClassHelper.InvokeSuperMethod(this._object, "finish", new Class[0], null);
	}  
	
	public void onNewIntent(Intent intent) {
		L.d(TAG, "onNewIntent");
		ClassHelper.InvokeSuperMethod(this._object, "onNewIntent", new Class[]{Intent.class} , intent);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		L.d(TAG, "onCreate");
		ClassHelper.InvokeSuperMethod(this._object, "onCreate", new Class[]{Bundle.class}, savedInstanceState);
	}
}
