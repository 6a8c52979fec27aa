/*
 * Activity that, when built with a FragmentActivity, passes its create, resume, new-intent,
 * activity-result and finish callbacks on to that object. Each override runs the platform's own
 * handling first, logs, and only then forwards. With the no-argument constructor there is no
 * target, so only the base behavior runs.
 */
package com.quararex.ptsdk.app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.app.FragmentActivity;

public class FragmentActivityApp extends Activity {

	private final String TAG = "FragmentActivityApp";
	/**
	 * Forwarding target; null after the no-argument constructor, and each override checks it
	 * before forwarding.
	 */
	FragmentActivity _fa = null;

	public FragmentActivityApp() {
		super();

		L.d("FragmentActivityApp", "FragmentActivityApp");
	}

	public FragmentActivityApp(FragmentActivity fa) {
		super();

		L.d("FragmentActivityApp", "FragmentActivityApp fa");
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

		// The platform finish runs before the target is told, the same super-first order the other
		// overrides use.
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
