/*
 * Two-list guide screen: the left list holds top-level topics and the right list holds the child
 * nodes of one topic. onCreate builds both adapters over empty lists, sets the title from the type
 * extra, and requests either the newbie list or, for type 222, the system intro list.
 * loadChildNodes rebuilds the right list from JSON cached in prefs under NewbileJson.
 * handleItemClick opens a child node according to its ShowType.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.adapter.BookGuideAdapter;
import com.belvatro.wain.LEGA.adapter.BookGuideRightAdapter;
import com.belvatro.wain.LEGA.fragment.GameFeatureActivity;
import com.belvatro.wain.LEGA.model.NewbileModel;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;

import java.util.ArrayList;

/**
 * 文件描述：新手指南
 * 
 */
public class BookGuideActivity extends BaseSherlockActivity{
	private PullToRefreshListView leftList, rightList;
	private BookGuideRightAdapter rightAdapter;
	BookGuideAdapter leftAdapter;
	ArrayList<NewbileModel.Data> topItems;
	ArrayList<NewbileModel.Data1> childItems;
	
	/** 类型：222是系统玩法，其余为新手指南*/
	private int guideType = -1;
	boolean selectFirst = true;;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_guide_layout);
		initViews();
		initAdapters();
		bindItemClicks();
	}
	
	private void initAdapters(){
		topItems = new ArrayList<NewbileModel.Data>();
		childItems = new ArrayList<NewbileModel.Data1>();
		// The adapters start with these list objects; loadChildNodes later gives the right adapter
		// a new list through setItems.
		leftAdapter = new BookGuideAdapter(topItems, this );
		rightAdapter = new BookGuideRightAdapter(childItems, this );
		leftList.setAdapter(leftAdapter);
		rightList.setAdapter(rightAdapter);
		handleIntentType();
	}
	
	final void loadChildNodes(int index){
		childItems.clear();
		// Reads the cached prefs copy rather than a network reply; with nothing stored, the method
		// only clears childItems.
		String json = prefs.getStringOrDefault("NewbileJson", "");
		if (json != null && !json.equals("")) {
			Gson gson = new Gson();
			// topItems is replaced by the parsed list, while leftAdapter keeps its old list
			// object; index must lie within the parsed list or get throws.
			topItems = gson.fromJson(json,new NewbileDataTypeToken(this).getType());
			// A topic without ChildNodes leaves the cleared childItems in place, so the right list
			// shows empty.
			if (topItems.get(index).ChildNodes != null) {
				childItems = topItems.get(index).ChildNodes;
			}
			rightAdapter.setItems(childItems);
			rightAdapter.notifyDataSetChanged();
		}
	}
	
	private void handleIntentType(){
		Intent intent = getIntent();
		// Without a type extra, no title is set and no request is made.
		if(intent.hasExtra("type")) {
			guideType = getIntent().getIntExtra("type", -1);
			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				if (guideType == 222) {
					titleView.setText("系统玩法");
				} else {
					titleView.setText("新手指南");
				}
			}
			requestGuideList(guideType);
		}
	}
	
	private void initViews(){
		leftList = (PullToRefreshListView) findViewById(R.id.list_left);
		rightList = (PullToRefreshListView) findViewById(R.id.list_right);
		leftList.setMode(PullToRefreshBase.Mode.DISABLED);
		rightList.setMode(PullToRefreshBase.Mode.DISABLED);
		showLoadingDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void bindItemClicks(){
		leftList.setOnItemClickListener(new BookGuideItemClickListener(this));
		rightList.setOnItemClickListener(new BookGuideDataClickListener(this));
	}
	
	final void selectItem(int position){
		// Marks only the item at position as selected and clears every other item, so a position
		// outside the range clears all of them; the list is not refreshed here.
		int itemCount = leftAdapter.getCount();
		for (int i = 0; i < itemCount; i++) {
			if (i == position) {
				((NewbileModel.Data) leftAdapter.getItem(i)).isSelect =true;
			} else {
				((NewbileModel.Data) leftAdapter.getItem(i)).isSelect = false;
			}
		}
	}
	
	
	/**
	 * 请求服务
	 */
	private void requestGuideList(int guideType) {
		String urlNewbie = UrlBuilder.identityUrl(this, "/api/Baike/GetNewbieList");
	
		String url = urlNewbie;
		// Only 222 switches the endpoint; every other type, including the default -1, loads the
		// newbie list.
		if (guideType == 222) {
			url = UrlBuilder.identityUrl(this, "/api/Baike/GetSystemIntroList");
		}
		loadingDialog.show();
		RequestHelper.getServerRequest(2, this, url, null, new BookGuideResponseListener(this), 
				new BookGuideErrorListener(this), NewbileModel.class, loadingDialog);
		
	}
	
	
	void handleItemClick(NewbileModel.Data1 data1) {
		// ShowType 1 opens ShowUrl plus "?target=app" in BaseWebViewActivity; for example,
		// .../page becomes .../page?target=app. No is_outlink extra is sent, so that page loads
		// without the cookie header. Type 2 opens NewbileActivityForWeb with ShowUrl as the news
		// id. Type 4 opens GameFeatureActivity only when ShowUrl is "feature". Type 3 and any
		// other value do nothing.
		if (data1.ShowType == 1) {
		//web
			Intent in = new Intent(activity, BaseWebViewActivity.class);
			in.putExtra("web_url", data1.ShowUrl + "?target=app");
			in.putExtra("web_name", data1.NodeName);
			startActivity(in);
		} else if (data1.ShowType == 2) {
			new BuilderIntent(this, NewbileActivityForWeb.class)
				.putExtra("newsId", data1.ShowUrl)
				.putExtra("title", data1.NodeName)
				.start();
		} else if (data1.ShowType == 3) {
			
		} else if (data1.ShowType == 4) {
			if (data1.ShowUrl != null) {
				if (data1.ShowUrl.equals("feature")) {
					Intent in = new Intent(activity, GameFeatureActivity.class);
					startActivity(in);					
				}
			}		
		}
	}
	
}
