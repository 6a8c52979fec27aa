/*
 * Shows the posts under one topic, taken from the "topic" intent extra, in a pull-to-refresh list.
 * onCreate builds the list and hands this activity to separate item-click, refresh, last-item and
 * scroll listener classes, then sends the first request. loadArticles asks the timeline endpoint
 * for PAGE_SIZE posts at a timestamp cursor and passes the reply to TopicDynamicArticlesListener.
 * loadFinished and isAllLoaded, read together through canLoadMore, decide whether another page may
 * be requested, and lastTs holds the cursor.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.adapter.DynamicArticleAdapter;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个话题下的动态
 */
public class TopicDynamicActivity extends BaseSherlockActivity implements View.OnClickListener {

	/**
	 * Sent as the pageSize query parameter on every timeline request.
	 */
	private static final int PAGE_SIZE = 10;

	PullToRefreshListView refreshListView;
	DynamicArticleAdapter adapter;
	ImageView backToTopButton;

	/**
	 * This list instance is the one given to DynamicArticleAdapter in onCreate.
	 */
	List<BaseArticle> articles = new ArrayList<BaseArticle>();

	/**话题**/
	private String topic;

	/**最后一条的时间戳**/
	long lastTs = 0;

	/**请求是否已返回**/
	boolean loadFinished = true;

	/**是否已加载全部**/
	boolean isAllLoaded = false;

	int lastFirstVisibleItem = 0;
	boolean scrollingDown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dyn_topic_dynamic_layout);
		topic = getIntent().getStringExtra("topic");

		initActionBar();
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("#" + topic + "#");
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// PULL_FROM_START enables only pull-down refresh; further pages are requested through the
		// last-item-visible listener instead.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new DynamicArticleAdapter(activity, articles);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new TopicDynamicItemClickListener(this));
		refreshListView.setOnRefreshListener(new TopicDynamicRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new TopicDynamicLoadMoreListener(this));
		refreshListView.setOnScrollListener(new TopicDynamicScrollListener(this));

		backToTopButton = (ImageView) findViewById(R.id.scroll_top_iv);
		backToTopButton.setVisibility(View.GONE);
		backToTopButton.setOnClickListener(this);

		// The first load uses the initial cursor 0 and shows the loading dialog.
		loadArticles(lastTs, true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.scroll_top_iv) {
			// Selection is set on the inner ListView from getRefreshableView, not on the
			// pull-to-refresh wrapper.
			refreshListView.getRefreshableView().setSelection(0);
			backToTopButton.setVisibility(View.GONE);
		}
	}

	/**
	 * True only when no request is pending and the end of the data has not been reached; if either
	 * flag says otherwise, no new page is asked for.
	 */
	final boolean canLoadMore() {
		return loadFinished && !isAllLoaded;
	}

	final void loadArticles(long ts, boolean showLoading) {
		// Cleared before sending, so canLoadMore reports false while this request is pending.
		loadFinished = false;
		if (showLoading) {
			loadingDialog.show();
		}
		// Only pageSize goes into the URL; topic and ts travel in the params map below.
		String url = UrlBuilder.identityUrl(activity, "/api/Statuses/Topic_TimeLine") + "?pageSize=" + PAGE_SIZE;
		Map<String, String> params = new HashMap<String, String>();
		params.put("topic", topic);
		// The long is turned into text by concatenation, e.g. 0 becomes "0".
		params.put("ts", "" + ts);
		RequestHelper.getRequest(activity, url, params, new TopicDynamicArticlesListener(this), null,
				ArticleListModel.class, loadingDialog);
	}
}
