/*
 * Support-library twin of FragmentActivityApp: it extends the v4 FragmentActivity and forwards the
 * same lifecycle callbacks to an optional SDK FragmentActivity. Each override calls super first,
 * logs, then forwards only when a target was given to the constructor.
 */
package com.quararex.ptsdk.app.support;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quararex.mcommon.util.L;

public class FragmentActivityV4 extends FragmentActivity {

	private final String TAG = "FragmentActivityV4";
	/**
	 * Written out in full because the import already binds the simple name FragmentActivity to the
	 * support-library superclass; null means callbacks are not forwarded.
	 */
	com.quararex.ptsdk.app.FragmentActivity _fa = null;

	public FragmentActivityV4() {
		super();

		L.d("FragmentActivityV4", "FragmentActivityV4");
	}

	public FragmentActivityV4(com.quararex.ptsdk.app.FragmentActivity fa) {
		super();

		L.d("FragmentActivityV4", "FragmentActivityV4 fa");
		_fa = fa;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		L.d(TAG, "onActivityResult");
		if(_fa != null){
			_fa.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		L.d(TAG, "onResume");
		if(_fa != null){
			_fa.onResume();
		}
	}

	@Override
	public void finish() {

		// Base finish happens before the target's finish, matching the super-first order
		// elsewhere.
		super.finish();
		L.d(TAG, "finish");
		if(_fa != null){
			_fa.finish();
		}

	}
	
	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d(TAG, "onNewIntent");
		if(_fa != null){
			_fa.onNewIntent(intent);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
		if(_fa != null){
			_fa.onCreate(savedInstanceState);
		}
	}
}
