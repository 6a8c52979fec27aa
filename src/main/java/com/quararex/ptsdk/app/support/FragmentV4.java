/*
 * A support-library Fragment that has no layout. onCreate and onResume call the superclass and
 * log, and onCreateView returns null.
 */
package com.quararex.ptsdk.app.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quararex.mcommon.util.L;

public class FragmentV4 extends Fragment {

	private final String TAG = "FragmentV4";
	
	public FragmentV4(){
		
		super();
	}
	
	@Override
    public  void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate");
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Returns no view, so attaching this fragment shows nothing.
		L.d(TAG, "onCreateView");
		return null;
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		L.d(TAG, "onResume");		
	}
}
