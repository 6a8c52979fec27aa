package com.belvatro.wain.LEGA.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.dynamic.CollectListActivity;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.message.MessageActivity;
import com.belvatro.wain.LEGA.model.UserPointsModel;
import com.belvatro.wain.LEGA.profile.ProfileDetailActivity;
import com.belvatro.wain.LEGA.profile.SettingActivity;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.model.User;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

public class SideMenuFragment extends BaseFragment2 implements View.OnClickListener {

	/**
	 * One shared instance. Every getInstance call rebinds slidingMenu, so clicks toggle the menu
	 * of the last caller.
	 */
	private static SideMenuFragment instance;
	private SlidingMenu slidingMenu;
	RelativeLayout infoLayout, focusLayout, fansLayout, messageLayout,
			settingLayout, statusLayout, pointsLayout, balanceLayout,
			collectLayout;
	ImageView sexIcon;
	TextView nickNameText, messageBadge, scoreText, titleText, subtitleText,
			labelText, detailText;
	ImageView iconView, avatarView;

	String headImageUrl;
	User.UserInfo userInfo;
	/**
	 * Registered on the activity in onViewCreated and unregistered there in onDestroy.
	 */
	BroadcastReceiver messageReceiver = new MessageStatusReceiver(this);
	boolean flag;

	public static SideMenuFragment getInstance(SlidingMenu slidingMenu) {
		if (null == instance) {
			instance = new SideMenuFragment();
		}
		instance.slidingMenu = slidingMenu;
		return instance;
	}

	/**
	 * Runs in the background. MessageCountCallback writes messageBadge, so this may only run after
	 * onViewCreated has bound it.
	 */
	final void loadMessageCount() {
		new ChatDataTask(getActivity(), ChatDataTask.TOTAL_MSG_COUNT,
				new MessageCountCallback(this)).execute();
	}

	public SideMenuFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_slide_layout, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 获取个人信息
		refreshUserInfo();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// All views must be bound before refreshUserInfo, loadMessageCount and loadUserPoints run
		// below.
		messageBadge = (TextView) view.findViewById(R.id.redPointMessage);
		infoLayout = (RelativeLayout) view.findViewById(R.id.rel_my_info);
		statusLayout = (RelativeLayout) view.findViewById(R.id.rel_my_status);
		focusLayout = (RelativeLayout) view.findViewById(R.id.rel_my_focus);
		fansLayout = (RelativeLayout) view.findViewById(R.id.rel_my_fans);
		settingLayout = (RelativeLayout) view.findViewById(R.id.rel_setting);
		messageLayout = (RelativeLayout) view.findViewById(R.id.rel_my_message);
		collectLayout = (RelativeLayout) view.findViewById(R.id.rel_my_collect);

		nickNameText = (TextView) view.findViewById(R.id.nick_name);
		avatarView = (ImageView) view.findViewById(R.id.avatar);
		sexIcon = (ImageView) view.findViewById(R.id.sex_icon);
		scoreText = (TextView) view.findViewById(R.id.txt_score);
		messageLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);

		refreshUserInfo();
		loadMessageCount();
		loadUserPoints();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		filter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		filter.addAction("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED");
		// The receiver gets all four actions, but MessageStatusReceiver acts on only two of them.
		activity.registerReceiver(messageReceiver, filter);
	}

	private void updateGender(User.UserInfo userInfo) {
		// GenderCode 0 hides the icon, 1 shows the boy icon, and any other value shows the girl
		// icon.
		if (userInfo.GenderCode == 0) {
			sexIcon.setVisibility(View.GONE);
		} else {
			sexIcon.setVisibility(View.VISIBLE);
			if (userInfo.GenderCode == 1) {
				sexIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_boy));
			} else {
				sexIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_gril));
			}
		}

	}

	/**
	 * Also runs on every resume. The avatar reloads only when HeadImage differs from the last URL
	 * shown. A null HeadImage keeps the current image.
	 */
	public void refreshUserInfo() {
		if (LoginUtils.isLogin(activity)) {
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				updateGender(userInfo);
				nickNameText.setText(userInfo.UserName);
				if (userInfo.HeadImage != null
						&& !userInfo.HeadImage.equals(headImageUrl)) {
					headImageUrl = userInfo.HeadImage;
					ImageLoader.getInstance()
							.displayImage(FileNameUtils.addIndexSuffix(
									userInfo.HeadImage,
									2),
									avatarView,
									DisplayOptionsFactory.getDisplayOptions());
				}
			}

		} else {
			// When not logged in, the views keep whatever they showed before.
			Log.w("Login", "NO Login");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_my_info: {
			openProfile();
		}
			break;

		case R.id.rel_my_status: {
			// User info is read again on click, and nothing opens when it is null.
			userInfo = User.getUserInfo(activity);
			if (userInfo != null) {
				new BuilderIntent(activity, PersonalDynamicActivity.class).putExtra(
						"user_id", userInfo.UserId)
						.putExtra("user_name", userInfo.UserName).start();
			}
		}
			break;
		case R.id.rel_my_focus: {
			// Focus and fans open the same list, told apart by the "from" extra: 3 for focus, 2
			// for fans.
			new BuilderIntent(activity, FriendListActivity.class).putExtra("from",
					3).start();
		}
			break;
		case R.id.rel_my_fans: {
			new BuilderIntent(activity, FriendListActivity.class).putExtra("from",
					2).start();
		}
			break;
		case R.id.rel_my_message: {
			startActivity(new Intent(activity, MessageActivity.class));
		}
			break;
		case R.id.rel_my_collect:
			startActivity(new Intent(activity, CollectListActivity.class));
			break;
		case R.id.rel_setting: {
			new BuilderIntent(activity, SettingActivity.class).start();
		}
			break;
		}
		// After a click the menu closes if it is showing. A null slidingMenu is skipped.
		if (null != slidingMenu && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	/**
	 * Requested only when logged in. Both result listeners write scoreText.
	 */
	public void loadUserPoints() {
		if (LoginUtils.isLogin(activity)) {
			String url = UrlBuilder.identityUrl(activity,
					"/api/Mafa/GetUserPoints");
			Response.Listener<UserPointsModel> listener = new UserPointsResponseListener(
					this);
			ErrorCallback errorListener = new UserPointsErrorListener(this);
			RequestHelper.getServerRequest(2, activity, url,
					null, listener, errorListener, UserPointsModel.class,
					loadingDialog);
		}
	}

	private void openProfile() {
		startActivity(new Intent(activity, ProfileDetailActivity.class));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(messageReceiver);
		// Cleared only while this is still the stored instance, so a newer one stays in place.
		if (instance == this) {
			instance = null;
			slidingMenu = null;
		}
	}
}
