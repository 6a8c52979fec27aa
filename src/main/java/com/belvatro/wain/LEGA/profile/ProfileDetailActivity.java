/*
 * Shows the logged-in user's profile details and routes taps on its rows to edit screens.
 * loadUserInfo fills the views from locally stored user info, then sends two server requests.
 * Their listener classes write the mobile number and total points back into phoneTv, scoreTv,
 * userInfo and the prefs cache. Row taps start PersonalSettingActivity with a default_edit code,
 * or BindPhoneActivity, and onActivityResult reloads when those screens return OK. When no one is
 * logged in, a tap starts a login whose callback runs loadUserInfo again.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.BindPhoneActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.UserMoblie;
import com.belvatro.wain.LEGA.model.UserPointsModel;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginUtils;

public class ProfileDetailActivity extends BaseActivity3 implements
		View.OnClickListener {

	/**
	 * Request code for BindPhoneActivity. Its OK result refreshes only the points and the mobile
	 * number, while request code 1 reloads everything.
	 */
	public static final int requestBindPhone = 111;

	private ImageView avatarIv;
	private TextView usernameTv;
	private TextView gradeTv;
	private TextView fansCountTv;
	private TextView sexTv;
	private TextView provinceTv;
	private TextView cityTv;
	private TextView birthdayTv;
	/**
	 * Package-visible so that MobileListener and UserPointsListener can write server results into
	 * these two views.
	 */
	TextView phoneTv;
	TextView scoreTv;

	/**
	 * User info last read by loadUserInfo. UserPointsListener updates its Score and saves it back,
	 * but only when this is non-null.
	 */
	User.UserInfo userInfo;
	/**
	 * Indexed by userInfo.GenderCode, so codes 0, 1 and 2 pick these labels; codes of 3 or more
	 * fall back to index 0.
	 */
	private String[] genderNames = new String[] { "保密", "男", "女" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_detail_layout);
		initViews();
		// initViews must run first, because loadUserInfo writes into the views it looks up.
		loadUserInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results reload, so a cancelled edit or bind leaves the screen as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				loadUserInfo();
			}
			if (requestCode == requestBindPhone) {
				loadPoints();
				loadMobile();
			}
		}
	}

	/**
	 * When logged out nothing happens and the views keep their layout defaults. When logged in,
	 * both requests are sent even if no local user info is stored.
	 */
	final void loadUserInfo() {
		if (LoginUtils.isLogin(activity)) {
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				usernameTv.setText(userInfo.UserName);
				scoreTv.setText("" + userInfo.Score);
				gradeTv.setText("" + userInfo.Level);
				fansCountTv.setText("" + userInfo.FansCount);
				// Example: GenderCode 1 shows genderNames[1]; GenderCode 5 is not below the length
				// 3, so it shows genderNames[0].
				if (userInfo.GenderCode < genderNames.length) {
					sexTv.setText(genderNames[userInfo.GenderCode]);
				} else {
					sexTv.setText(genderNames[0]);
				}
				birthdayTv.setText(DateUtils.formatIsoToDisplay(userInfo.Birthday, false));
				provinceTv.setText(userInfo.Province == null ? "" : userInfo.Province);
				cityTv.setText(userInfo.City == null ? "" : userInfo.City);
				// The avatar loads from the HeadImage name after FileNameUtils adds index suffix 2
				// to it.
				ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(userInfo.HeadImage, 2), avatarIv, DisplayOptionsFactory.getOptions());
			}
			
			// The points reply later overwrites the score just shown from local data.
			loadMobile();
			loadPoints();
		}
	}

	/**
	 * 获取用户的积分
	 */
	private void loadPoints() {
		// The reply goes to UserPointsListener and any failure to PointsErrorListener;
		// loadingDialog is passed along with them.
		String url = UrlBuilder.identityUrl(activity, "/api/Mafa/GetUserPoints");
		RequestHelper.getServerRequest(2, activity, url,
				null, new UserPointsListener(this), new PointsErrorListener(this),
				UserPointsModel.class, loadingDialog);
	}
	
	private void loadMobile(){
		// MobileListener caches a confirmed number; MobileErrorListener, and an inner code other
		// than 1, both clear the mobileNum preference.
		String url = UrlBuilder.identityUrl(activity, "/api/Mafa/GetUserMobile");
		RequestHelper.getServerRequest(2, activity, url,
				null, new MobileListener(this), new MobileErrorListener(this),
				UserMoblie.class, loadingDialog);
	}

	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("个人信息");
		}
		findViewById(R.id.avatar_rl).setOnClickListener(this);
		findViewById(R.id.username_rl).setOnClickListener(this);
		findViewById(R.id.score_rl).setOnClickListener(this);
		findViewById(R.id.sex_rl).setOnClickListener(this);
		findViewById(R.id.birthday_rl).setOnClickListener(this);
		findViewById(R.id.province_rl).setOnClickListener(this);
		findViewById(R.id.city_rl).setOnClickListener(this);
		findViewById(R.id.phone_rl).setOnClickListener(this);
		avatarIv = (ImageView) findViewById(R.id.avatar);
		usernameTv = (TextView) findViewById(R.id.username_tv);
		gradeTv = (TextView) findViewById(R.id.grade_tv);
		scoreTv = (TextView) findViewById(R.id.score_tv);
		fansCountTv = (TextView) findViewById(R.id.fans_count_tv);
		sexTv = (TextView) findViewById(R.id.sex_tv);
		provinceTv = (TextView) findViewById(R.id.province_tv);
		cityTv = (TextView) findViewById(R.id.city_tv);
		birthdayTv = (TextView) findViewById(R.id.birthday_tv);
		phoneTv = (TextView) findViewById(R.id.phone_tv);
	}

	@Override
	public void onClick(View v) {
		// When logged out, a tap on any row starts a login instead, and LoginCallback then reloads
		// the screen.
		if (LoginUtils.isLogin(activity)) {
			// default_edit picks the field PersonalSettingActivity opens on: avatar 1, username 2,
			// province 3, city 4, birthday 5, sex 6.
			Intent intent = new Intent(activity, PersonalSettingActivity.class);
			switch (v.getId()) {
			case R.id.avatar_rl:
				intent.putExtra("default_edit", 1);
				break;
			case R.id.username_rl:
				intent.putExtra("default_edit", 2);
				break;
			case R.id.sex_rl:
				intent.putExtra("default_edit", 6);
				break;
			case R.id.birthday_rl:
				intent.putExtra("default_edit", 5);
				break;
			case R.id.province_rl:
				intent.putExtra("default_edit", 3);
				break;
			case R.id.city_rl:
				intent.putExtra("default_edit", 4);
				break;
			case R.id.phone_rl:
				Intent it = new Intent();
				// The current phone text is passed only if it is non-empty and PhoneUtils accepts
				// it; otherwise BindPhoneActivity gets no phone extra.
				if(phoneTv.getText().toString() != null && !phoneTv.getText().toString().equals("") && com.belvatro.wain.LEGA.utils.PhoneUtils.isValidPhone(phoneTv.getText().toString())){
					it.putExtra("phone", phoneTv.getText().toString());
				}
				it.setClass(activity, BindPhoneActivity.class);
				startActivityForResult(it, requestBindPhone);
				break;
			}

			// Only taps that set default_edit open PersonalSettingActivity. They use request code
			// 1, which onActivityResult answers with a full reload; the phone row skips this.
			if (intent.hasExtra("default_edit")) {
				activity.startActivityForResult(intent, 1);
			}
		} else {
			login();
		}
	}

	private void login() {
		LoginUtils.ptLogin(activity, new LoginCallback(this));
	}

	private void logout() {
		LoginUtils.ptLogout(activity, new LogoutCallback(this));
	}
}
