/*
 * Shows one paged list of users, chosen by the integer "from" extra: contacts, fans, followed
 * users, name search or recommended friends. onCreate reads the type, turns on select mode for the
 * contacts and select-at types, builds the views and an adapter over the shared friends list, then
 * asks for page 1. loadFriends builds the request URL from getApiPath plus pageSize, page and key
 * parameters, and passes the page number to FriendListResponseListener. The paging fields
 * pageIndex, hasMore and loadFinished, together with the friends list, feed checkNoMoreData, which
 * decides whether another page may be requested.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.adapter.FriendAdapter;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.belvatro.wain.LEGA.dynamic.model.FriendListModel;
import com.belvatro.wain.LEGA.widgets.SearchBarView;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表 <br>
 * 1-联系人列表查询<br>
 * 2-我的粉丝列表<br>
 * 3-我关注的列表（微产品关注列表）<br>
 */
public class FriendListActivity extends BaseActivity3 {

	public static final String TAG = FriendListActivity.class.getSimpleName();

	/**=联系人列表查询**/
	public static final int FROM_CONTACTS = 1;

	/**=我的粉丝列表**/
	public static final int FROM_FANS = 2;

	/**=我关注的列表（微产品关注列表）**/
	public static final int FROM_FOCUSED = 3;

	/**=查询可@列表**/
	public static final int FROM_AT_QUERY = 4;

	/**=我的微产品关注列表**/
	public static final int FROM_PRODUCT_FOCUSED = 5;

	/**=搜索好友**/
	public static final int FROM_SEARCH = 6;

	/**=选择@人**/
	public static final int FROM_SELECT_AT = 7;

	/**=推荐的好友列表**/
	public static final int FROM_RECOMMENDED = 8;

	/**控件**/
	PullToRefreshListView listView;
	
	/**
	 * Built over the same friends list object, so items put into that list are what the adapter
	 * shows.
	 */
	FriendAdapter adapter;

	/**
	 * Sits under the rows as a loading footer; checkNoMoreData hides it once no further page is
	 * expected.
	 */
	View footerView;

	/**每页请求的数量**/
	private static final int PAGE_SIZE = 10;

	/**分页的页面**/
	int pageIndex = 1;
	
	/**查询出来的数据列表**/
	ArrayList<BaseFriend> friends = new ArrayList<BaseFriend>();

	/**是否还有更多**/
	boolean hasMore = true;

	/**加载的数据是否最后一页**/
	boolean loadFinished = false;

	/**是否已经显示过数据已经看到最后了**/
	private boolean bottomToastShown = false;

	/**搜索的关键字**/
	 String keyword;
	 
	 /**
	  * True only for FROM_CONTACTS and FROM_SELECT_AT; it decides the confirm button in initViews
	  * and the adapter's selection mode.
	  */
	 boolean isSelectMode;
	 
	 /**
	  * The same list instance is handed to the adapter through setSelection.
	  */
	 List<Integer> selectedIds;
	 
	 String unusedText;
	 
	 /**页面显示的类型**/
	 int fromType = 0;
	
