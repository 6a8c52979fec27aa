/*
 * Asks for the contents of three security card cells named by the "card" argument, which lists the
 * cell labels separated by "|". onCreate only sets the frameless dialog style. onCreateView binds
 * the views by resource name, shows one label per cell, and attaches a shared text watcher to the
 * three input fields. The watcher keeps focus on the first field holding fewer than two non-blank
 * characters. On submit, onClick rebuilds a "|"-separated string from the trimmed entries and
 * passes it to LoginManager.dynamicLogin with mode 2.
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

public class CheckSecurityCardFragment extends DialogFragment implements View.OnClickListener{

	public static final String TAG = CheckSecurityCardFragment.class.getSimpleName();
	ImageView back_fragment, close_fragment;
	/**
	 * Labels and fields pair by position: the first cell label goes with edit_one, and so on.
	 */
	TextView text_one,text_two,text_three;
	EditText edit_one,edit_two,edit_three;
	TextView do_submit,register,forget;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, ResourceHelper.getId(getActivity(),"R.style.PTSDKDialogTheme"));

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vPreferredLogin = inflater.inflate(ResourceHelper.getId(getActivity(),"R.layout.ptsdk_fragment_check_security_card"), container, false);

		close_fragment =(ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_close"));
		back_fragment = (ImageView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.fragment_back"));
		
		text_one = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneTextView"));
		text_two = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoTextView"));
		text_three = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeTextView"));
		
		edit_one = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.oneEditText"));
		edit_two = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.twoEditText"));
		edit_three = (EditText) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.threeEditText"));
		
		do_submit = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.submitTextView"));
		
		register = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.register"));
		forget = (TextView) vPreferredLogin.findViewById(ResourceHelper.getId(getActivity(), "R.id.forget"));
		
		// Missing arguments or a missing "card" key leave nothing to split and fail at the split
		// call.
		String card = getArguments().getString("card");
		
		// the card argument holds three "|"-separated cell positions
		String[] rect = card.split("\\|");
		
		// The split escapes the separator because a bare | is regex alternation. The argument must
		// yield at least three parts: "A1|B2|C3" gives A1, B2 and C3, while "A1|B2" or "A1|B2|"
		// throws on rect[2], because split drops trailing empty parts. Extra parts are ignored.
		Spanned content1 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.security_card_number")), rect[0]));
		Spanned content2 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.security_card_number")), rect[1]));
		Spanned content3 = Html.fromHtml(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.security_card_number")), rect[2]));

		text_one.setText(content1);
		text_two.setText(content2);
		text_three.setText(content3);
		
		close_fragment.setOnClickListener(this);
		back_fragment.setOnClickListener(this);
		do_submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		edit_one.addTextChangedListener(mTextWatcher);
		edit_two.addTextChangedListener(mTextWatcher);
		edit_three.addTextChangedListener(mTextWatcher);

		// in landscape the requested cells are also shown as the input hints
		int ori = ScreenOrientationUtil.getScreenOrientation(getActivity());
		if((ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (ori == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
		{
			// The Spanned label is passed through %s as plain text, so the hint shows the cell
			// name without styling.
			edit_one.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_security_card")), content1));
			edit_two.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_security_card")), content2));
			edit_three.setHint(String.format(getResources().getString(ResourceHelper.getId(getActivity(), "R.string.hint_security_card")), content3));

			edit_one.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_two.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
			edit_three.setHintTextColor(
					getResources().getColorStateList(ResourceHelper.getId(getActivity(), "R.drawable.ptsdk_hint_color_selector")));
		}


		return vPreferredLogin;
	}

	/**
	 * Shared by all three fields; it re-evaluates them all on each edit, whichever one changed.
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
			// each field needs at least two characters before focus moves on
			if(edit_one.getText().toString()!= null && !edit_one.getText().toString().trim().equals("")
					&& edit_one.getText().toString().trim().length() >= 2)
			{
				// Trace: with "52" in field one and "7" in field two, focus moves to field two and
				// stays there until it has a second character; once all three hold two or more
				// characters, focus leaves field three.
				if(edit_two.getText().toString()!= null && !edit_two.getText().toString().trim().equals("")
						&& edit_two.getText().toString().trim().length() >= 2)
				{
					if(edit_three.getText().toString()!= null && !edit_three.getText().toString().trim().equals("")
							&& edit_three.getText().toString().trim().length() >= 2)
						edit_three.clearFocus();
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

			// Trimming happens before joining, so spaces never sit next to the separators.
			String edit1 = edit_one.getText().toString().trim();
			String edit2 = edit_two.getText().toString().trim();
			String edit3 = edit_three.getText().toString().trim();
			
			// Mirrors the argument's "|" format, one entry per cell in label order; blank fields
			// still keep their slot, so entries 52, empty, 81 give "52||81".
			String rect = edit1 + "|" + edit2 + "|" + edit3;
			
						// Uses mode 2 here, while the challenge-key and secret screens pass mode
						// 1.
						LoginManager.dynamicLogin(2, rect);
					
		}

	}

	/**
	 * Removes only this fragment through a new transaction, whereas the back button pops the back
	 * stack.
	 */
	private void closeFragment() {
		getFragmentManager().beginTransaction().remove(this).commit();	
	}

}
