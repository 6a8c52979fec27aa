/*
 * Screen for binding or rebinding a mobile number with an SMS code, with all button clicks routed
 * through onClick. The get-code button disables itself, starts a 60-second countdown through
 * countdownHandler and requests a code. The bind button validates the phone and code and submits
 * both. isChange starts at 0, becomes 1 when the launching intent carries a phone, and is sent
 * with both requests; onDestroy clears the countdown messages.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatro.wain.LEGA.model.UserMoblie;
import com.belvatro.wain.LEGA.utils.PhoneUtils;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

public class BindPhoneActivity extends BaseSherlockActivity implements View.OnClickListener {

	private EditText phoneEdit;
	private EditText identifyingCodeEdit;
	private EditText codeEdit;
	private TextView errorText;
	private Button bindButton, codeButton, closeButton;
	Button getCodeButton;
	private ImageView imageCode;
	private int isChange =0; //0是绑定 1 改绑
	private String imageCodeStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			StatusBarTinter tint = new StatusBarTinter(this);
			tint.setStatusBarTranslucent(true);
			tint.setNavigationBarTranslucent(true);
			tint.setStatusBarColor(getResources().getColor(R.color.translucent_half));
		}
		setContentView(R.layout.bind_phone_layout);
		findViews();
		bindListeners();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs each time the window gains focus, not once, so fillPhoneFromIntent guards
		// against repeating itself.
		if (hasFocus) { // 初始化数据
			initData();
		}
	}
	
	private void initData() {
		fillPhoneFromIntent();
	}
	
	private void fillPhoneFromIntent() {
		Intent intent = getIntent();
		// The isChange guard copies the phone extra only the first time, so later focus changes do
		// not overwrite what the user typed.
		if(intent.hasExtra("phone") && isChange == 0) {
			isChange = 1;
			phoneEdit.setText(intent.getStringExtra("phone"));
		}
	}

	private void bindListeners() {
		closeButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		// codeButton and imageCode have no case in onClick, so their clicks reach the default
		// branch and do nothing.
		codeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		imageCode.setOnClickListener(this);
	}

	private void findViews() {
		closeButton = (Button) findViewById(R.id.btn_close);
		getCodeButton = (Button) findViewById(R.id.btn_get_identifying_code);
		codeButton = (Button) findViewById(R.id.btn_code);
		bindButton = (Button) findViewById(R.id.btn_bind);
		phoneEdit = (EditText) findViewById(R.id.edt_phone);
		identifyingCodeEdit = (EditText) findViewById(R.id.edt_identifying_code);
		codeEdit = (EditText) findViewById(R.id.edt_code);
		errorText = (TextView) findViewById(R.id.txt_error);
		imageCode = (ImageView) findViewById(R.id.img_code_num);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {	
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();		
		// Removing both message codes keeps queued countdown ticks from reaching the views after
		// destruction.
		countdownHandler.removeMessages(2);
		countdownHandler.removeMessages(1);
	}
	
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Seconds shown on the get-code button; reset to 60 each time the button is disabled.
	 */
	int countdown = 60;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_identifying_code:
			// An empty field shows the phone prompt; any other text, even spaces, is sent without
			// the format check used when binding.
			if ((phoneEdit.getText().toString() != null)
					&& !(phoneEdit.getText().toString().equals(""))) {
				requestSmsCode();
			} else {
				errorText.setText("请输入手机号");
			}
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_bind:
			if(checkBindInput()){
				submitBind();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 验证输入内容
	 */
	private boolean checkBindInput(){
		
		// Checks in order that the phone is present, that its format passes PhoneUtils, and that
		// the SMS code is present. The first failure writes its message to errorText and returns
		// false.
		boolean result = false;
		if ((phoneEdit.getText().toString() != null)
				&& !(phoneEdit.getText().toString().equals(""))) {
			if(!PhoneUtils.isValidPhone(phoneEdit.getText().toString())){
				errorText.setText("请输入正确手机号");	
			}else if((identifyingCodeEdit.getText().toString() != null)
				&& !(identifyingCodeEdit.getText().toString().equals(""))) {
				result = true;
			} else {
				errorText.setText("请输入验证码");
			}
		} else {
			errorText.setText("请输入手机号");
		}
		return result;
				
	}
	/**
	 * 提交绑定或者改绑
	 */
	private void submitBind() {
		String url = UrlBuilder.identityUrl(this, "/api/Mafa/BindMobile?");
		
		// Values are appended after the ? already in the path; for example, isChange 1, phone
		// 12345 and code 6789 give BindMobile?isChange=1&phone=12345&smsCode=6789.
		url += "isChange=" + isChange + "&phone=" + phoneEdit.getText().toString() + "&smsCode=" + identifyingCodeEdit.getText().toString();
		
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// No body is sent; the reply is parsed as UserMoblie and handed to the success or error
		// listener.
		RequestHelper.getServerRequest(2, this, url, null, new BindPhoneSuccessListener(this), 
				new BindPhoneErrorListener(this), UserMoblie.class, loadingDialog);
	}

	private void requestSmsCode() {
		// The button is disabled before the request goes out, so repeated taps cannot ask for
		// another code while the countdown runs.
		setCodeButtonState(false);
		String url = UrlBuilder.identityUrl(this, "/api/Mafa/SendMobileCode?");
		url += "isChange=" + isChange + "&phone=" + phoneEdit.getText().toString();
		
		RequestHelper.getServerRequest(2, this, url, null, new SendCodeResponseListener(this),
				new SendCodeErrorListener(this), UserMoblie.class, loadingDialog);
	}
	
	/**
	 * true restores the idle label, background and clickability and cancels pending ticks. false
	 * resets countdown to 60, shows "60秒" and posts message 2 at once to start ticking.
	 */
	final void setCodeButtonState(boolean enable) {
		if (enable) {
			countdownHandler.removeMessages(2);
			getCodeButton.setText("获取验证码");
			getCodeButton.setClickable(true);
			getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bind_phone_background));
		} else {
			countdown = 60;
			getCodeButton.setText(countdown + "秒");
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundColor(getResources().getColor(R.color.base_bg));
			countdownHandler.sendEmptyMessage(2);
		}
	}
}