	private SearchBarView searchBar;
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.global_list_layout2);
		
		selectedIds = new ArrayList<Integer>();

		// A missing extra gives 0, which matches no case, so the title falls back to the contact
		// label and the path to GetAtList.
		fromType = this.getIntent().getIntExtra("from", 0);
		
		// Must be set before initViews, which reads it to build the confirm button.
		isSelectMode = fromType == FROM_CONTACTS || fromType == FROM_SELECT_AT;
		
		initViews();
	
		adapter = new FriendAdapter(activity, friends);
		adapter.setSelection(selectedIds, isSelectMode);
		listView.setAdapter(adapter);
		
		// The search page has no keyword yet, so it starts by showing recommended friends with an
		// empty key.
		if(fromType == FROM_SEARCH){
			loadFriends(FROM_RECOMMENDED, 1, true);
		}else{
			loadFriends(fromType, 1, true);
		}
		
	}
	
	private void initViews(){
		
		if(this.titleView != null){
			this.titleView.setVisibility(View.VISIBLE);
			titleView.setText(getTitleText());
		}
		
		if(this.rightIcon != null){
			
			if(isSelectMode){
				
				rightIcon.setVisibility(View.GONE);
				
				rightTitle.setVisibility(View.VISIBLE);
				
				rightTitle.setText(this.getString(R.string.ensure));

				rightTitle.setOnClickListener(new FriendSelectConfirmListener(FriendListActivity.this));
			}
			else{
				rightIcon.setVisibility(View.GONE);
			}
		}
		
		listView = (PullToRefreshListView)findViewById(R.id.base_lv);
		
		// Pull-to-refresh is turned off; further pages come through the last-item-visible listener
		// set below.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		ListView mainListView = listView.getRefreshableView();
		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		mainListView.addFooterView(footerView);
		
		//点击部分
		mainListView.setOnItemClickListener(new FriendItemClickListener(FriendListActivity.this));
		
		
		listView.setOnRefreshListener(new FriendListRefreshListener(FriendListActivity.this));
		
		listView.setOnLastItemVisibleListener(new FriendListLoadMoreListener(FriendListActivity.this));
		
		searchBar = (SearchBarView)findViewById(R.id.search_bar_rl);
		
		// Only the contacts and search types show the search bar; every other type hides it.
		if(fromType == FROM_CONTACTS || fromType == FROM_SEARCH){
			searchBar.setVisibility(View.VISIBLE);
		}else{
			searchBar.setVisibility(View.GONE);
		}
		
		searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
		
		searchBar.setSearchListener(new FriendSearchListener(FriendListActivity.this));
	}
	
	private String getTitleText(){
		String title = activity.getString(R.string.my_contact_label);

		switch(fromType){
			case FROM_CONTACTS:
    			title = activity.getString(R.string.my_contact_label);
    			break;
			case FROM_FANS:
    			title = activity.getString(R.string.my_fans_label);
    			break;
			case FROM_FOCUSED:
    			title = activity.getString(R.string.my_focused_label);
    			break;
			case FROM_SEARCH:
				title = activity.getString(R.string.search_friend_label);
				break;
    	}

		return title;
	}
	

	
	/**
	 * Types FROM_AT_QUERY, FROM_PRODUCT_FOCUSED and any unknown value keep the default GetAtList
	 * path.
	 */
	private String getApiPath(int fromTyoe, int page){
    	
    	String apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetAtList");
		switch(fromTyoe){
    		case FROM_CONTACTS:
    			
    			apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetAtList");
    			break;
    		case FROM_FANS:
    			
    			apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetFansList");
    			break;
    		case FROM_FOCUSED:
    			
    			apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetAttentionList");
    			break;
    		case FROM_AT_QUERY:
    			break;
    		case FROM_PRODUCT_FOCUSED:
    			break;
    		case FROM_SEARCH:
    			apiPath = UrlBuilder.identityUrl(activity,"/api/User/SearchUserByName");
    			break;
    		case FROM_RECOMMENDED:
    			apiPath = UrlBuilder.identityUrl(activity,"/api/User/RecommendedFriends");
    			break;
    	}
    	
    	return apiPath;
    }
	
	/**
	 * 请求数据
	 * @param fromType 请求类型
	 * @param page 第几页
	 * */
	public void loadFriends(int fromType, int page, boolean isShowProgress){
		
		String apiPath = getApiPath(fromType, page);
		
		// For example page 2 with no keyword gives "<path>?pageSize=10&page=2&key=".
		apiPath = apiPath + "?pageSize=" + PAGE_SIZE + "&page=" + page;
		
		// A null or whitespace-only keyword sends an empty key; otherwise the keyword is
		// percent-encoded by Uri.encode.
		if(keyword != null && !"".equals(keyword.trim())){
			apiPath = apiPath + "&key=" + Uri.encode(keyword);
		}else{
			apiPath = apiPath + "&key=";
		}
		
		// Cleared before the request goes out, so checkNoMoreData reports that no further page may
		// be loaded until hasMore is set true again.
		hasMore = false;
		
		if(loadingDialog != null && isShowProgress){
			loadingDialog.show();
		}
		RequestHelper.getRequest(activity, apiPath, null,new FriendListResponseListener(FriendListActivity.this,page), null, FriendListModel.class, loadingDialog);
	}
	
	/**
	 * 检查是否还能加载下一页
	 * <br>没有更多数据时隐藏底部视图并提示一次
	 * @return 是否可以继续加载
	 * */
	final boolean checkNoMoreData(){
		// Despite its name, the result is true when another page may be loaded and false when it
		// may not.
		boolean isNoData = true;
		if(hasMore){

			//分页数据获取的信息与请求到的不一致
			if(friends == null || friends.size() < (pageIndex-1)*PAGE_SIZE || loadFinished){
				
				footerView.setVisibility(View.GONE);
				
				// The "reached the bottom" toast is shown at most once per activity instance.
				if(!bottomToastShown){
					ToastUtils.showShort(activity, getResources().getString(R.string.to_bottom));
					bottomToastShown = true;
				}
				
				isNoData = false;
			}
		}else{
			isNoData = false;
		}

		return isNoData;
	}
	
	
}
