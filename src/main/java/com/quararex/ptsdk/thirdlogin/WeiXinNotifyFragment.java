/*
 * Shows a frameless dialog whose one button finishes the activity that opened it. showLoadingView
 * keeps a single static instance and the opening activity, and shows the dialog through a
 * FragmentManager wrapper around the support fragment manager. hideLoadingView dismisses that
 * instance but keeps it for the next show.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.app.FragmentManager;
import com.quararex.ptsdk.app.FragmentTransaction;

public class WeiXinNotifyFragment extends DialogFragment implements View.OnClickListener{
	private static final String TAG = "WeiXinNotifyFragment";
	
    private static FragmentManager fm;	
    private static FragmentTransaction ft;
    /**
     * One instance shared by every show and hide call, created on the first show.
     */
    private static WeiXinNotifyFragment loadingFragment;
    /**
     * The activity last passed to showLoadingView; the cancel button finishes this one.
     */
    private static Activity _parent;
    private ImageView _cancel_btn;
    
    public static void showLoadingView(Activity context) {
    	L.d(TAG, "showLoadingView");
        _parent = context;
        
    	// The context must be a FragmentActivity, or this cast throws ClassCastException.
    	fm = new FragmentManager(((FragmentActivity)context).getSupportFragmentManager());	
        ft = fm.beginTransaction();
    	if(loadingFragment == null){
    		loadingFragment = new WeiXinNotifyFragment();   		
    	}
    	loadingFragment.showV4(ft, "loading_fragment");
    	
    	// The manager and transaction are needed only for this show, so the static references are
    	// cleared afterwards.
    	ft = null;
        fm = null;
    }
    
    public static void hideLoadingView(Activity context) { 
    	L.d(TAG, "hideLoadingView");
    	if(loadingFragment!=null){
    		loadingFragment.dismiss();
    	}
    }
    
    public WeiXinNotifyFragment(){
    	L.d(TAG, "WeiXinNotifyFragment");
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		L.d(TAG, "onCreate");
		// After the base setup, switches to STYLE_NO_FRAME with a theme that ResourceHelper finds
		// by the name "R.style.PTSDKDialogTheme".
		super.onCreate(savedInstanceState);
        // style 2: dialog without a title
        setStyle(STYLE_NO_FRAME,ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		L.d(TAG, "onCreateView 02");
		// The layout and the button are looked up by name; if the button is absent, no click
		// listener is set.
		View view = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_activity_weixinnotify"), container, false);
		_cancel_btn = (ImageView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		if(_cancel_btn!=null){
			_cancel_btn.setOnClickListener(this);
		}

        return view;
    }

	@Override
	public void onClick(View v) {
		L.d(TAG, "onClick");
		// Finishes the parent activity instead of dismissing the dialog; nothing happens when no
		// activity has been stored.
		if(v.equals(_cancel_btn)){
			
			if(WeiXinNotifyFragment._parent!=null){
				L.d(TAG, " _parent finish");
				WeiXinNotifyFragment._parent.finish();
			}
		}
	}
}
