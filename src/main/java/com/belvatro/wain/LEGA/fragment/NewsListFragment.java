/*
 * Shows a paged list of news for one category. loadNews requests one page of PAGE_SIZE items, and
 * NewsListResponseListener replaces the list for page 1 or appends otherwise, then advances page.
 * Pull-to-refresh reloads page 1, and reaching the last row requests page when canLoadMore allows
 * it. A broadcast receiver registered in onCreate and unregistered in onDestroy adjusts the
 * comment, favourite and like counts of a matching item. Tapping an item opens NewsActivity3 or a
 * web view, depending on its OutLink.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.NewsListAdapter;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.NewsList;
import com.quararex.dna.utility.BuilderIntent;
import com.belvatro.wain.LEGA.utils.ShareUtils;
import com.belvatro.wain.LEGA.widgets.AdvertiseBanner;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;

public class NewsListFragment extends BaseFragment2{

	/**
	 * Sent as pageSize on every request.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Holds the next page to request. A successful response that has a ReturnObject increments it,
	 * and a page-1 response first resets it to 1, so it ends at 2.
	 */
	int page = 1;
	int categoryType;
	PullToRefreshListView listView;
	LinearLayout footerLoading;
	NewsListAdapter adapter;
	ArrayList<BaseNews> newsList;
	TextView emptyView;
	/**
	 * True until the first setupList call, which fetches from the network; later view rebuilds
	 * reuse newsList instead of loading again.
	 */
	private boolean firstLoad = true;
	private AdvertiseBanner advertiseBanner;
	String categoryName;
	/**
	 * False while a load-more request is in flight. The response sets it back, and so does the
	 * error path after its delay.
	 */
	boolean loadFinished = true;
	/**
	 * Set by a null response, a missing ReturnObject, or an empty page; a non-empty page clears
	 * it.
	 */
	boolean noMoreData = false;
	/**
	 * The "reached the bottom" toast shows at most once per instance, because nothing resets this
	 * flag.
	 */
	private boolean endToastShown = false;
	BroadcastReceiver actionReceiver = new NewsActionReceiver();

	public static NewsListFragment newInstance(int categoryType,String categoryName) {
		NewsListFragment newsFrag = new NewsListFragment();
		newsFrag.categoryType = categoryType;
		newsFrag.categoryName = categoryName;
		return newsFrag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the category from the "type" key written in onSaveInstanceState.
		if(savedInstanceState != null){
			categoryType = savedInstanceState.getInt("type");
		}
		newsList = new ArrayList<BaseNews>();
		IntentFilter filter = new IntentFilter();
		filter.addAction(NewsActivity3.commentAction);
		filter.addAction(NewsActivity3.favoriteAction);
		filter.addAction(NewsActivity3.likeAction);
		filter.addAction(NewsActivity3.deleteFavoriteAction);
		filter.addAction(NewsActivity3.deleteLikeAction);
		// The receiver is registered on the host activity here and must be unregistered in
		// onDestroy, which closes this pair.
		activity.registerReceiver(actionReceiver,filter);
	}

	/**
	 * Matches an item on both NewsId and CategoryCode. The action is compared by reference, which
	 * works because NewsActionReceiver passes the NewsActivity3 constant itself rather than the
	 * intent's string. For example, a like on item 7 whose LikeCount is 4 makes it 5. Removals
	 * never take a count below zero.
	 */
	final void applyActionUpdate(int id , int categroyType , String actionName){
		if(newsList != null && newsList.size() > 0){
			for(int i = 0 ; i < newsList.size();i++){
				if(id == newsList.get(i).NewsId && categroyType == newsList.get(i).CategoryCode){
					if(actionName == NewsActivity3.commentAction){
						newsList.get(i).CommentCount += 1;
					}else if(actionName == NewsActivity3.favoriteAction){
						newsList.get(i).FavoriteCount += 1;
					}else if(actionName == NewsActivity3.likeAction){
						newsList.get(i).LikeCount += 1;
					}else if(actionName == NewsActivity3.deleteFavoriteAction){
						if(newsList.get(i).FavoriteCount > 0) newsList.get(i).FavoriteCount -= 1;
					}else if(actionName == NewsActivity3.deleteLikeAction){
						if(newsList.get(i).LikeCount > 0) newsList.get(i).LikeCount -= 1;
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ToastUtils.log(fragmentName,"onActivityCreated");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null){
			outState.putInt("type", categoryType);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState != null){
			categoryType = savedInstanceState.getInt("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ToastUtils.log(fragmentName,"onCreateView");
		View view = inflater.inflate(R.layout.news_item, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.news_lv);
		footerLoading = (LinearLayout) view.findViewById(R.id.listview_foot_loading_ll);
		footerLoading.setVisibility(View.GONE);
		emptyView = (TextView) view.findViewById(R.id.news_empty_tv);
		listView.setEmptyView(emptyView);
		// Depends on an arguments Bundle being present. The banner becomes a list header, which is
		// one reason the click handler indexes by id rather than by position.
		if(getArguments().getBoolean("showAdvertise",false)){
			advertiseBanner = new AdvertiseBanner(activity, 1);
			listView.getRefreshableView().addHeaderView(advertiseBanner);
		}
		setupList();
		return view;
	}

	private void setupList() {
		listView.setOnRefreshListener(new NewsRefreshListener());
		listView.setOnLastItemVisibleListener(new NewsLastItemListener());
		listView.setOnItemClickListener(new NewsItemClickListener());
		adapter = new NewsListAdapter(activity);
		adapter.setSelectMode(true);
		listView.setAdapter(adapter);
		// The first view loads page 1 from the server; a recreated view rebinds the items already
		// in memory.
		if(firstLoad){
			firstLoad = false;
			loadNews(page,true);
		}else{
			adapter.setNews(newsList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds, for example, base + "?pageSize=10&page=2&categoryCode=5". If the fragment is not
	 * visible, the shared loading dialog is dismissed before the request, although the same dialog
	 * is still passed to RequestHelper.
	 */
	public void loadNews(int pageNumber,boolean showProgress){
		//build url
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetNewsList");
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url+"?pageSize=").append(PAGE_SIZE);
		urlBuilder.append("&page=").append(pageNumber);
		urlBuilder.append("&categoryCode=").append(categoryType);
		String getNewsListUrl = urlBuilder.toString();

		if(!isVisible()){
			loadingDialog.dismiss();
		}

		RequestHelper.getGameRequest(2,activity,getNewsListUrl,null,
				new NewsListResponseListener(pageNumber),
				new NewsListErrorListener(),
				NewsList.class, loadingDialog);
	}

	public void refreshOnShow() {
	}

	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log(fragmentName,"onResume");
		if(advertiseBanner != null)advertiseBanner.resume();	
	}
	@Override
	public void onPause() {
		super.onPause();
		ToastUtils.log(fragmentName,"onPause");
		if(advertiseBanner != null)advertiseBanner.pause();

	}

	/**
	 * Returns true only when no load-more is in flight and more data is expected. At the end of
	 * the data it hides the footer and shows the end toast once.
	 */
	final boolean canLoadMore(){
		boolean canLoad = false;
		if(loadFinished){
			if(noMoreData){
				footerLoading.setVisibility(View.GONE);
				if(!endToastShown){
					ToastUtils.showShort(activity,getResources().getString(R.string.to_bottom));
					endToastShown = true;
				}
			}else canLoad = true;
		}

		return canLoad;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtils.log(fragmentName,"onDestroy");
		// Resets paging state so that if this instance is used again, its next setupList loads
		// page 1 from the network.
		page = 1;
		firstLoad = true;
		activity.unregisterReceiver(actionReceiver);
	}

	/**
	 * Ignores intents whose id or type extra is missing, which reads as -1, and intents for
	 * another category. The chain of ternaries resolves the action to the matching NewsActivity3
	 * constant, or to null if none matches.
	 */
	private class NewsActionReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			//get id and type
			int id = intent.getIntExtra("id", -1);
			int type = intent.getIntExtra("type", -1);
			if(id != -1 && type != -1 && type == categoryType){
				String finalActionName = null;

				String actionName = null;
				String actionName1 = null;
				String actionName2 = null;
				String actionName3 = null;
				String actionName4 = null;

				actionName = NewsActivity3.commentAction.equals(intent.getAction()) ? NewsActivity3.commentAction : null;
				actionName1 = NewsActivity3.favoriteAction.equals(intent.getAction()) ? NewsActivity3.favoriteAction : actionName;
				actionName2 = NewsActivity3.likeAction.equals(intent.getAction()) ? NewsActivity3.likeAction : actionName1;
				actionName3 = NewsActivity3.deleteFavoriteAction.equals(intent.getAction()) ? NewsActivity3.deleteFavoriteAction : actionName2;
				actionName4 = NewsActivity3.deleteLikeAction.equals(intent.getAction()) ? NewsActivity3.deleteLikeAction : actionName3;
				finalActionName = actionName4;
				applyActionUpdate(id, type, finalActionName);
			}
		}
	}


	/**
	 * Requests page 1 without the dialog; its response clears the list and restarts paging.
	 */
	private class NewsRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			loadNews(1,false);
		}
	}

	/**
	 * loadFinished is cleared before the request is sent, so further last-item events are refused
	 * until a response or an error arrives.
	 */
	private class NewsLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

		@Override
		public void onLastItemVisible() {
			if(canLoadMore()){
				footerLoading.setVisibility(View.VISIBLE);
				loadFinished = false;
				loadNews(page,false);
			}
		}
	}

	/**
	 * pageNumber is fixed when the request is made, so the response knows whether to replace the
	 * list or append to it.
	 */
	private class NewsListResponseListener implements Response.Listener<Object>{
		private final int pageNumber;
		public NewsListResponseListener(int page) {
			pageNumber = page;
		}

		@Override
		public void onResponse(Object response) {
			handleNewsList((NewsList)response);
		}

		/**
		 * The Message must equal "Success" exactly; any other message is shown as a toast and the
		 * list is left unchanged. Example: with page at 3, a pull-to-refresh response clears the
		 * list, sets page to 1 and then increments it to 2.
		 */
		public void handleNewsList(NewsList newsList2){
			loadFinished = true;
			loadingDialog.dismiss();
			footerLoading.setVisibility(View.GONE);
			listView.onRefreshComplete();
			listView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
			if(newsList2 == null){
				noMoreData = true;
			}else{
				if(newsList2.Message.equals("Success")){
					if(pageNumber == 1){
						newsList.clear();
						page = 1;
					}
					if(newsList2.ReturnObject!= null){
						newsList.addAll(newsList2.ReturnObject.NewsList);
						if(newsList != null){
							adapter.setNews(newsList);
							adapter.setSelectMode(false);
							adapter.notifyDataSetChanged();
						}
						page++;
						// End of data is detected from the size of the page just received, not
						// from the total length of the list.
						if(newsList2.ReturnObject.NewsList.size() == 0){
							noMoreData = true;
						}else{
							noMoreData = false;
						}
						if(newsList.size() == 0){
							emptyView.setText(activity.getResources().getString(R.string.global_list_empty_label));
						}
					}else{
						emptyView.setText(activity.getResources().getString(R.string.global_list_empty_label));
						noMoreData = true;
					}
				}else{
					ToastUtils.showShort(activity, newsList2.Message);
				}
			}
		}
	};

	/**
	 * After one second, the error path stops the refresh indicator, hides the footer and sets
	 * loadFinished again. It does not touch noMoreData, so scrolling to the end can retry the same
	 * page.
	 */
	private class NewsListErrorListener implements ErrorCallback{

		@Override
		public void onError(VolleyError error) {
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadFinished = true;
					listView.onRefreshComplete();
					footerLoading.setVisibility(View.GONE);
				}
			}, 1000);
		}
	};
	/**
	 * Parses the longest run of leading digits. For example, "123&x=1" gives 123, while text with
	 * no leading digit, or digits too large for an int, gives -1.
	 */
	private static int parseLeadingId(String value){
		int end = 0;
		while(end < value.length() && Character.isDigit(value.charAt(end))) end++;
		try{
			return Integer.parseInt(value.substring(0, end));
		}catch(NumberFormatException e){
			return -1;
		}
	}

	/**
	 * Rows are looked up by the row id, not the position, which relies on the adapter's ids
	 * matching indices in newsList. An empty OutLink opens NewsActivity3 with the item's NewsId. A
	 * share link has its id extracted, and any other link opens BaseWebViewActivity.
	 */
	private class NewsItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			if(newsList != null && newsList.size()>0){
				BaseNews news = newsList.get((int)id);
				if(news != null){
					if(news.OutLink !=null && !"".equals(news.OutLink)){
						if(news.OutLink != null && ShareUtils.containsShareUrl(news.OutLink, activity)){
							String idExtra = "id";
							String url = news.OutLink;
							//parse the news id that follows the last "id" in the link
							int extraNewsId = url.indexOf(idExtra) != -1 &&
									url.lastIndexOf(idExtra)+3 < url.length() ? parseLeadingId(url.substring(url.lastIndexOf(idExtra)+3, url.length())) : -1;
							if(extraNewsId != -1){
								new BuilderIntent(activity, NewsActivity3.class)
								.putExtra("news_id", extraNewsId)
								.putExtra("type", categoryType)
								.putExtra("title", categoryName)
								.start();
							}else{
								Intent intent = new Intent(activity,BaseWebViewActivity.class);
								intent.putExtra("web_url", news.OutLink);
								intent.putExtra("web_name", news.Title);
								startActivity(intent);
							}
						}else{
							Intent intent = new Intent(activity,BaseWebViewActivity.class);
							intent.putExtra("web_url", news.OutLink);
							intent.putExtra("web_name", news.Title);
							startActivity(intent);
						}
					}else{
						new BuilderIntent(activity, NewsActivity3.class)
						.putExtra("news_id", news.NewsId)
						.putExtra("type", categoryType)
						.putExtra("title", categoryName)
						.start();
					}
				}
			}
		}
	};
}
