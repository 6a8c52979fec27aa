/*
 * Hosts the app's main screen: five bottom radio tabs over a non-swipeable pager, a sliding side
 * menu, and a custom title bar whose title and right button change with the selected tab. onCreate
 * builds the views in a fixed order, then starts the chat listener, the SDK, the unread-count
 * task, update and analytics setup, a broadcast receiver and the push-message request. The
 * receiver and chat listener registered there are released in onDestroy. onResume re-checks login
 * to decide whether the menu can be swiped open, and the back key needs two presses within a timed
 * window to exit.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.dao.GlobalChatListener;
import com.belvatro.wain.LEGA.fragment.GuideFragment;
import com.belvatro.wain.LEGA.fragment.NewsCategoryFragment;
import com.belvatro.wain.LEGA.fragment.NewsFragment;
import com.belvatro.wain.LEGA.fragment.NewsFragment2;
import com.belvatro.wain.LEGA.fragment.SideMenuFragment;
import com.belvatro.wain.LEGA.fragment.SquareFragment;
import com.belvatro.wain.LEGA.fragment.adapter.TabPagerAdapter;
import com.belvatro.wain.LEGA.model.PushModel;
import com.belvatro.wain.LEGA.widgets.NestRadioGroup;
import com.quararex.dna.widgets.NoScrollViewPager;
import com.quararex.dna.main.MyApplication;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.ConfigUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SlidingFragmentActivity
{
	private TextView titleView;
	Activity activity;
	// 返回键退出程序计时器
	static Boolean exitPending = false;
	/**
	 * Only one pending exit task exists at a time, because a new first press cancels any earlier
	 * timer before scheduling again.
	 */
	private static Timer exitTimer = null;

	private RadioButton newsTabButton, bookTabButton, squareTabButton,giftTabButton, moreTabButton;

	private SlidingMenu slidingMenu;
	private SlidingMenu.CanvasTransformer canvasTransformer;
	private FragmentTransaction transaction;
	SideMenuFragment menuFragment;
	NoScrollViewPager newsPager;
	private TabPagerAdapter newsAdapter;
	private ActionBar actionBar;
	private ImageView leftButton, rightButton;
	TextView bubbleNumLeft;
	
	TextView titleText, rightText;
	private NestRadioGroup tabGroup;
	private RelativeLayout newsTabLayout,bookTabLayout,squareTabLayout,giftTabLayout,moreTabLayout;
	
	public static final int REQUEST_CODE_LOGIN = 111;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The pager adapter is built with this initial array, because initNewsPager runs before
	 * initTabs reassigns the field from resources.
	 */
	String[] tabTitles = { "1", "2","3","4","5" };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// On API 19 and above, the status and navigation bars are made translucent, and the status
		// bar is tinted with the title bar color.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			
			StatusBarTinter tinter = new StatusBarTinter(this);
			tinter.setStatusBarTranslucent(true);
			tinter.setNavigationBarTranslucent(true);
			tinter.setStatusBarColor(getResources().getColor(R.color.title_bar));
		}
		
		activity = this;
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.menu_frame);
		disablePermanentMenuKey();

		// Order matters here. initTabs calls updateTabSelection, which writes to titleText,
		// rightButton and rightText, so initActionBar must already have found those views.
		initSlidingMenu();
		initNewsPager();
		initActionBar();
		initTabs();

		// Registered here and unregistered in onDestroy, so the listener lives as long as this
		// activity.
		chatManager = GlobalChatListener.getOrCreate(this);
		chatManager.register();
		initGhpSdk();
		loadChatList();
		setupUmeng();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		intentFilter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		intentFilter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		intentFilter.addAction("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED");
		
		// One receiver covers login, message, global-message and room-info broadcasts. It is
		// unregistered in onDestroy.
		activity.registerReceiver(statusReceiver, intentFilter);
		
		loadPushMessages();
		// Assigned last, so sessionManager is still null while the earlier onCreate steps run.
		sessionManager = PreferenceHelper.getInstance(this);
	}

	private void loadPushMessages()
	{
		// Asks the server for this device's own push messages, with deviceType=1 in the query. The
		// response is parsed into PushModel, and the result goes to the listeners built with this
		// activity.
		RequestHelper.getServerRequest(2, this, UrlBuilder.identityUrl(this,"/api/Message/GetSelfPushMessages?deviceType=1"), null, new PushResponseListener(this), new PushErrorListener(this), PushModel.class, null);
	}

	private void setupUmeng()
	{
		// =====================友盟AutoUpdate更新
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// Auto popup is turned off just above, so showing an update is left to this callback.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
		UmengUpdateAgent.update(activity);
		UmengUpdateAgent.setAppkey(ConfigUtils.getMetaData(activity,"UMENG_APPKEY"));
		UmengUpdateAgent.setChannel(ChannelUtils.getChannel(this));
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.setChannel(ChannelUtils.getChannel(this));
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setSessionContinueMillis(10);
		MobclickAgent.updateOnlineConfig(this);
	}
	private GlobalChatListener chatManager;

	final void loadChatList()
	{
		// Counts all unread chat messages on a background task and passes the total to
		// UnreadBadgeListener. It runs from both onCreate and onResume, so the count refreshes
		// each time the screen returns.
		new ChatDataTask(getApplicationContext(), ChatDataTask.TOTAL_MSG_COUNT, new UnreadBadgeListener(this)).execute();
	}

	/**
	 * A logged-in user can swipe from the screen edge to open the menu, while a logged-out user
	 * cannot swipe it open. onResume calls this, so a login made elsewhere takes effect on return.
	 */
	final void updateTouchMode()
	{
		if (LoginUtils.isLogin(getApplicationContext()))
		{
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		}
		else
		{
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	private void disablePermanentMenuKey()
	{
		ViewConfiguration viewFigure;
		try
		{
			viewFigure = ViewConfiguration.get(this);
			// Clearing this ViewConfiguration flag through reflection makes the action bar show
			// its overflow button even on devices with a hardware menu key. Any failure is only
			// printed.
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(viewFigure, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initGhpSdk()
	{
		try
		{
			// The app id is read from the manifest meta-data. Exceptions are printed rather than
			// thrown, so startup continues if the SDK fails.
			GHPSDKApi.initialize(this,ConfigUtils.getMetaData(MyApplication.getAppContext(), "woa_key_appid"),1, new SdkResultCallback(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initTabs()
	{
		bubbleNumLeft = (TextView) findViewById(R.id.bubble_num_left);
		// tab标题
		tabTitles = getResources().getStringArray(R.array.title);
		tabGroup = (NestRadioGroup) findViewById(R.id.tab_bottom_rg);
		newsTabLayout = (RelativeLayout) findViewById(R.id.rel_tab_news_rb);
		newsTabButton = (RadioButton) findViewById(R.id.tab_news_rb);
		bookTabLayout = (RelativeLayout) findViewById(R.id.rel_tab_book_rb);
		bookTabButton = (RadioButton) findViewById(R.id.tab_book_rb);
		squareTabLayout = (RelativeLayout) findViewById(R.id.rel_tab_square_rb);
		squareTabButton = (RadioButton) findViewById(R.id.tab_square_rb);
		
		giftTabLayout = (RelativeLayout) findViewById(R.id.rel_tab_gift_rb);
		// 礼包Tab按钮
		giftTabButton = (RadioButton) findViewById(R.id.tab_gift_rb);
		moreTabLayout = (RelativeLayout) findViewById(R.id.rel_tab_more_rb);
		// 更多Tab按钮
		moreTabButton = (RadioButton) findViewById(R.id.tab_more_rb);

		// The news tab is styled before the listener is attached, so this first selection does not
		// go through TabCheckedListener.
		updateTabSelection(R.id.tab_news_rb);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
	}

	/**
	 * First resets all five tab labels to the default color. Then, for the matching id, it sets
	 * the title, right button and red label. For example, tab_book_rb shows tabTitles[1] and hides
	 * the right button. An id that matches no tab leaves the title and button as they were.
	 */
	void updateTabSelection(int checkedId)
	{
		newsTabButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		bookTabButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		squareTabButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		giftTabButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));
		moreTabButton.setTextColor(getResources().getColor(R.color.bottom_bar_text));

		if (checkedId == R.id.tab_news_rb)
		{
			titleText.setText(tabTitles[0]);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_search));
			rightText.setText(R.string.news_search_label);
			newsTabButton.setTextColor(Color.RED);
		}
		if (checkedId == R.id.tab_book_rb)
		{
			titleText.setText(tabTitles[1]);
			rightButton.setVisibility(View.GONE);
			bookTabButton.setTextColor(Color.RED);
		}
		if (checkedId == R.id.tab_square_rb)
		{
			titleText.setText(tabTitles[2]);
			rightButton.setVisibility(View.VISIBLE);
			squareTabButton.setTextColor(Color.RED);
			rightButton.setImageDrawable(getResources().getDrawable(R.drawable.send_title_touch));
			rightText.setText(R.string.main_send_label);
		}
		if (checkedId == R.id.tab_gift_rb)
		{
			titleText.setText(tabTitles[3]);
			rightButton.setVisibility(View.GONE);
			giftTabButton.setTextColor(Color.RED);
		}
		if (checkedId == R.id.tab_more_rb)
		{
			titleText.setText(tabTitles[4]);
			rightButton.setVisibility(View.GONE);
			moreTabButton.setTextColor(Color.RED);
		}
		// The right label always follows the button's visibility, so it disappears on tabs that
		// hide the button.
		rightText.setVisibility(rightButton.getVisibility());
	}

	// 页面切换器
	private void initNewsPager()
	{
		newsPager = (NoScrollViewPager) findViewById(R.id.news_view_vp);
		// The order here fixes the pager positions 0 to 4. onActivityResult relies on index 2
		// being SquareFragment, and onKeyUp casts indexes 3 and 4 to NewsFragment and
		// NewsFragment2.
		fragments.add(NewsCategoryFragment.getInstance());
		fragments.add(GuideFragment.getInstance());
		fragments.add(SquareFragment.getInstance());
		fragments.add(NewsFragment.getInstance());
		fragments.add(NewsFragment2.getInstance());
		newsAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
		newsPager.setAdapter(newsAdapter);
		// 预加载全部五个页面
		newsPager.setOffscreenPageLimit(5);
	}

	private void initSlidingMenu()
	{
		canvasTransformer = new MenuCanvasTransformer(this);
		// 获取菜单对象
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// A scale of 0 keeps the menu still behind the content while the content slides. The fade
		// of 0.35 darkens it partially.
		slidingMenu.setBehindScrollScale(0);
		slidingMenu.setBehindCanvasTransformer(canvasTransformer);
		slidingMenu.setOnOpenListener(new MenuOpenListener(this));
		// 加载SideMenu的Fragment
		// 获取Fragment事务
		transaction = getSupportFragmentManager().beginTransaction();
		// The menu fragment receives the SlidingMenu itself and is placed into menu_frame, the
		// container inflated by setBehindContentView in onCreate.
		menuFragment = SideMenuFragment.getInstance(slidingMenu);
		transaction.replace(R.id.menu_frame, menuFragment).commit();
	}

	protected void initActionBar()
	{
		actionBar = getSupportActionBar();
		// The title bar views are looked up only after this custom view is set, since they live
		// inside it.
		actionBar.setCustomView(R.layout.main_custom_title_bar2);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// 标题栏左侧按钮
		leftButton = (ImageView) findViewById(R.id.left_btn);
		leftButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_player));
		leftButton.setOnClickListener(new MainClickListener(this));
		
		titleText = (TextView) findViewById(R.id.title);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_search));
		rightButton.setOnClickListener(new SendDynamicClickListener(this));
		rightText = (TextView) findViewById(R.id.txt_right);
		titleText.setVisibility(View.VISIBLE);
		// This initial text is replaced when initTabs calls updateTabSelection for the news tab.
		titleText.setText("咨询");
	}

	@Override
	public void showMenu()
	{
		super.showMenu();
	}

	/**
	 * A logged-in user gets refreshed user info before the menu toggles. Otherwise the login flow
	 * starts, and LoginStatusCallback receives its outcome.
	 */
	final void openMenuOrLogin()
	{
		if (LoginUtils.isLogin(getApplicationContext()))
		{
			menuFragment.refreshUserInfo();

			toggle();
		}
		else
		{
			LoginUtils.ptLogin(MainActivity.this, new LoginStatusCallback(this));

		}
	}

	// 登录、消息及房间状态广播
	BroadcastReceiver statusReceiver = new MessageStatusReceiver(this);
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		activity.unregisterReceiver(statusReceiver);
		chatManager.unregister();
	}

	public interface MainResultCallback
	{
		void onResult(String result);
	}

	/**
	 * onActivityResult calls this callback directly for an OK result with REQUEST_CODE_LOGIN, so
	 * setCallback must run before such a result arrives.
	 */
	private MainResultCallback callback;
	public PreferenceHelper sessionManager;

	public void setCallback(MainResultCallback callback)
	{
		this.callback = callback;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 登陆返回
		if (resultCode == RESULT_OK)
		{
			if (requestCode == REQUEST_CODE_LOGIN)
			{
				callback.onResult("1");
			}
			
			// Any OK result, not only a login, is forwarded to SquareFragment when it is the
			// visible page.
			if(newsPager.getCurrentItem()==2)
			{
				fragments.get(2).onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean back = false;

		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// On pages 3 and 4 the web fragments get the back key first. If they navigate back,
			// the method returns false without touching the exit logic.
			if(newsPager.getCurrentItem()==3||newsPager.getCurrentItem()==4)
			{
				if(newsPager.getCurrentItem()==3)
				{
					if(((NewsFragment)fragments.get(3)).goBackInWeb())
					{
						return false;
					}
				}
				else
				{
					if(((NewsFragment2)fragments.get(4)).canGoBack())
					{
						return false;
					}
				}
			}
			// The first press shows a toast and schedules ClearPushFlagTask after
			// exitIntervalMillis. A press while exitPending is still true shuts down the SDK,
			// finishes and ends the process.
			if (!exitPending)
			{
				exitPending = true;

				if (exitTimer != null)
				{
					exitTimer.cancel();
				}

				exitTimer = new Timer();
				TimerTask task = new ClearPushFlagTask(this);

				ToastUtils.showShortRes(this, R.string.exit_tips);
				exitTimer.schedule(task, exitIntervalMillis);
			}
			else
			{
				GHPSDKApi.destory(this);

				finish();
				System.exit(0);
			}

			// The back key is always reported as handled once it reaches this point. All other
			// keys go to the superclass.
			back = true;
		}
		else
		{
			back = super.onKeyUp(keyCode, event);
		}

		return back;
	}

	/**
	 * Length of the two-press exit window: 2000 ms, for example, between the toast and the
	 * scheduled task.
	 */
	private long exitIntervalMillis = 2000;

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rechecked on every resume, because login state and unread counts may have changed while
		// another screen was shown.
		updateTouchMode();
		loadChatList();
	}
}
