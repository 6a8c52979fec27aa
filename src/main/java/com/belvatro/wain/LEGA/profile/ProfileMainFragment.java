/*
 * Drives the main profile tab, switching between a login prompt and a logged-in panel that shows
 * the stored user's name, score and avatar. refreshUi redraws from locally stored user info.
 * fetchUserInfo asks the server for fresh info: UserInfoListener stores the reply and calls
 * refreshUi, while UserInfoErrorListener only redraws. A LoginStatusReceiver, registered in
 * onCreate and removed in onDestroy, redraws the tab on login changes. Pull-to-refresh goes
 * through RefreshListener, and row taps open related screens or start a login.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseFragmentBl;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

public class ProfileMainFragment extends BaseFragmentBl implements View.OnClickListener {
	/**
	 * position is not used; each call returns a new fragment.
	 */
	public static ProfileMainFragment newInstance(int position) {
		return new ProfileMainFragment();
	}

	private View rootView;
	private View loginPromptView;
	private View loggedInView;
	private ImageView loginActionIv;
	private ImageView avatarIv;
	private TextView nicknameTv;
	private ImageView sexIv;
	private TextView focusedCountTv;
	private TextView addressTv;
	private TextView degreeTv;
	private TextView scoreTv;
	PullToRefreshScrollView refreshView;

	User.UserInfo userInfo;
	/**
	 * Last avatar name handed to the image loader, so refreshUi reloads the avatar only when
	 * HeadImage changes. It is reset in onCreateView because a new view has an empty ImageView.
	 */
	private String lastHeadImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		IntentFilter intentFilter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// The receiver stays registered from onCreate until onDestroy, which unregisters this same
		// object.
		activity.registerReceiver(loginStatusReceiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(loginStatusReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no container layout params are applied to the root.
		rootView = inflater.inflate(R.layout.profile_main_layout, null);
		lastHeadImage = null;
		initViews();
		// refreshUi first draws from cached data, then a logged-in user gets a fetch with reload
		// false, which skips loadingDialog.show().
		refreshUi();
		if (LoginUtils.isLogin(activity)) {
			fetchUserInfo(false);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Field initializers run before onCreate, so the receiver already exists when onCreate
	 * registers it.
	 */
	BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);
	
	@Override
	public void setMenuVisibility(boolean menuVisibility) {
		super.setMenuVisibility(menuVisibility);
		// activity is null-checked since this may run before the fragment has one. Each time the
		// page becomes visible, a logged-in user gets a fresh fetch.
		if (menuVisibility && activity != null) {
			if (LoginUtils.isLogin(activity)) {
				fetchUserInfo(false);
			}
		}
	}

	/**
	 * reload true, used by pull-to-refresh, shows loadingDialog first. UserInfoListener and
	 * UserInfoErrorListener both end the pull animation.
	 */
	final void fetchUserInfo(boolean reload) {
		if (reload) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identityUrl(activity, "/api/User/GetUserInfo");
		RequestHelper.getRequest(activity, url, null, new UserInfoListener(this),
				new UserInfoErrorListener(this), User.class, loadingDialog);
	}

	/**
	 * Logged in: the panel is visible, the action bar is shown and pull-from-start is enabled.
	 * Logged out: the prompt is visible, the action bar is hidden and pulling is disabled. A null
	 * stored userInfo leaves name, score and avatar as they were.
	 */
	final void refreshUi() {
		if (LoginUtils.isLogin(activity)) {
			loginPromptView.setVisibility(View.GONE);
			loggedInView.setVisibility(View.VISIBLE);
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				nicknameTv.setText(userInfo.UserName);
				scoreTv.setText("积分: " + userInfo.Score);

				// 头像
				if (userInfo.HeadImage != null && !userInfo.HeadImage.equals(lastHeadImage)) {
					lastHeadImage = userInfo.HeadImage;
					ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(userInfo.HeadImage, 2), avatarIv,
							DisplayOptionsFactory.getOptions());
				}
			}

			showActionBar(false);
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			loginPromptView.setVisibility(View.VISIBLE);
			loggedInView.setVisibility(View.GONE);
			hideActionBar();
			refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	private void initViews() {
		initActionBar(rootView);
		if (actionBarTitle != null) {
			actionBarTitle.setVisibility(View.VISIBLE);
			actionBarTitle.setText("我");
		}

		refreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.pulltorefresh_sv);
		refreshView.setOnRefreshListener(new RefreshListener(this));
		rootView.findViewById(R.id.my_home_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_fav_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_focus_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_fans_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_score_rl).setOnClickListener(this);
		rootView.findViewById(R.id.my_degree_rl).setOnClickListener(this);
		rootView.findViewById(R.id.settings_rl).setOnClickListener(this);

		// The logged-in panel is itself clickable and opens ProfileDetailActivity.
		loginPromptView = rootView.findViewById(R.id.no_login_rl);
		loggedInView = rootView.findViewById(R.id.has_login_rl);
		loggedInView.setOnClickListener(this);
		loginActionIv = (ImageView) rootView.findViewById(R.id.login_action_iv);
		loginActionIv.setOnClickListener(this);
		avatarIv = (ImageView) rootView.findViewById(R.id.avatar);
		nicknameTv = (TextView) rootView.findViewById(R.id.nickname_tv);
		sexIv = (ImageView) rootView.findViewById(R.id.sex_iv);
		focusedCountTv = (TextView) rootView.findViewById(R.id.focused_count_tv);
		addressTv = (TextView) rootView.findViewById(R.id.address_tv);
		degreeTv = (TextView) rootView.findViewById(R.id.degree_tv);
		scoreTv = (TextView) rootView.findViewById(R.id.score_tv);
	}

	@Override
	public void onClick(View v) {
		// Settings opens without a login check. Every other handled id needs a login, and
		// logged-out taps start a login instead.
		if (v.getId() == R.id.settings_rl) {
			new BuilderIntent(activity, SettingActivity.class).start();
		} else if (LoginUtils.isLogin(activity)) {
			Intent intent;
			switch (v.getId()) {
			case R.id.has_login_rl:
				intent = new Intent(activity, ProfileDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.my_home_rl:
				// Stored info is reread so that the id and name passed on belong to the current
				// user; nothing opens if none is stored.
				userInfo = User.getUserInfo(activity);
				if (userInfo != null) {
					new BuilderIntent(activity, PersonalDynamicActivity.class)
							.putExtra("user_id", userInfo.UserId)
							.putExtra("user_name", userInfo.UserName).start();
				}
				break;
			case R.id.my_focus_rl:
				// from 3 for the focus row and from 2 for the fans row tell FriendListActivity
				// which list to show.
				new BuilderIntent(activity, FriendListActivity.class).putExtra("from",
						3).start();
				break;
			case R.id.my_fans_rl:
				new BuilderIntent(activity, FriendListActivity.class).putExtra("from",
						2).start();
				break;
			case R.id.my_score_rl:
				new BuilderIntent(activity, PersonalScoreActivity.class).start();
				break;
			}
		} else {
			login();
		}
	}

	final void login() {
		// No listener is passed, so this fragment learns of a login only through its broadcast
		// receiver or a later fetch.
		LoginUtils.ptLogin(activity, null);
	}
}
