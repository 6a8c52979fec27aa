/*
 * Asks the user for four characters of a secret. The first four characters of the "secret"
 * argument each fill one label, and four input fields collect the matching answers. onCreate sets
 * a frameless dialog style; onCreateView binds the views by resource name, fills the labels, and
 * attaches one shared text watcher to all four fields. The watcher moves focus to the first field
 * that is still blank. On submit, onClick joins the four trimmed entries in order and passes them
 * to LoginManager.dynamicLogin with mode 1.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quararex.mcommon.util.ResourceHelper;
import com.quararex.ptsdk.app.DialogFragment;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.utils.ScreenOrientationUtil;

public class CheckSecretKeySixFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = CheckSecretKeySixFragment.class.getSimpleName();
	ImageView back_fragment, close_fragment;
	/**
	 * Each label shows one prompt built from the secret argument and pairs by position with one
	 * edit field.
	 */
	TextView text_one,text_two,text_three,text_four;

	EditText edit_one,edit_two,edit_three,edit_four;

	TextView do_submit,register,forget;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(),"R.style.PTSDKDialogTheme"));
	}


	/**
	 * Adds nothing beyond the base class behaviour.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vPreferredLogin = inflater.inflate(ResourceHelper.getId(getActivity(),"R.layout.ptsdk_fragment_check_secret"), container, false);

		close_fragment =(ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		
		text_one = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneTextView"));
		text_two = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoTextView"));
		text_three = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeTextView"));
		text_four = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fourTextView"));
		
		edit_one = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneEditText"));
		edit_two = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoEditText"));
		edit_three = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeEditText"));
		edit_four = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fourEditText"));
		
		do_submit = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		
		register = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		
		// The secret must have at least four characters: charAt(3) throws for anything shorter,
		// and a null value or missing arguments fail before that. Only characters 0 to 3 are used;
		// for a secret of "7392" the labels are built from 7, 3, 9 and 2 in that order.
		String secretcode = getArguments().getString("secret");
		Spanned content1 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.secret_number")), secretcode.charAt(0)));
		Spanned content2 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.secret_number")), secretcode.charAt(1)));
		Spanned content3 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.secret_number")), secretcode.charAt(2)));
		Spanned content4 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.secret_number")), secretcode.charAt(3)));

		text_one.setText(content1);
		text_two.setText(content2);
		text_three.setText(content3);
		text_four.setText(content4);

		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		edit_one.addTextChangedListener(mTextWatcher);
		edit_two.addTextChangedListener(mTextWatcher);
		edit_three.addTextChangedListener(mTextWatcher);
		edit_four.addTextChangedListener(mTextWatcher);

		// in landscape the requested positions are also shown as the input hints
		int ori = ScreenOrientationUtil.getScreenOrientation(getActivity());
		if((ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (ori == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
		{
			// The Spanned label is formatted through %s, which uses its toString(), so the hint
			// carries the label's plain text without its HTML styling.
			edit_one.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_secret")), content1));
			edit_two.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_secret")), content2));
			edit_three.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_secret")), content3));
			edit_four.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_secret")), content4));

			edit_one.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_two.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_three.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_four.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}

		return vPreferredLogin;
	}

	/**
	 * One watcher serves all four fields, so it ignores which field changed and re-checks all of
	 * them in order on every edit.
	 */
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
			// Focus goes to the first field whose trimmed text is empty, so whitespace-only text
			// counts as empty. For example, with fields one and two filled and three blank, typing
			// into field one still sends focus to field three; when all four hold text, focus is
			// cleared from the last field. Clearing an earlier field pulls focus back to it.
			if(edit_one.getText().toString()!= null && !edit_one.getText().toString().trim().equals(""))
			{
				if(edit_two.getText().toString()!= null && !edit_two.getText().toString().trim().equals(""))
				{
					if(edit_three.getText().toString()!= null && !edit_three.getText().toString().trim().equals(""))
					{
						if(edit_four.getText().toString()!= null && !edit_four.getText().toString().trim().equals(""))
							edit_four.clearFocus();
						else
							edit_four.requestFocus();
					}
					else
						edit_three.requestFocus();
				}
				else
					edit_two.requestFocus();
			}
			else
				edit_one.requestFocus();
		}
	};
	
	@Override
	public void onClick(View v1) {	
		if(v1.equals(register)){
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
			getFragmentManager().popBackStackImmediate();
		}else if(v1.equals(do_submit)) {

			// Each entry is trimmed so stray spaces are not sent.
			String edit1 = edit_one.getText().toString().trim();
			String edit2 = edit_two.getText().toString().trim();
			String edit3 = edit_three.getText().toString().trim();
			String edit4 = edit_four.getText().toString().trim();

			// Entries are joined with no separator, so a blank field just shortens the result:
			// entries 7, empty, 9, 2 give "792".
			String s = edit1 + edit2 + edit3 + edit4;
			
						// Uses mode 1, the same mode the challenge-key screen passes for its
						// single typed response.
						LoginManager.dynamicLogin(1, s);
		}

	}

	/**
	 * Removes only this fragment; the commit is scheduled, so the view stays until the transaction
	 * runs.
	 */
	private void closeFragment() {
		getFragmentManager().beginTransaction().remove(this).commit();	
	}

}
