/*
 * Shows a challenge code taken from the fragment arguments inside a formatted prompt and collects
 * the matching response. When the submit view is tapped, that response goes to
 * LoginManager.dynamicLogin with mode 1. onCreate fixes a frameless dialog style. onCreateView
 * then inflates the layout, binds each view by a resource name resolved through ResourceHelper,
 * and registers this fragment as the click handler for every tappable view. The text watcher only
 * toggles the clear button, and onClick dispatches on which bound view was tapped, so the views
 * must be bound before any click can arrive.
 */
package com.quararex.ptsdk.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

public class CheckChallengeKeyFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = CheckChallengeKeyFragment.class.getSimpleName();
	ImageView back_fragment, close_fragment;
	TextView prompt,do_submit,register,forget;
	Button clear_secret;
	EditText secret;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme id is looked up by its resource name at run time, and setStyle has to run here
		// in onCreate, before the dialog is built, to take effect.
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(),"R.style.PTSDKDialogTheme"));
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view itself.
		View vPreferredLogin = inflater.inflate(ResourceHelper.getId(getActivity(),"R.layout.ptsdk_fragment_check_challenge_key"), container, false);

		close_fragment =(ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		prompt = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.promptTextView"));
		secret = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.secretEditText"));
		clear_secret = (Button) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.button_clear_secret"));
		do_submit = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		register = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		
		// getArguments() must not be null here; a missing key gives a null code, which is passed
		// on unchanged to the prompt and hint formatting.
		String challengecode = getArguments().getString("challengeCode");
		// Html.fromHtml lets the resource string carry markup, so the inserted code can be styled
		// inside the prompt.
		Spanned content = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.challenge_key_notify")), challengecode));
		prompt.setText(content);


		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		secret.addTextChangedListener(mTextWatcher);
		clear_secret.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		
		// in landscape the challenge code is also shown as the input hint
		int ori = ScreenOrientationUtil.getScreenOrientation(getActivity());
		if((ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (ori == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
		{
			secret.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_challenge_key")), challengecode));
			secret.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}

		return vPreferredLogin;
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// toString() never returns null, so only the emptiness check matters. The text is not
			// trimmed, so a lone space still shows the clear button. INVISIBLE keeps the button's
			// space in the layout, so the field does not shift.
			if(secret.getText().toString()!= null && !secret.getText().toString().equals(""))
			{
				clear_secret.setVisibility(View.VISIBLE);
			}
			else
				clear_secret.setVisibility(View.INVISIBLE);
		}
	};
	
	/**
	 * Dispatches by comparing the tapped view with the bound fields; a view matching none of them
	 * is ignored.
	 */
	@Override
	public void onClick(View v1) {	
		if(v1.equals(register)){
			// Opens the registration page in an external viewer, with the app id from ServiceApi
			// inserted as a query value.
			Uri uri = Uri.parse(String.format("http://register.account.example/register/index?appId=%s&pageType=mini", ServiceApi.getAppId()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}else if(v1.equals(forget)){
			Uri uri = Uri.parse("http://safe.account.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}else if(v1.equals(close_fragment)){
			closeFragment();
		}else if(v1.equals(back_fragment)){
			// Pops the back stack synchronously, returning to whichever screen pushed this one.
			getFragmentManager().popBackStackImmediate();
		}else if(v1.equals(clear_secret)){
			// Clearing the text fires the watcher, which hides this button again.
			secret.setText("");
		}else if(v1.equals(do_submit)) {
						// Leading and trailing spaces are dropped before the key is sent; an empty
						// field is still submitted as an empty string.
						LoginManager.dynamicLogin(1, secret.getText().toString()
								.trim());
		}

	}

	/**
	 * Removes only this fragment; the commit is scheduled rather than run at once, unlike the back
	 * button's synchronous pop.
	 */
	private void closeFragment() {
		getFragmentManager().beginTransaction().remove(this).commit();	
	}

}
