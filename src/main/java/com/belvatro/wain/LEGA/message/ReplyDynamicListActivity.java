/*
 * Shows a pull-to-refresh list of reply messages, loaded a page at a time from
 * /api/Message/GetReplyMessages. onCreate sets up the list, its hidden footer and the click,
 * refresh and last-item listeners, then asks for the first page with the dialog shown. Requests go
 * out only through loadData, and their answers reach ReplyListResponseListener. lastId,
 * loadFinished and noMoreData hold the paging state, and every listener receives this activity.
 */
package com.belvatro.wain.LEGA.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.message.model.BaseReplyArticle;
import com.belvatro.wain.LEGA.message.model.ReplyArticleListModel;
import com.belvatro.wain.LEGA.message.reply.ReplyListAdapter;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的: the replies to the user's dynamics and comments, paged by the last reply id
 */
public class ReplyDynamicListActivity extends BaseActivity3 {

	/**
	 * Sent as pageSize, so one request asks for 20 replies.
	 */
	private static final int PAGE_SIZE = 20;

	PullToRefreshListView refreshListView;
	View footerView;
	ReplyListAdapter adapter;
	List<BaseReplyArticle> dataList = new ArrayList<BaseReplyArticle>();

	/**最后一条的id, 0为第一页**/
	int lastId = 0;

	/**请求是否已返回**/
	boolean loadFinished = true;

	/**是否已加载全部**/
	boolean noMoreData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout);

		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.prof_reply_me_label));
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// Pull-down only refreshes; later pages come from the last-item-visible listener.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView listView = refreshListView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.addFooterView(footerView);
		// The footer is added before setAdapter, as older Android versions require, and hidden
		// until shown elsewhere.
		footerView.setVisibility(View.GONE);

		adapter = new ReplyListAdapter(activity, dataList);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new ReplyItemClickListener(this));
		refreshListView.setOnRefreshListener(new ReplyRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new ReplyLoadMoreListener(this));

		loadData(true);
	}

	/**
	 * True only when the previous request has finished and noMoreData is still false.
	 */
	final boolean canLoadMore() {
		return loadFinished && !noMoreData;
	}

	final void loadData(boolean showLoading) {
		// Cleared first, so canLoadMore refuses a second request until the flag is set again.
		loadFinished = false;
		if (showLoading) {
			loadingDialog.show();
		}
		// The first page sends ?lastId=0&pageSize=20.
		String url = UrlBuilder.identityUrl(activity, "/api/Message/GetReplyMessages")
				+ "?lastId=" + lastId + "&pageSize=" + PAGE_SIZE;
		// No error listener is given; RequestHelper receives the loading dialog.
		RequestHelper.getRequest(activity, url, null, new ReplyListResponseListener(this), null,
				ReplyArticleListModel.class, loadingDialog);
	}
}
