/*
 * Runs a shake-to-draw screen. A logged-in user sees a panel that fetches an activation setting
 * from the server, and drawPrize sends a draw request using that setting's id. onCreate registers
 * a receiver for login status broadcasts, and onDestroy unregisters it. onViewCreated builds the
 * vibrator and shake detector. onResume, onPause and setMenuVisibility then start and stop the
 * detector so it runs only while the page is active. Server responses, dialog buttons and
 * animation events go to separate listener classes that each hold this fragment.
 */
package com.belvatro.wain.LEGA.discover;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.ActivationModel;
import com.belvatro.wain.LEGA.discover.model.ActivationSettingModel;
import com.belvatro.wain.LEGA.discover.model.BaseActivationSetting;
import com.belvatro.wain.LEGA.fragment.BaseFragment2;
import com.quararex.dna.main.SensorShakeDetector;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.DeviceInfo;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

/**
 * 摇一摇
 */
public class ShakeFragment extends BaseFragment2
		implements View.OnClickListener {

	private static final int LOGIN_MESSAGE_WHAT = 1;

	public static int defaultCount = 3;

	private ImageView shakeImageView;
	TextView hintText;
	TextView purchaseButton;

	private View hasLoginView;
	private ImageView loginActionView;
	private View noLoginView;
	private View contentView;

	private User.UserInfo userInfo;

	SensorShakeDetector shakeSensor = null;
	Vibrator vibrator = null;
	/**
	 * Read from the "inside_activity" argument. When true, the bottom-bar margin is not applied
	 * and setting-load failures get no error listener.
	 */
	private boolean insideActivity;

	/**
	 * Stays null until a response sets it. drawPrize and showPurchaseDialog do nothing while it is
	 * null.
	 */
	BaseActivationSetting activationSetting;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public String pendingText = "";


	/**
	 * Only "position" is stored, so fragments made here read inside_activity as false, the Bundle
	 * default for a missing boolean.
	 */
	public static ShakeFragment newInstance(int position) {
		ShakeFragment newFragment = new ShakeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			insideActivity = bundle.getBoolean("inside_activity");
		}
		IntentFilter intentFilter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// Registered once per fragment instance rather than per view. It must be matched by the
		// unregister in onDestroy, or the receiver leaks.
		activity.registerReceiver(loginStatusReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginStatusReceiver);
		stopShaking();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read on every view creation. A null result makes onViewCreated show the login prompt
		// instead of the shake panel.
		userInfo = User.getUserInfo(activity);
		return inflater.inflate(R.layout.shake_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);

		// Created here, so startShaking and stopShaking are no-ops if a lifecycle or visibility
		// call arrives before the view exists.
		vibrator = (Vibrator) activity.getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		shakeSensor = new SensorShakeDetector(activity);
		shakeSensor.setListener(new ShakeSensorCallback(this));

		if (userInfo != null) {
			showLoggedInView();
		} else {
			hasLoginView.setVisibility(View.GONE);
			noLoginView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Swaps the panels, then immediately requests the activation setting.
	 */
	final void showLoggedInView() {
		noLoginView.setVisibility(View.GONE);
		hasLoginView.setVisibility(View.VISIBLE);
		loadActivationSetting();
	}

	private void bindViews(View view) {
		contentView = view.findViewById(R.id.content_ll);

		noLoginView = view.findViewById(R.id.no_login_rl);
		loginActionView = (ImageView) view.findViewById(R.id.login_action_iv);
		loginActionView.setOnClickListener(this);

		hasLoginView = view.findViewById(R.id.has_login_rl);

		// On the main screen the no-login panel is lifted by the bottom bar's height. This changes
		// the params object in place before the first layout.
		if (!insideActivity) {
			RelativeLayout.LayoutParams noLoginLayoutParams = (RelativeLayout.LayoutParams) noLoginView
					.getLayoutParams();
			noLoginLayoutParams.bottomMargin = activity.getResources()
					.getDimensionPixelSize(R.dimen.main_bottombar_height);
		}

		shakeImageView = (ImageView) view.findViewById(R.id.shake_action_iv);

		purchaseButton = (TextView) view.findViewById(R.id.purchase_action_btn);
		purchaseButton.setOnClickListener(this);

		hintText = (TextView) view.findViewById(R.id.shake_hint);

		imageLoader.displayImage("drawable://2130837759", shakeImageView,
				new ShakeImageLoadListener(this));
	}

	/**
	 * 播放摇动图片的动画
	 */
	public void playShakeAnimation() {
		// Guards calls made before bindViews has run.
		if (shakeImageView == null) {
			return;
		}

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setAnimationListener(new ShakeAnimationListener(this));

		// The pivot is the image centre. Before layout, width and height are 0, so the pivot would
		// fall at the top-left corner.
		int x = shakeImageView.getWidth() / 2;
		int y = shakeImageView.getHeight() / 2;

		// Timeline: 0–250 ms rotates 0→45°, 250–750 ms swings 45→-45°, 750–1000 ms returns -45→0°.
		// That is one second in all, ending at the start angle.
		RotateAnimation rotateAnimation1 = new RotateAnimation(0, 45, x, y);
		rotateAnimation1.setDuration(250);

		RotateAnimation rotateAnimation2 = new RotateAnimation(45, -45, x, y);
		rotateAnimation2.setDuration(500);
		rotateAnimation2.setStartOffset(250);

		RotateAnimation rotateAnimation3 = new RotateAnimation(-45, 0, x, y);
		rotateAnimation3.setDuration(250);
		rotateAnimation3.setStartOffset(750);

		animationSet.addAnimation(rotateAnimation1);
		animationSet.addAnimation(rotateAnimation2);
		animationSet.addAnimation(rotateAnimation3);

		shakeImageView.startAnimation(animationSet);
	}

	/**
	 * 抽卡
	 */
	final void drawPrize() {
		// Emulators are refused with a toast before any setting check or network call.
		if (DeviceInfo.isEmulator(activity)) {
			ToastUtils.showShortRes(activity, R.string.virtral_device_notifaction);
			return;
		} else if (activationSetting == null || activationSetting.SettingId <= 0) {
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.show();
		}

		String url = UrlBuilder.identityUrl(activity, "/api/discovery/Draw");
		// For example, SettingId 7 yields ".../api/discovery/Draw?settingId=7".
		url += "?settingId=" + activationSetting.SettingId;

		// The response is parsed as ActivationModel and handed to ActivationResponseListener.
		// Failures go to DrawCodeErrorListener.
		RequestHelper.getRequest(activity, url, null,
				new ActivationResponseListener(this),
				new DrawCodeErrorListener(this),
				ActivationModel.class, loadingDialog);
	}

	private void showPurchaseDialog() {
		if (activationSetting == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The message text comes from the server setting. Button handling lives in the two
		// listener classes.
		builder.setMessage(activationSetting.AlertText);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setPositiveButton(android.R.string.ok,
				new AlertOkClickListener(this));
		builder.setNegativeButton(android.R.string.cancel,
				new AlertCancelClickListener(this));
		builder.create().show();
	}

	public void loadActivationSetting() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// Stays null inside an activity, so load failures there get no error callback.
		ActivationSettingErrorListener errorCallback = null;
		if (!insideActivity) {
			errorCallback = new ActivationSettingErrorListener(this);
		}
		String url = UrlBuilder.identityUrl(activity, "/api/discovery/GetActivationSetting");
		RequestHelper.getRequest(activity, url, null,
				new ActivationSettingResponseListener(this),
				errorCallback,
				ActivationSettingModel.class, loadingDialog);
	}

	public void stopShaking() {
		if (shakeSensor != null) {
			shakeSensor.stop();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}


	public void startShaking() {
		if (shakeSensor != null) {
			shakeSensor.start();
		}
	}

	Handler loginHandler = new LoginHandler(this);

	BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		startShaking();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopShaking();
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (menuVisible) {
			startShaking();
		} else {
			stopShaking();
		}
	}


	public void refreshPlaceholder() {
		if (prefs == null) {
			return;
		}

	}


	@Override
	public void onClick(View view) {
		// The login image starts the login flow, and the purchase button opens the confirmation
		// dialog. Other ids are ignored.
		switch (view.getId()) {
		case R.id.login_action_iv:
			LoginUtils.ptLogin(activity, null);
			break;
		case R.id.purchase_action_btn:
			showPurchaseDialog();
			break;
		default:
			break;
		}
	}
}
