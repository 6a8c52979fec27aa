/*
 * Shows a captcha dialog. The image at the URL passed in the "checkCodeUrl" argument is loaded
 * into an image view, the user types the code, and submit hands the trimmed text to
 * LoginManager.checkCodeLogin. Every clickable view shares one onClick handler, which dispatches
 * by comparing the clicked view with the stored fields, so those fields must be set in
 * onCreateView before any click arrives. Refresh reloads the stored URL with a time parameter
 * appended. Register and forget open pages in an external browser, close removes the fragment, and
 * back pops the back stack.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ImageViewHelper;

public class CheckVerificationCodeFragment extends DialogFragment implements
		View.OnClickListener {


	public static final String TAG = CheckVerificationCodeFragment.class.getSimpleName();
	
	ImageView close_fragment;
	ImageView back_fragment;

	ImageView vcode_image;
	ImageView fresh_image;

	EditText vcode;
	Button clear_vcode;
	TextView do_submit;
	
	TextView register;
	TextView forget;

	/**
	 * Holds the unmodified captcha URL from the arguments. Refresh builds a new local string from
	 * it on each click, so repeated refreshes add one time parameter rather than piling them up.
	 */
	String vcodeUrl;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses a frameless style with a theme resolved by name at runtime through ResourceHelper,
		// the same way every layout and view id here is looked up.
		this.setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(), "R.style.PTSDKDialogTheme"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View checkVerificationCode = inflater.inflate(
				ResourceHelper.getId(getActivity(),"R.layout.ptsdk_fragment_check_verification_code"), container,
				false);

		close_fragment = (ImageView) checkVerificationCode
				.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) checkVerificationCode
				.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));

		vcode_image = (ImageView) checkVerificationCode
				.findViewById(ResourceHelper.getId(getActivity(), "R.id.imageVcode"));
		fresh_image = (ImageView) checkVerificationCode
				.findViewById(ResourceHelper.getId(getActivity(), "R.id.imageFresh"));

		vcode = (EditText) checkVerificationCode.findViewById(ResourceHelper.getId(
				getActivity(), "R.id.vcodeEditText"));
		clear_vcode = (Button) checkVerificationCode
				.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_vcode"));
		do_submit = (TextView) checkVerificationCode.findViewById(ResourceHelper.getId(
				getActivity(), "R.id.submitTextView"));
		
		register = (TextView) checkVerificationCode.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) checkVerificationCode.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		
		// Requires that the fragment was created with an arguments bundle holding "checkCodeUrl".
		String checkCodeUrl = this.getArguments().getString("checkCodeUrl");

		ImageViewHelper.show(vcode_image, getActivity()
				.getApplicationContext(), checkCodeUrl);
		vcodeUrl = checkCodeUrl;
		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);

		fresh_image.setOnClickListener(this);

		do_submit.setOnClickListener(this);
		
		register.setOnClickListener(this);
		forget.setOnClickListener(this);

		return checkVerificationCode;
	}

	private void closeFragment() {
		// Removes only this fragment in its own transaction. Back instead pops the back stack
		// immediately.
		getFragmentManager().beginTransaction().remove(this).commit();
	}

	@Override
	public void onClick(View v) {
		if(v.equals(register)) {
			// Formats the app id from ServiceApi into the query of the registration page.
			Uri uri = Uri.parse(String.format("http://register.account-portal.example/register/index?appId=%s&pageType=mini", ServiceApi.getAppId()));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (v.equals(forget)){
			Uri uri = Uri.parse("http://safe.account-portal.example");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));		
		} else if (v.equals(close_fragment)) {
			closeFragment();
		}
		else if (v.equals(back_fragment)) {
			getFragmentManager().popBackStackImmediate();
		} else if (v.equals(do_submit)) {
			String sinput = vcode.getText().toString().trim();
			// An entry of only spaces trims to empty, so it also just shows the toast and makes no
			// login attempt.
			if (sinput == null || sinput.equals("")) {
				Toast.makeText(getActivity()
						.getApplicationContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				LoginManager.checkCodeLogin(sinput);
			}
		} else if (v.equals(fresh_image)) {
			// timestamp parameter forces a fresh captcha image
			String tmp = vcodeUrl + "&t=" + System.currentTimeMillis();
			// Joining with "&" expects vcodeUrl to already have a query string. For example,
			// "...?id=1" becomes "...?id=1&t=12345", which gives a different URL on each click.
			ImageViewHelper.show(vcode_image, getActivity()
					.getApplicationContext(), tmp);
		}
	}

}
