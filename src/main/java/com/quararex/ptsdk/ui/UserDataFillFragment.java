/*
 * Shows a form asking for a real name, an ID code and a mail account, and passes them to
 * LoginManager.fcmLogin once all three trimmed values are non-empty. onCreateView finds widgets by
 * resource name, sends all clicks to onClick and all edits to one TextWatcher that toggles each
 * field's clear button. In landscape it also sets the three hints and their color from resources.
 */
package com.quararex.ptsdk.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

public class UserDataFillFragment extends DialogFragment implements View.OnClickListener{
	EditText user_name;
	EditText user_code;
	EditText user_mail;
	Button clear_name;
	Button clear_code;
	Button clear_mail;
	ImageView close_fragment;
	TextView do_submit;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies before the view is built; the theme id is
        // looked up by name.
        setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		View view = inflater.inflate(ResourceHelper.getId(getActivity(), "R.layout.ptsdk_fragment_user_data_fill"),container, false);
		
		user_name  = (EditText)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.nameEditText"));
		user_code  = (EditText)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.codeEditText"));
		user_mail  = (EditText)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.mailEditText"));
		clear_name  = (Button)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_name"));
		clear_code  = (Button)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_code"));
		clear_mail  = (Button)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_mail"));
		close_fragment  = (ImageView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		do_submit = (TextView)view.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		
		user_name.addTextChangedListener(mTextWatcher);
		user_code.addTextChangedListener(mTextWatcher);
		user_mail.addTextChangedListener(mTextWatcher);
		clear_name.setOnClickListener(this);
		clear_code.setOnClickListener(this);
		clear_mail.setOnClickListener(this);
		close_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		//横屏时设置hint文字和颜色
		if(ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ScreenOrientationUtil.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
			// Outside the two landscape orientations, the hints and hint color come from the
			// layout unchanged. Here setHint takes string resource ids looked up by name.
			user_name.setHint(ResourceHelper.getId(getActivity(), "R.string.user_real_name"));
			user_code.setHint(ResourceHelper.getId(getActivity(), "R.string.user_ID_code"));
			user_mail.setHint(ResourceHelper.getId(getActivity(), "R.string.user_mail_account"));
			// The selector is read as a color state list, so the hint color can change with the
			// field's state.
			user_name.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			user_code.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			user_mail.setHintTextColor(getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}
				
		return view;
	}
	private void closeFragment(){
		// Removes this fragment without calling LoginManager's callback, unlike the static login
		// dialog, so closing gives the caller no result.
		getFragmentManager().beginTransaction().remove(this).commit();
	}
    @Override
	public void onClick(View arg0) {
		if (arg0.equals(clear_name)){
			user_name.setText("");
	    } else if (arg0.equals(clear_code)){
	    	user_code.setText("");
	    } else if (arg0.equals(clear_mail)){
	    	user_mail.setText("");
	    }  else if (arg0.equals(close_fragment)){
	    	closeFragment();
	    } else if (arg0.equals(do_submit)){
	    	// Values are trimmed, so blank input is rejected, and they are checked in the order
	    	// name, code, mail. Only the first empty one gets a toast, e.g. a filled name with the
	    	// other two blank asks only for the ID code. fcmLogin receives the trimmed strings.
	    	String userName = user_name.getText().toString().trim();
	    	String userCode = user_code.getText().toString().trim();
	    	String userMail = user_mail.getText().toString().trim();
	    	if(userName == null || userName.equals("")){
	    		Toast.makeText(getActivity().getApplicationContext(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
	    	} else if(userCode == null || userCode.equals("")){
	    		Toast.makeText(getActivity().getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
	    	} else if(userMail == null || userMail.equals("")){
	    		Toast.makeText(getActivity().getApplicationContext(), "请输入邮箱账号", Toast.LENGTH_SHORT).show();
	    	} else {
	    		LoginManager.fcmLogin(userName, userCode, userMail);
	    	}
	    }
	}
	
	
	/**
	 * Every edit to any field rechecks all three fields. Each clear button is shown exactly while
	 * its field holds any text, spaces included, and is made invisible, keeping its space, when
	 * the field is empty.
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
            if(user_name.getText().toString()!= null && !user_name.getText().toString().equals("")){
            	clear_name.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		clear_name.setVisibility(View.INVISIBLE);
	    	}
            if(user_code.getText().toString()!= null && !user_code.getText().toString().equals("")){
            	clear_code.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		clear_code.setVisibility(View.INVISIBLE);
	    	}
            
            if(user_mail.getText().toString()!= null && !user_mail.getText().toString().equals("")){
            	clear_mail.setVisibility(View.VISIBLE);
	    	}
	    	else{
	    		clear_mail.setVisibility(View.INVISIBLE);
	    	}
        }    
	}; 
}
