/*
 * Settings screen that shows the app name with its version. Its rows clear the cache, open
 * score-rule or about-us web pages, check for updates, or log out. A SettingLoginStatusReceiver
 * listens for the login-status-changed broadcast from onCreate until onDestroy. Update checks run
 * through the update agent with its auto popup turned off, so the result goes to a listener class
 * that checkUpdate picks.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.AppInfoUtils;
import com.belvatro.wain.LEGA.utils.DataCleanManager;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends BaseActivity3 implements View.OnClickListener {

	private TextView versionTv;
	TextView newVersionTv;
	TextView newVersionTipTv;
	private TextView loginStatusActionTv;

	/**
	 * Created as a field so it exists before onCreate registers it; onDestroy unregisters this
	 * same object.
	 */
	BroadcastReceiver loginStatusReceiver = new SettingLoginStatusReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initViews();
		// showVersion looks up txt_version itself, so it does not rely on fields set by initViews.
		showVersion();

		IntentFilter intentFilter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		activity.registerReceiver(loginStatusReceiver, intentFilter);
	}

	private void showVersion() {
		TextView version = (TextView) findViewById(R.id.txt_version);
		StringBuilder versionName = new StringBuilder();
		versionName.append(getResources().getString(R.string.app_name));
		// Name and version are joined with no separator, e.g. app name X and version 1.2 give
		// X1.2.
		versionName.append(AppInfoUtils.getVersionName(activity));
		version.setText(versionName.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginStatusReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.slide_setting));
		}
		findViewById(R.id.update_rl).setOnClickListener(this);
		findViewById(R.id.about_us_rl).setOnClickListener(this);
		findViewById(R.id.score_rule_rl).setOnClickListener(this);
		findViewById(R.id.clean_rl).setOnClickListener(this);

		newVersionTv = (TextView) findViewById(R.id.new_verson_tv);
		newVersionTipTv = (TextView) findViewById(R.id.new_version_tip_tv);
		loginStatusActionTv = (TextView) findViewById(R.id.login_status_action_tv);
		// Made clickable here and turned off after a logout tap, so a second tap cannot start
		// another logout.
		loginStatusActionTv.setClickable(true);
		loginStatusActionTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_rl:
			DataCleanManager.cleanCache(activity);
			Toast.makeText(activity, "清除成功", Toast.LENGTH_SHORT).show();
			break;

		case R.id.score_rule_rl:
			// Both web rows open BaseWebViewActivity with a full server URL from buildServerUrl
			// and a title taken from string resources.
			new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_url",
					RequestHelper.buildServerUrl("/web/CQYH/ScoreRule")).putExtra("web_name",
					activity.getString(R.string.score_role)).start();
			break;
		case R.id.about_us_rl:
			new BuilderIntent(activity, BaseWebViewActivity.class).putExtra("web_url",
					RequestHelper.buildServerUrl("/web/CQYH/AboutUs")).putExtra("web_name",
					activity.getString(R.string.setting_about_us)).start();
			break;
		case R.id.update_rl:
			checkUpdate(true);
			break;
		case R.id.login_status_action_tv:
			// logout calls the server only when a user is logged in, but local user data is
			// cleared and the row disabled in either case.
			logout();
			DataCleanManager.cleanUserData(activity);
			loginStatusActionTv.setClickable(false);
			break;
		}
	}

	private void checkUpdate(boolean reload) {
		// With auto popup off, the agent does not show its own dialog and reports through the
		// listener set next.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// reload true, used by the update row, installs UpdateCheckListener, and false installs
		// UpdateVersionListener. The listener has to be set before update is called.
		if (reload) {
			UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
		} else {
			UmengUpdateAgent.setUpdateListener(new UpdateVersionListener(this));
		}
		UmengUpdateAgent.update(activity);
	}

	private void logout() {
		if (LoginUtils.isLogin(activity)) {
			// SettingLogoutCallback receives the outcome of the logout.
			LoginUtils.ptLogout(activity, new SettingLogoutCallback(this));
		}
	}
}
