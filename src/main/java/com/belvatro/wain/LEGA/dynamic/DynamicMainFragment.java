/*
 * Shows a pull-to-refresh article feed with four categories, each keeping its own list, timestamp
 * cursor and more-pages flag. The current category is not stored separately; it is read back from
 * the title text, so every load, reset and footer check follows whichever label the title shows.
 * Pull-down refresh and a successful send both clear the current category and reload it from its
 * first page. Each category's request uses its own pair of response and error listeners. The title
 * opens a category popup, the right action text signs in, and showHideViews, onPullUp and
 * onPullDown hide or show the action bar and the send button.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseFragmentBl;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.adapter.DynamicArticleAdapter;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.belvatro.wain.LEGA.utils.ScrollState;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区首页: 全部、热门、好友、官方动态, 分类从标题栏弹出选择
 */
public class DynamicMainFragment extends BaseFragmentBl implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<ListView>, MainActivity.MainResultCallback {

	/**
	 * Sent as pageSize in every timeline request.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * Category codes used by the switches below; getCurrentCategory maps the title text to one of
	 * them.
	 */
	public static final int CATEGORY_PUBLIC = 0;
	public static final int CATEGORY_HOT = 1;
	public static final int CATEGORY_FRIENDS = 2;
	public static final int CATEGORY_OFFICIAL = 3;

	private View rootView;
	TextView titleView;
	PullToRefreshListView listView;
	View footerView;
	View scrollTopView;
	private View sendView;

	DynamicArticleAdapter adapter;

	/**分类弹出框中的选项**/
	List<String> popupItems = new ArrayList<String>();

	/**
	 * One list per category, so switching categories keeps each category's loaded pages; the
	 * adapter starts on publicArticles.
	 */
	List<BaseArticle> publicArticles = new ArrayList<BaseArticle>();
	List<BaseArticle> hotArticles = new ArrayList<BaseArticle>();
	List<BaseArticle> friendsArticles = new ArrayList<BaseArticle>();
	List<BaseArticle> officialArticles = new ArrayList<BaseArticle>();

	/**每个分类最后一条的时间戳**/
	long publicTimestamp;
	long hotTimestamp;
	long friendsTimestamp;
	long officialTimestamp;

	/**每个分类是否已加载完**/
	boolean publicHasMore;
	boolean hotHasMore;
	boolean friendsHasMore;
	boolean officialHasMore;

	/**请求是否已返回**/
	boolean firstPage = true;

	ScrollState scrollState = ScrollState.SCROLL_IDEL;
	int lastScrollY = 0;

