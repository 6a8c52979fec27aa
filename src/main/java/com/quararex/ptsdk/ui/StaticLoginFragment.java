/*
 * Shows the account-and-password login dialog and passes its outcomes to LoginManager.
 * onCreateView finds each widget by resource name through ResourceHelper, then wires them to this
 * fragment's onClick, one shared TextWatcher and one back-key listener. The close button and the
 * back key both report CALLBACK_CANCEL through LoginManager's callback. The third-login link hands
 * over to LoginManager's third-party dialog.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.R;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.constants.Constants;
import com.quararex.ptsdk.service.ServiceApi;

public class StaticLoginFragment extends DialogFragment implements View.OnClickListener{
	private final String TAG = "StaticLoginFragment";
	EditText login_account;
	EditText login_pass;
	Button clear_account;
	Button clear_pass;
	ImageView close_fragment;
	TextView do_login;
	TextView register;
	TextView forget;
	TextView third_login_btn;
	String loginTypeHint;
	@Override
	  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the view is built; the theme id is
        // looked up by name through ResourceHelper.
        setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}
	
	/**
	 * Reports a cancel only when the back key is released (ACTION_UP), so one press gives one
	 * callback. It returns false so the key is not consumed and normal back handling still runs.
	 */
	private android.view.View.OnKeyListener backKeyListener = new android.view.View.OnKeyListener()
    {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
			{
				LoginManager.GetCallback().callback(Constants.CALLBACK_CANCEL, "login canceled", null);
			}
			return false;
		}
    	
    };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		View view = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_static_login"),container, false);
		login_account  = (EditText)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.accountEditText"));
		login_pass  = (EditText)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.passwordEditText"));
		clear_account  = (Button)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_account"));
		clear_pass  = (Button)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_password"));
		close_fragment  = (ImageView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		do_login = (TextView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		third_login_btn = (TextView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.third_login"));

		// The button is hidden when LoginManager reports no third-party login or the configured
		// company id array is empty; INVISIBLE rather than GONE keeps its space in the layout.
		int vec[] = getResources().getIntArray(R.array.third_login_companyId_list);
		if(LoginManager.isAnyThirdLoginExist() == false || vec == null || vec.length <= 0) {
			third_login_btn.setVisibility(View.INVISIBLE);
		}
		// If the host app's manifest declares ACCOUNT_TYPE meta-data, it replaces the account
		// field's hint; otherwise the layout's hint stays.
		loginTypeHint = ManifestUtil.getMetaData(getActivity(),"ACCOUNT_TYPE");
		if(loginTypeHint != null) {
			login_account.setHint(loginTypeHint);
		}
		login_account.addTextChangedListener(mTextWatcher);
		login_pass.addTextChangedListener(mTextWatcher);
		clear_account.setOnClickListener(this);
		clear_pass.setOnClickListener(this);
		close_fragment.setOnClickListener(this);
		do_login.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		third_login_btn.setOnClickListener(this);
		// The root view takes focus so the back key reaches backKeyListener before either field is
		// tapped; the fields get the same listener because key events go to whichever view holds
		// focus.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(backKeyListener);
		login_account.setOnKeyListener(backKeyListener);
		login_pass.setOnKeyListener(backKeyListener);
		return view;
	}
	/**
	 * Removes this fragment and then reports the same cancel the back key gives, so the caller
	 * still gets a result.
	 */
	private void closeFragment(){
		getFragmentManager().beginTransaction().remove(this).commit();
		LoginManager.GetCallback().callback(Constants.CALLBACK_CANCEL, "login canceled", null);
	}
    @Override
	public void onClick(View arg0) {
		if (arg0.equals(register)){
			// The app id from ServiceApi goes into the registration page's query string; like the
			// forgot-password page, it opens outside the app through an ACTION_VIEW intent.
			Uri uri = Uri.parse(String.format("http://register.account.example/register/index?appId=%s&pageType=mini",ServiceApi.getAppId())); 
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    } else if (arg0.equals(forget)){
	    	Uri uri = Uri.parse("http://safe.account.example"); 
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
	    } else if (arg0.equals(clear_account)){
	    	login_account.setText("");
	    } else if (arg0.equals(clear_pass)){
	    	login_pass.setText("");
	    }  else if (arg0.equals(close_fragment)){
	    	closeFragment();
	    } else if (arg0.equals(do_login)){
	    	// Both values are trimmed, so input of only spaces counts as empty. The account is
	    	// checked first, so with both fields blank only the account toast shows. staticLogin
	    	// gets the trimmed values, e.g. " bob " and "pw" arrive as "bob" and "pw".
	    	String userName = login_account.getText().toString().trim();
	    	String userPass = login_pass.getText().toString().trim();
	    	if(userName == null || userName.equals("")){
	    		Toast.makeText(getActivity().getApplicationContext(), "请输入账号", Toast.LENGTH_SHORT).show();
	    	} else if(userPass == null || userPass.equals("")){
	    		Toast.makeText(getActivity().getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
	    	} else {
	    		LoginManager.staticLogin(userName, userPass);
	    	}
	    } else if (arg0.equals(third_login_btn)) {
	    	L.d(TAG,"onClick third_login_btn");
	    	LoginManager.ShowThirdLoginFragment();
	    }	
	}
	/**
	 * One watcher serves both fields and rechecks both after any edit. Each clear button is
	 * visible exactly while its field holds text (spaces count, as nothing is trimmed here) and
	 * invisible, keeping its space, when the field is empty.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
        @Override    
        public void onTextChanged(CharSequence s, int start,    
                int before, int count) {    
        } 
        @Override    
        public void beforeTextChanged(CharSequence s, int start, int count,    
                int after) {    
        } 
        @Override    
        public void afterTextChanged(Editable s) {    
            if(login_account.getText().toString()!= null && !login_account.getText().toString().equals("")){
            	clear_account.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		clear_account.setVisibility(View.INVISIBLE);
	    	}
            if(login_pass.getText().toString()!= null && !login_pass.getText().toString().equals("")){
            	clear_pass.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		clear_pass.setVisibility(View.INVISIBLE);
	    	}
        }    
    }; 
}
