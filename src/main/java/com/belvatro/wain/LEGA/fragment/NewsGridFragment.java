package com.belvatro.wain.LEGA.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.NewsGridAdapter;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.NewsList;
import com.belvatro.wain.LEGA.utils.RequestUrlBuilder;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;

/**
 * 新闻页面
 */
@SuppressLint("ValidFragment")
public class NewsGridFragment extends BaseFragment2 {

	int type;

	PullToRefreshGridView listView;
	LinearLayout footLoading;
	TextView emptyView;
	NewsGridAdapter adapter;
	ArrayList<BaseNews> news;
	PreferenceHelper stringProvider;

	/**
	 * type is kept in a field, not in arguments, so it survives re-creation only through the
	 * "type" entry written in onSaveInstanceState.
	 */
	public static NewsGridFragment newInstance(int type) {
		NewsGridFragment instance = new NewsGridFragment();
		instance.type = type;
		return instance;
	}

	/**
	 * pageIndex starts at 1 and goes into the URL as it is. firstLoad lets only the first view
	 * creation request data; later views rebind the retained news list.
	 */
	int pageIndex = 1;
	private final static int PAGE_SIZE = 10;
	private boolean firstLoad = true;

	/**
	 * A bottom hit loads more only while no request is pending and noMoreData is false.
	 */
	boolean responseReady = true;// 网络请求返回
	boolean noMoreData = false;// 没有更多数据
	/**
	 * Lets the end-of-list toast show at most once per fragment instance; it is never reset.
	 */
	private boolean emptyToastShown = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		news = new ArrayList<BaseNews>();
		stringProvider = new PreferenceHelper(activity);
		// Restored here as well because newInstance does not use arguments.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
		}
	}

	public NewsGridFragment() {
		super();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putInt("type", type);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View frontView = inflater.inflate(R.layout.news_grid_page_layout,
				container, false);
		listView = (PullToRefreshGridView) frontView.findViewById(R.id.news_lv);

		footLoading = (LinearLayout) frontView
				.findViewById(R.id.listview_foot_loading_ll);
		footLoading.setVisibility(View.GONE);
		emptyView = (TextView) frontView.findViewById(R.id.news_empty_tv);
		listView.setEmptyView(emptyView);

		// Must exist before initListView, since the first load shows this dialog.
		loadingDialog = new LoadingDialog(activity);

		initListView();

		return frontView;
	}

	private void initListView() {

		listView.setOnRefreshListener(new GridRefreshListener(this));

		listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

		listView.setOnItemClickListener(new NewsGridItemClickListener(this));

		adapter = new NewsGridAdapter(activity);
		listView.setAdapter(adapter);
		// The first view creation requests page 1 with the dialog. A re-created view reuses the
		// news list kept on the fragment without a new request.
		if (firstLoad) {
			firstLoad = false;
			loadPage(pageIndex, true);
		} else {
			adapter.setNews(news);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载某一页数据
	 * 
	 * @param pageIndex
	 * @param shouldShowDialog
	 */
	public void loadPage(int pageIndex, boolean shouldShowDialog) {
		if (shouldShowDialog) {
			loadingDialog.show();
		}
		String url = RequestUrlBuilder.buildRequestUrl(activity,
				"/news/GetList.aspx");

		// These parameters start with '&', so they need the built URL to already have a query
		// string.
		url += "&pageSize=" + PAGE_SIZE + "&pageIndex=" + pageIndex + "&Type="
				+ type;

		// Each request gets its own listener, which holds the page it asked for.
		Response.Listener<NewsList> listener = new NewsGridResponseListener(
				this, pageIndex);
		ErrorCallback errorListener = new NewsGridErrorListener(this);
		RequestHelper.getGameRequest(1, activity, url, null, listener,
				errorListener, NewsList.class, loadingDialog);

	}

	@Override
	public void onResume() {
		super.onResume();

		switch (this.type) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reset so that the next view creation starts again from page 1 with a fresh first load.
		pageIndex = 1;
		firstLoad = true;
	}

	/**
	 * Returns true only when no request is pending and more data remains. At the end it hides the
	 * footer and shows the to_bottom toast once.
	 */
	final boolean canLoadMore() {
		boolean flag = false;
		if (responseReady) {
			if (noMoreData) {
				footLoading.setVisibility(View.GONE);
				if (!emptyToastShown) {
					ToastUtils.showShort(activity,
							getResources().getString(R.string.to_bottom));
					emptyToastShown = true;
				}
			} else {
				flag = true;
			}
		}
		return flag;
	}

}