	/**
	 * Runs the delayed ScrollRefreshRunnable, on the looper of the thread that creates the
	 * fragment.
	 */
	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dyn_main_fragment_layout, null);
		// initViews must come first because it sets the title to the public label, and
		// loadCurrentCategory reads the category from that title. As a result, the first load is
		// the public feed.
		initViews();
		loadCurrentCategory();
		// Registers for send results only when the host is a MainActivity.
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setCallback(this);
		}
		return rootView;
	}

	private void initViews() {
		initActionBar(rootView);
		titleView = actionBarTitle;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(activity.getString(R.string.dynamic_category_public));
		titleView.setOnClickListener(this);
		// The right-hand text is optional in the inherited action bar; without it, this screen has
		// no sign-in entry.
		if (actionBarRightText != null) {
			actionBarRightText.setVisibility(View.VISIBLE);
			actionBarRightText.setText(activity.getString(R.string.dyn_sign_label));
			actionBarRightText.setOnClickListener(this);
		}

		listView = (PullToRefreshListView) rootView.findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// The footer is added before setAdapter, which older ListView versions require, and it
		// starts hidden.
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		adapter = new DynamicArticleAdapter(activity, publicArticles);
		adapter.setFragment(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(new LoadMoreOnLastItemListener(this));
		listView.setOnScrollListener(new ScrollDirectionListener(this));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));

		scrollTopView = rootView.findViewById(R.id.scroll_top_iv);
		scrollTopView.setVisibility(View.GONE);
		scrollTopView.setOnClickListener(this);
		sendView = rootView.findViewById(R.id.dyn_send_iv);
		sendView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.base_custom_actionbar_title_tv) {
			showCategoryPopup();
		} else if (id == R.id.base_custom_actionbar_right_tv) {
			signIn();
		} else if (id == R.id.scroll_top_iv) {
			listView.getRefreshableView().setSelection(0);
			scrollTopView.setVisibility(View.GONE);
		} else if (id == R.id.dyn_send_iv) {
			// Posting needs a login. Otherwise only the login flow starts, with no callback, and
			// nothing opens afterward. The send screen's result arrives in onActivityResult under
			// request code 111.
			if (LoginUtils.isLogin(activity)) {
				startActivityForResult(new Intent(activity, DynamicSendActivity.class), 111);
			} else {
				LoginUtils.ptLogin(activity, null);
			}
		}
	}

	/**
	 * 发动态、转发成功返回后(由SquareFragment转交)从第一页重新加载; 标题栏发送按钮的结果由onResult处理
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result except the login request reloads, including the 111 send request above;
		// onResult ignores the "1" it receives.
		if (resultCode == Activity.RESULT_OK && requestCode != MainActivity.REQUEST_CODE_LOGIN) {
			onResult("1");
		}
	}

	/**
	 * MainActivity标题栏发送按钮发动态成功返回后从第一页重新加载
	 * */
	@Override
	public void onResult(String result) {
		// The reset must come before the load so the request goes out with timestamp 0 and the
		// cleared list is refilled from the first page.
		resetCurrentList();
		loadCurrentCategory();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		resetCurrentList();
		loadCurrentCategory();
	}

	private void showCategoryPopup() {
		ListView categoryList = (ListView) LayoutInflater.from(activity).inflate(R.layout.dynamic_category_list_popup, null);

		// Five labels; getCurrentCategory maps four of them and reads any other title, the topic
		// label included, as CATEGORY_PUBLIC.
		String[] categories = new String[] {
				activity.getString(R.string.dynamic_category_public),
				activity.getString(R.string.dynamic_category_hot),
				activity.getString(R.string.dynamic_category_friends),
				activity.getString(R.string.dynamic_category_official),
				activity.getString(R.string.dynamic_category_topic) };
		String selectedText = titleView.getText().toString();
		// Rebuilt each time, leaving out the label now in the title: with the public title, the
		// popup lists hot, friends, official and topic.
		popupItems.clear();
		for (String category : categories) {
			if (!category.equals(selectedText)) {
				popupItems.add(category);
			}
		}
		categoryList.setAdapter(new ArrayAdapter<String>(activity, R.layout.dynamic_category_item, R.id.item_1_tv, popupItems));

		PopupWindow popupWindow = new PopupWindow(categoryList, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The background drawable, together with outside-touchable and focusable, lets a tap
		// outside the popup or Back dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(actionBarLayout);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		categoryList.setOnItemClickListener(new CategoryItemClickListener(this, popupWindow));
	}

	/**
	 * 标题显示的分类
	 * */
	private int getCurrentCategory() {
		// Compares the title with the localized labels, so the title text is the category state;
		// for example, a title equal to the hot label returns 1.
		String title = titleView.getText().toString();
		if (title.equals(activity.getString(R.string.dynamic_category_hot))) {
			return CATEGORY_HOT;
		} else if (title.equals(activity.getString(R.string.dynamic_category_friends))) {
			return CATEGORY_FRIENDS;
		} else if (title.equals(activity.getString(R.string.dynamic_category_official))) {
			return CATEGORY_OFFICIAL;
		}
		return CATEGORY_PUBLIC;
	}

	/**
	 * 清空当前分类, 从第一页重新加载
	 * */
	final void resetCurrentList() {
		// Clears the list, zeroes the cursor and clears the more-pages flag of the current
		// category only; the other categories keep their data.
		switch (getCurrentCategory()) {
		case CATEGORY_PUBLIC:
			publicArticles.clear();
			publicTimestamp = 0;
			publicHasMore = false;
			break;
		case CATEGORY_HOT:
			hotArticles.clear();
			hotTimestamp = 0;
			hotHasMore = false;
			break;
		case CATEGORY_FRIENDS:
			friendsArticles.clear();
			friendsTimestamp = 0;
			friendsHasMore = false;
			break;
		case CATEGORY_OFFICIAL:
			officialArticles.clear();
			officialTimestamp = 0;
			officialHasMore = false;
			break;
		}
	}

	/**
	 * 加载当前分类的下一页
	 * */
	final void loadCurrentCategory() {
		// Each call builds new listener objects; the friends category additionally requires a
		// login.
		switch (getCurrentCategory()) {
		case CATEGORY_PUBLIC:
			loadTimeline(IntentKeys.publicTimelinePath, publicTimestamp,
					new FirstTabListResponseListener(this), new FirstTabErrorListener(this));
			break;
		case CATEGORY_HOT:
			loadTimeline(IntentKeys.hotTimelinePath, hotTimestamp,
					new SecondTabListResponseListener(this), new SecondTabErrorListener(this));
			break;
		case CATEGORY_FRIENDS:
			if (LoginUtils.isLogin(activity)) {
				loadFriendsTimeline();
			} else {
				// Without a login: stop the refresh spinner, show the friends list as it stands,
				// and ask for login, with LoginSuccessListener receiving the success.
				listView.onRefreshComplete();
				adapter.setArticles(friendsArticles);
				adapter.notifyDataSetChanged();
				LoginUtils.ptLogin(activity, new LoginSuccessListener(this));
			}
			break;
		case CATEGORY_OFFICIAL:
			loadTimeline(IntentKeys.officialTimelinePath, officialTimestamp,
					new FourthTabListResponseListener(this), new FourthTabErrorListener(this));
			break;
		}
	}

	final void loadFriendsTimeline() {
		loadTimeline(IntentKeys.friendsTimelinePath, friendsTimestamp,
				new ThirdTabListResponseListener(this), new ThirdTabErrorListener(this));
	}

	private void loadTimeline(String path, long ts, Response.Listener<ArticleListModel> listener, ErrorCallback error) {
		// Cleared on every request, so shouldShowFooter returns false from here on until firstPage
		// is true again.
		firstPage = false;
		// Example: PAGE_SIZE 10 gives ...?pageSize=10, while the cursor travels as the ts
		// parameter, which is "0" for a category just reset.
		String url = UrlBuilder.identityUrl(activity, path) + "?pageSize=" + PAGE_SIZE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("ts", "" + ts);
		RequestHelper.getRequest(activity, url, params, listener, error, ArticleListModel.class, null);
	}

	/**
	 * 是否可以加载下一页
	 * */
	final boolean shouldShowFooter() {
		// Returns true only when firstPage is true and the current category's more-pages flag is
		// false. For example, the hot category with hotHasMore false gives true, and
		// resetCurrentList always clears that flag.
		if (!firstPage) {
			return false;
		}
		switch (getCurrentCategory()) {
		case CATEGORY_HOT:
			return !hotHasMore;
		case CATEGORY_FRIENDS:
			return !friendsHasMore;
		case CATEGORY_OFFICIAL:
			return !officialHasMore;
		default:
			return !publicHasMore;
		}
	}

	/**
	 * 签到
	 * */
	final void signIn() {
		// Sign-in needs a login; LoginReloadListener receives the login success, and this call
		// stops here.
		if (!LoginUtils.isLogin(activity)) {
			LoginUtils.ptLogin(activity, new LoginReloadListener(this));
			return;
		}
		// The dialog may be null; it is shown only when present, and it is passed to the request
		// either way.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		String url = UrlBuilder.identityUrl(activity, IntentKeys.canSignTaskPath);
		RequestHelper.getRequest(activity, url, null, new SignInResponseListener(this),
				new SignInErrorListener(this), SignModel.class, loadingDialog);
	}

	final void showSignToast(int score, boolean success, int signKeepDays) {
		if (success) {
			// Both messages format signKeepDays first and score second, so both string resources
			// must take the days argument first.
			ToastUtils.showShort(activity, activity.getString(R.string.dyn_sign_success_label, signKeepDays, score));
		} else {
			ToastUtils.showShort(activity, activity.getString(R.string.dyn_sign_failed_label, signKeepDays, score));
		}
	}

	/**
	 * 滚动到顶部时显示标题栏, 向下浏览时隐藏
	 * */
	final void showHideViews(boolean show) {
		if (show) {
			showActionBar(false);
		} else {
			hideActionBar();
		}
	}

	/**
	 * 向上滑动时隐藏发送按钮, 停止后再显示
	 * */
	final void onPullUp() {
		// Hides the send button and schedules ScrollRefreshRunnable 500 ms later; each call posts
		// another runnable without cancelling earlier ones.
		sendView.setVisibility(View.GONE);
		postDelayedRefresh();
	}

	final void onPullDown() {
		sendView.setVisibility(View.VISIBLE);
	}

	final void postDelayedRefresh() {
		handler.postDelayed(new ScrollRefreshRunnable(this), 500);
	}
}
