/*
 * Loads topics twenty per page into a pull-to-refresh list whose footer view starts hidden.
 * onCreate reads isSelectMode from the "get_topic" extra, hands this activity to the item-click,
 * refresh and last-item listener classes, and requests page 1. loadTopics puts page and PAGE_SIZE
 * in the query string and gives the page number to TopicListResponseListener. loadFinished and
 * isAllLoaded gate further requests through canLoadMore, and TopicAdapter draws each topic wrapped
 * in # marks.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.TopicModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表<br>
 * get_topic为true时选择一个话题返回给发送动态页面
 */
public class TopicListActivity extends BaseSherlockActivity {

	private static final int PAGE_SIZE = 20;

	PullToRefreshListView refreshListView;
	View loadingFooter;
	TopicAdapter adapter;

	List<TopicModel.BaseTopic> topics = new ArrayList<TopicModel.BaseTopic>();

	/**当前页**/
	int page = 1;

	/**是否为选择话题**/
	boolean isSelectMode;

	/**请求是否已返回**/
	boolean loadFinished = true;

	/**是否已加载全部**/
	boolean isAllLoaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dyn_topic_list_layout);
		isSelectMode = getIntent().getBooleanExtra("get_topic", false);

		initActionBar();
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.dynamic_category_topic));
		}

		refreshListView = (PullToRefreshListView) findViewById(R.id.base_lv);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ListView listView = refreshListView.getRefreshableView();
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers; it stays hidden until shown elsewhere.
		loadingFooter = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		listView.addFooterView(loadingFooter);
		loadingFooter.setVisibility(View.GONE);

		// TopicAdapter starts with its own empty list, not the topics field, so nothing shows
		// until setData is called.
		adapter = new TopicAdapter();
		refreshListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new TopicListItemClickListener(this));
		refreshListView.setOnRefreshListener(new TopicListRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new TopicListLoadMoreListener(this));

		// First request uses page 1 and shows the loading dialog.
		loadTopics(page, true);
	}

	/**
	 * 选择话题时的标题
	 * */
	final void updateSelectMode() {
		// Only the title text changes here; isSelectMode itself is set from the intent in
		// onCreate.
		if (titleView != null) {
			titleView.setText(activity.getString(R.string.dyn_select_topic_label));
		}
	}

	/**
	 * True only when no request is pending and the end of the data has not been reached.
	 */
	final boolean canLoadMore() {
		return loadFinished && !isAllLoaded;
	}

	final void loadTopics(int page, boolean showLoading) {
		loadFinished = false;
		if (showLoading) {
			loadingDialog.show();
		}
		// For page 2 the query becomes "?page=2&pageSize=20".
		String url = UrlBuilder.identityUrl(activity, "/api/Dynamic/GetTopics")
				+ "?page=" + page + "&pageSize=" + PAGE_SIZE;
		// No params map is sent; the requested page number goes to the response listener together
		// with this activity.
		RequestHelper.getRequest(activity, url, null, new TopicListResponseListener(this, page), null,
				TopicModel.class, loadingDialog);
	}

	/**
	 * Inner class, so it inflates rows with the outer activity as context.
	 */
	class TopicAdapter extends BaseAdapter {
		private List<TopicModel.BaseTopic> data = new ArrayList<TopicModel.BaseTopic>();

		/**
		 * Keeps the given list by reference and does not notify; the caller must call
		 * notifyDataSetChanged.
		 */
		public void setData(List<TopicModel.BaseTopic> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, but topic_tv is looked up on every bind since no holder is kept.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.dyn_topic_list_item, null);
			}
			TextView topicText = (TextView) convertView.findViewById(R.id.topic_tv);
			// A Topic of "abc" is shown as "#abc#".
			topicText.setText("#" + data.get(position).Topic + "#");
			return convertView;
		}
	}
}
