/*
 * Searches news by keyword and pages through the results in a pull-to-refresh list whose pull
 * gestures are disabled. Helper listener classes registered in initViews and initListeners drive
 * the screen. loadNews builds a paged GetNewsList URL and passes the requested page to
 * NewsSearchResponseListener, while shouldLoadMore decides whether another page may be fetched.
 * The fields pageIndex, canLoadMore, noMoreData and newsList carry the paging state between these
 * classes. The adapter is bound to newsList itself, so changing that list and notifying the
 * adapter updates the screen.
 */
package com.belvatro.wain.LEGA;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.adapter.NewsListAdapter;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.NewsList;
import com.belvatro.wain.LEGA.widgets.SearchBarView;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;

public class NewsSearchActivity extends BaseActivity2 {
	ArrayList<BaseNews> newsList;
	private SearchBarView searchBar;
	private static final int PAGE_SIZE = 10;
	/**
	 * Paging is 1-based; onDestroy puts this back to 1.
	 */
	int pageIndex = 1;
	boolean canLoadMore = true;
	boolean noMoreData = false;
	private boolean suppressBottomToast = false;

	TextView emptyView;
	String keyword;
	PullToRefreshListView listView;
	NewsListAdapter adapter;

	LinearLayout footLoadingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsList = new ArrayList<BaseNews>();
		setContentView(R.layout.news_search_list);
		leftButton.setVisibility(View.VISIBLE);
		String newsTypeTitle = activity.getResources().getString(
				R.string.main_news_type_label);

		titleView.setText(activity.getResources().getString(R.string.find_news)
				+ newsTypeTitle);
		initViews();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}

	private void initViews() {
		searchBar = (SearchBarView) this.findViewById(R.id.search_bar);
		
		this.findViewById(R.id.search_text).setOnClickListener(new NewsSearchClickListener(NewsSearchActivity.this));
		
		searchBar.setHint(this.getResources().getString(R.string.news_search_hint_label));
		searchBar.setSearchListener(new NewsSearchBarListener(NewsSearchActivity.this));

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		footLoadingLayout = (LinearLayout) findViewById(R.id.listview_foot_loading_ll);
		footLoadingLayout.setVisibility(View.GONE);

		emptyView = (TextView) this.findViewById(R.id.news_empty_tv);
		listView.setEmptyView(emptyView);

		// Replaces the dialog built in the base onCreate; this is the instance loadNews shows and
		// passes to the request helper.
		progressDialog = new LoadingDialog(activity);

		initListeners();
	}

	private void initListeners() {
		listView.setOnRefreshListener(new NewsSearchRefreshListener(
				NewsSearchActivity.this));
		
		listView.setOnLastItemVisibleListener(new NewsSearchLastItemListener(NewsSearchActivity.this));

		listView.setOnItemClickListener(new NewsSearchItemClickListener(NewsSearchActivity.this));

		adapter = new NewsListAdapter(activity);
		adapter.setNews(newsList);
		listView.setAdapter(adapter);

	}

	public void loadNews(int pageIndex, boolean showDialog) {
		// Cleared at request start so shouldLoadMore refuses further pages until canLoadMore is
		// set true again elsewhere.
		canLoadMore = false;
		if (showDialog) {
			progressDialog.show();
		}

		// Example: keyword "a b" on page 2 appends "&pageSize=10&pageIndex=2&keyword=a%20b";
		// Uri.encode escapes spaces and reserved characters so the keyword cannot break the query
		// string.
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetNewsList")
				+ "&pageSize=" + PAGE_SIZE + "&pageIndex=" + pageIndex
				+ "&keyword=" + Uri.encode(keyword);
		// The page number is handed to the response listener so the response is paired with the
		// page that was requested.
		RequestHelper.getGameRequest(2, activity, url, null,
				new NewsSearchResponseListener(NewsSearchActivity.this, pageIndex),
				new NewsSearchErrorListener(NewsSearchActivity.this), NewsList.class,
				progressDialog);
	}
	/**
	 * Returns true only when a load is allowed, noMoreData is false and newsList holds at least
	 * (pageIndex - 1) * PAGE_SIZE items. Example: with pageIndex 3, 20 or more items allow the
	 * next page. With 15 items the footer is hidden, the to-bottom toast is shown unless
	 * suppressed, and false is returned.
	 */
	final boolean shouldLoadMore() {
		if (canLoadMore) {
			if (newsList == null || newsList.size() < (pageIndex - 1) * PAGE_SIZE || noMoreData) {
				this.footLoadingLayout.setVisibility(View.GONE);
				if (!suppressBottomToast) {
					ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
					return false;
				}
			} else {
				return true;
			}
		} 
		return false;
	}

}
