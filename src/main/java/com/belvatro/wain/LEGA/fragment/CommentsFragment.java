/*
 * Shows the comments of one news item in a pull-to-refresh list and loads them from the server
 * page by page. reloadForNews or a pull gesture fetches the first page through loadComments.
 * Reaching the last visible row calls hasMoreToLoad, and if it allows, loadNextPage appends the
 * next page. Separate listener classes receive each response and write back into this fragment's
 * package-visible fields, so the flags here are state shared between the fragment and those
 * listeners.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.GameDetailActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.CommentAdapter;
import com.belvatro.wain.LEGA.model.Comments;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;

public class CommentsFragment extends BaseFragment {
	
	private static String TAG = GameDetailActivity.class.getSimpleName();
	/**
	 * Set by newInstance; after the first page loads it is passed with newsId to the adapter as
	 * its reply target.
	 */
	int type;
	
	PullToRefreshListView listView;
	CommentAdapter adapter;
	LinearLayout loadingFooter;
	ArrayList<Comments.BaseComment> comments = new ArrayList<Comments.BaseComment>();
	
	// loading
	int page = 1;
	/**
	 * Stays -1 until reloadForNews supplies the news item, and every request URL carries it.
	 */
	int newsId = -1;
	int pageSize = 10;
	/**
	 * False while a request is in flight; the response listeners set it back to true.
	 */
	boolean loadCompleted = true;
	boolean requestDataEmpty = false;
	/**
	 * Limits the end-of-list toast to a single showing for the life of this fragment, since
	 * nothing in the shown code resets it.
	 */
	private boolean toastShown = false;
	/**
	 * When true, the scroll listener reloads every page seen so far in one request instead of
	 * asking for the next page, and hasMoreToLoad adds extraCount to the loaded count.
	 */
	boolean serverPaging = false;
	int extraCount = 0;
	
	PreferenceHelper messageProvider;
	public Handler handler = new CommentsHandler(this);

	//加载完成后才会调用
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new CommentsRefreshListener(this));
		listView.setOnLastItemVisibleListener(new CommentsScrollListener(this));
		// The preferences helper supplies the toast text that both response listeners show for a
		// null response.
		messageProvider  = PreferenceHelper.getInstance(activity);
		loadingDialog = new LoadingDialog(activity);
		adapter = new CommentAdapter(activity, comments,handler);
		// Keeps the adapter's empty hint hidden until a response arrives, so the empty list shows
		// no hint before loading.
		adapter.setHideEmptyHint(true);
		listView.setAdapter(adapter);
		loadingFooter = (LinearLayout) view.findViewById(R.id.listview_foot_loading_ll);
		loadingFooter.setVisibility(View.GONE);
	}
	
	/**
	 * Loads the comments of the given news item.
	 * @param newsId
	 */
	public void reloadForNews(int newsId) {
		// The view must already be created, because the response listeners touch listView, adapter
		// and loadingFooter.
		this.newsId = newsId;
		loadComments(pageSize);
	}

	public static CommentsFragment newInstance(int pos){
		CommentsFragment f = new CommentsFragment();
		f.type = pos;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View recommend_rl_view = inflater.inflate(R.layout.game_detail, container,
				false);
		return recommend_rl_view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (comments.isEmpty()) {
			page=1;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reloads the first page of comments with the given page size.
	 * @param pageSize
	 */
	public void loadComments(int pageSize){
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetComments");
		// Always asks for page 1 with the given size. On the scroll listener's serverPaging path,
		// page 3 at size 10 becomes a single request for the first 30 comments, and page is then
		// reset to 1.
		url += "?newsId=" + newsId + "&page=" +1+ "&pagesize=" + pageSize+ "&order=0";
		loadCompleted = false;
		page = 1;
		RequestHelper.getGameRequest(1,activity, url, null, new CommentsLoadListener(this), new CommentsLoadErrorListener(this), Comments.class, loadingDialog);
		
	}

	/**
	 * Load more comments.
	 */
	final void loadNextPage() {
		// Page is incremented before the URL is built, so the request asks for the page after the
		// last one counted.
		++page;
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetComments");
		url += "?newsId=" + newsId + "&page=" + page + "&pageSize="
				+ 10 + "&order=0";
		
		loadCompleted = false;
		RequestHelper.getRequest(activity, url, null, new CommentsAppendListener(this), new CommentsAppendErrorListener(this), Comments.class, loadingDialog);
	}
	
	final boolean hasMoreToLoad() {
		ToastUtils.log(TAG, "isCompleted="+loadCompleted+"isRequestDataEmpt="+requestDataEmpty+"comments.size()="+comments.size());
		if (!loadCompleted) {
			return false;
		}
		// With page 2 and pageSize 10, 17 loaded comments fall short of 20, so the list counts as
		// finished: the footer hides and the to-bottom toast shows once. With 20 comments and a
		// non-empty last response the method returns true.
		if (comments == null || (serverPaging? comments.size()+extraCount<page*pageSize : comments.size()< page*pageSize) || requestDataEmpty) {
			loadingFooter.setVisibility(View.GONE);
			if (!toastShown) {
				ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
				toastShown = true;
			}
			return false;
		}
		return true;
	}
	
	
}
