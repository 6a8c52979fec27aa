/*
 * Shows one user's profile: a header with the user's details, a bottom bar to follow or chat, and
 * a ViewPager whose page 0 is a timeline of articles and page 1 an album grid. The user is named
 * by the "user_id" or "user_name" extras; when no user info is held, bindUserInfo requests it by
 * id, falling back to name. Articles are paged by a timestamp sent as "ts" starting from 0, and
 * albums by a lastId starting from 0 that loads only on the first switch to the album page. The
 * canLoadMore flag is shared, since both loadArticles and loadAlbums clear it before their
 * requests. onCreate's order matters: headerView must be found before initViews builds
 * UserInfoViews from it, and both lists must exist before initViewPager puts them into the pager.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.BaseActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.ChatMainActivity;
import com.belvatro.wain.LEGA.dynamic.adapter.AlbumAdapter;
import com.belvatro.wain.LEGA.dynamic.adapter.DynamicArticleAdapter;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.AlbumListModel;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.belvatro.wain.LEGA.dynamic.model.BaseAlbum;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.utils.StatusBarUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.imageviewer.ImageZoomDialog;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 成员个人动态信息
 * 
 * */
public class PersonalDynamicActivity extends BaseActivity3 implements View.OnClickListener{
	
	 /**
	  * Page size for the article timeline; albums use a separate size of 15 in loadAlbums.
	  */
	 public static final int PAGE_SIZE = 10;

	 /**被点击的用户的id**/
	 int userId;
	 
	 /**被点击的用户的账号**/
	 String userName;

	 /**
	  * Starts null; bindUserInfo and updateAttentionButtons both branch on whether it is set, and
	  * the click handlers read its UserId and FriendStatusCode.
	  */
	 User.UserInfo userInfo;

	 /**响应View**/
	 private UserInfoViews userInfoViews;

	 /**
	  * Holds the header widgets, looked up once from the header view so that bindUserInfo can fill
	  * them.
	  */
	 class UserInfoViews{
		 
		 /**个人信息**/
		 public View userInfoLayout;
		 
		 /**头像**/
		 public ImageView avatarView;
		 
		 /**区组**/
		 public TextView areaLabel;
		 
		 /**角色**/
		 public TextView roleLabel;
		 
		 /**粉丝数**/
		 public TextView fansLabel;
		 
		 /**省市**/
		 public TextView addressLabel;
		 
		 

		 /**
		  * The given view must contain these ids; onCreate passes the header found by
		  * R.id.personal_dynamic_header.
		  */
		 public UserInfoViews(View view){
			 	userInfoLayout = view.findViewById(R.id.userinfo_ll);
				avatarView = (ImageView)view.findViewById(R.id.avatar);
				areaLabel = (TextView)view.findViewById(R.id.part_area_tv);
				roleLabel = (TextView)view.findViewById(R.id.role_tv);
				fansLabel = (TextView)view.findViewById(R.id.fans_count_tv);
				addressLabel = (TextView)view.findViewById(R.id.address_tv);
				
		 }

	 }

	 /**控件部分**/
	private View headerView;
	
	View footerView;
	
	private ImageView backgroundImage;
	
	 int avatarSize;
	 
	 ImageView scrollTopButton;

	/**
	 * Hides the base class field of the same name, which is why code that sets the action bar
	 * title writes super.titleView explicitly.
	 */
	private View titleView;

	 /**滚动视图**/
	PersonalScrollView scrollContainer;

	 /**相册部分相关对象**/
	 PullToRefreshGridView albumGrid;
	 
	 AlbumAdapter albumAdapter;

	 /**动态分页偏移量**/
	 int pageOffset;
	 
	 /**动态列表**/
	 PullToRefreshListView articleList;
	 
	 DynamicArticleAdapter articleAdapter;

	 /**动态内容数组**/
	 List<BaseArticle> articles = new ArrayList<BaseArticle>();
	 
	 /**
	  * Shared with albumAdapter, which is built over this same list.
	  */
	 List<BaseAlbum> albums =  new ArrayList<BaseAlbum>();

	 /**返回的数据最后一条的时间戳**/
	 long timestamp = 0;

	 /**动态内容是否还有更多**/
	 boolean canLoadMore = true;

	 boolean loading = false;
	 
	 /**背景图片加载完成**/
	 private boolean hasLoaded = false;
	 
	 /**
	  * Space on each side of the tab cursor within half the screen width, set by initCursor.
	  */
	 private int cursorOffset = 0;
	 
	 /**
	  * Pixel width of the cursor drawable, also set by initCursor.
	  */
	 private int cursorWidth;

	 /**首页**/
	 private TextView homeTab;
	 
	 /**图片**/
	 private TextView imageTab;
	  
	 /**
	  * Order matters: index 0 is the article list and index 1 the album grid, matching
	  * TabClickListener indexes and the cases in onPageSelected.
	  */
	 private List<View> pages;
	  
	 /**切换页**/
	 ViewPager viewPager;
	 
	 /**当前的页**/
	 public int currentPage = 0;
	 
	/**标记当前页面切换功能会使滚动位置改变 **/
	public boolean tabSwitched = false;
	
	 /**向上滚动的像素**/
	 int scrollOffset = 0;

	/**滚动至顶点**/
	boolean isScrolledTop = false;

	/**最后滚动条的位置**/
	int lastScrollY = 0;
	
	/**相册是否已无更多数据**/
	boolean noMoreAlbums = false;
	
	//bottom bar
	private View actionBar;
	/**
	 * Click listeners are attached only when another user's profile is shown, in
	 * updateAttentionButtons.
	 */
	private TextView attentionButton;
	private TextView chatButton;
	
	  
	//图像是否加载完毕
    public boolean albumLoaded = false;
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_dynamic_layout2);
		
		// Defaults to -1 when absent; loadUserInfo then falls back to user_name, since it only
		// uses ids above 0.
		userId = this.getIntent().getIntExtra("user_id", -1);
		userName = this.getIntent().getStringExtra("user_name");
		
		headerView = findViewById(R.id.personal_dynamic_header);
		
		initViews();
		
		
		//如果没有获取到用户的信息则去加载
		bindUserInfo();
		
		// While userInfo is still null this hides the bottom action bar.
		updateAttentionButtons();
		
		articleAdapter = new DynamicArticleAdapter(activity, articles);
		articleList.setAdapter(articleAdapter);
		
		initAlbumList();
		
		scrollContainer = (PersonalScrollView)findViewById(R.id.personal_dynamic_scrollContainer);
		
		titleView = findViewById(R.id.personal_dynamic_title);
		
		bindTabs();
		
		initViewPager();
		initCursor();
		
		reserveHook();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
			//B:最底部-跳回到头
			case R.id.scroll_top_iv:
				
				// Jumping to the top also reloads from scratch: the list is cleared and the
				// timestamp reset to 0 so the first page is requested again.
				articleList.getRefreshableView().setSelection(0);
				
				scrollTopButton.setVisibility(View.GONE);
				
				timestamp = 0;
				articles.clear();
				loadArticles(timestamp, true);
				
				break;
				//E:最底部-跳回到头
				
				
			case R.id.attention_btn:
				
				// A FriendStatusCode of 1 or more is treated as already following, so the button
				// cancels; otherwise it follows.
				if(userInfo.FriendStatusCode >= 1){
					
    				(new DynamicActions()).cancelAttention(activity, userInfo.UserId, new FriendStatusListener(PersonalDynamicActivity.this));
    				
    			}
    			else{
    				
    				(new DynamicActions()).payAttention(activity, userInfo.UserId, new FriendStatusCallback(PersonalDynamicActivity.this));
    			}
				
				break;
			case R.id.chat_btn:
				// Opens the chat screen for the profile's user, passed as the "user_id" extra.
				new BuilderIntent(activity, ChatMainActivity.class)
					.putExtra("user_id", userInfo.UserId)
					.start();
				break;
		}
	}
	

	  
	private void initViews(){
		
		backgroundImage = (ImageView)findViewById(R.id.job_bg_iv);
		// imageLoadListener is a field initializer, so it already exists when onCreate calls this
		// method.
		ImageLoader.getInstance().displayImage("drawable://2130838055", backgroundImage,imageLoadListener);
		
		scrollTopButton = (ImageView)findViewById(R.id.scroll_top_iv);
		scrollTopButton.setVisibility(View.GONE);
		scrollTopButton.setOnClickListener(this);
		
		actionBar = findViewById(R.id.personal_action_bottom_ll);
		attentionButton = (TextView)findViewById(R.id.attention_btn);
		chatButton = (TextView)findViewById(R.id.chat_btn);
		
		// Inflated without a parent because the ViewPager adds it later as page 0.
		articleList = (PullToRefreshListView)LayoutInflater.from(activity).inflate(R.layout.personal_dynamic_list_layout, null);
		// Pull-to-refresh is off; more articles come through the last-item-visible listener.
		articleList.setMode(PullToRefreshBase.Mode.DISABLED);
		articleList.setOnRefreshListener(new PersonalDynamicRefreshListener(PersonalDynamicActivity.this));
		articleList.setOnLastItemVisibleListener(new PersonalDynamicLoadMoreListener(PersonalDynamicActivity.this));
		articleList.setOnScrollListener(new PersonalDynamicScrollListener(PersonalDynamicActivity.this));
		articleList.setOnItemClickListener(new PersonalDynamicItemClickListener(PersonalDynamicActivity.this));
		
		avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		
		userInfoViews = new UserInfoViews(headerView);

		footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
		
		articleList.getRefreshableView().addFooterView(footerView);
		
	}
	
	private void initAlbumList(){
		// Inflated without a parent; initViewPager adds it as page 1.
		albumGrid = (PullToRefreshGridView)this.getLayoutInflater().inflate(R.layout.personal_album_layout, null);
		albumAdapter = new AlbumAdapter(activity, albums, albumGrid.getRefreshableView());
		albumGrid.setAdapter(albumAdapter);
		
		// Pull-to-refresh is off here too; more albums come through the last-item-visible
		// listener.
		albumGrid.setMode(PullToRefreshBase.Mode.DISABLED);
		albumGrid.setOnRefreshListener(new PersonalDynamicGridRefreshListener(PersonalDynamicActivity.this));
		
		albumGrid.setOnLastItemVisibleListener(new PersonalDynamicGridLoadMoreListener(PersonalDynamicActivity.this));
		albumGrid.setOnScrollListener(new DynamicScrollListener(PersonalDynamicActivity.this));
	}
	
	SimpleImageLoadingListener imageLoadListener = new ScreenWidthImageLoadListener(PersonalDynamicActivity.this);
	
	/**
	 * When userInfo is null it only hides the header and starts loadUserInfo; otherwise it fills
	 * every header label and loads the avatar.
	 */
	final void bindUserInfo(){
		if(userInfo != null){
			userInfoViews.userInfoLayout.setVisibility(View.VISIBLE);
			
			if(super.titleView != null){
				super.titleView.setVisibility(View.VISIBLE);
				super.titleView.setText(this.getString(R.string.slide_persnal_status));
			}
			
			
			// The area line reads "Partition-World", for example "A" and "B" give "A-B"; the world
			// part is dropped when it is empty, and the line is hidden when the partition is
			// blank.
			if(userInfo.PartitionName!=null && !"".equals(userInfo.PartitionName.trim())){
				userInfoViews.areaLabel.setVisibility(View.VISIBLE);
				StringBuffer areaBuffer = new StringBuffer();
				areaBuffer.append(userInfo.PartitionName);
				if(userInfo.WorldName != null && !"".equals(userInfo.WorldName)){
					areaBuffer.append("-").append(userInfo.WorldName);
				}
				userInfoViews.areaLabel.setText(areaBuffer.toString());
			}else{
				userInfoViews.areaLabel.setVisibility(View.GONE);
			}
			
			userInfoViews.roleLabel.setVisibility(View.VISIBLE);
			userInfoViews.roleLabel.setText(userInfo.UserName);
			
			userInfoViews.fansLabel.setText("粉丝 "+userInfo.FansCount);
			
			// The address line is shown only when the province is not blank.
			if(userInfo.Province != null && !"".equals(userInfo.Province.trim())){
				userInfoViews.addressLabel.setVisibility(View.VISIBLE);
				userInfoViews.addressLabel.setText(userInfo.Province +" "+userInfo.City);
				
			}else{
				userInfoViews.addressLabel.setVisibility(View.GONE);
			}
			
			userInfoViews.avatarView.setOnClickListener(new HeadImageClickListener(PersonalDynamicActivity.this));
			
			ImageLoader.getInstance().displayImage(FileNameUtils.addIndexSuffix(userInfo.HeadImage, 1), userInfoViews.avatarView, DisplayOptionsFactory.createOptions(), new ImageScaleLoadListener(PersonalDynamicActivity.this));
		}else{
			// INVISIBLE rather than GONE, so the header keeps its space while the user info loads.
			userInfoViews.userInfoLayout.setVisibility(View.INVISIBLE);
			loadUserInfo();
		}
	}
	
	/**
	 * A blank or null URL is replaced by a built-in drawable URI. The avatar's on-screen position
	 * and size are passed along so the zoom screen can start from where the avatar sits, and
	 * overridePendingTransition(0, 0) turns off the default activity animation.
	 */
	final void openImageZoom(String imageUrl){
		imageUrl = (imageUrl != null && !"".equals(imageUrl.trim())) ? imageUrl : "drawable://2130837640";
		String defaultImageUrl = (imageUrl != null && !"".equals(imageUrl.trim())) ? imageUrl : "drawable://2130837640";
		
		Intent intent = new Intent(activity, ImageZoomDialog.class);
		intent.putExtra("img_url", imageUrl);
		intent.putExtra("def_img_url", defaultImageUrl);
		
		
		int[] locations = new int[2];
		userInfoViews.avatarView.getLocationOnScreen(locations);
		
		intent.putExtra("locationX", locations[0]);
		intent.putExtra("locationY", locations[1]);
		
		intent.putExtra("width", userInfoViews.avatarView.getWidth());
		intent.putExtra("height", userInfoViews.avatarView.getHeight());
		
		activity.startActivity(intent);
		overridePendingTransition(0, 0);
	}
	
	/**
	 * 根据显示用户的关注、好友关系，显示关注、取消关注按钮和发送消息
	 * */
	final void updateAttentionButtons(){
		if(userInfo != null){
			// On the logged-in user's own profile the follow and chat bar is hidden.
			if(userInfo.UserId == prefs.getInt(LoginUtils.KEY_LOGIN_USERID)){
				actionBar.setVisibility(View.GONE);
			}
			else{
				actionBar.setVisibility(View.VISIBLE);
				
	    		if(userInfo.FriendStatusCode >= 1){
	    			attentionButton.setText(activity.getString(R.string.status_cancel_attention_label));
	    		}
	    		else{
	    			attentionButton.setText(activity.getString(R.string.status_attention_label));
	    		}
	    		
	    		attentionButton.setOnClickListener(this);
	    		chatButton.setOnClickListener(this);
			}
		}
		else{
			
			actionBar.setVisibility(View.GONE);
		}
	}
	
	/**
	* 加载用户的个人信息
	* */
	private void loadUserInfo(){
		// The id takes precedence over the name. For example id 42 gives ".../GetUserInfo/42",
		// while id -1 with name "abc" gives ".../GetUserInfo?UserName=abc". With neither, the
		// header is hidden and no request is sent.
		String apiPath = null;
		if(this.userId > 0){
			apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetUserInfo")+ "/" + this.userId;
    	}
    	else if(userName != null && !"".equals(userName.trim())){
    		apiPath = UrlBuilder.identityUrl(activity,"/api/User/GetUserInfo")+ "?UserName=" + userName;
    	}
		
		if(apiPath == null){
			headerView.setVisibility(View.GONE);
		}
		else{
			if(loadingDialog != null){
				this.loadingDialog.show();
			}
			
			RequestHelper.getRequest(activity, apiPath, null, new UserInfoResponseListener(PersonalDynamicActivity.this), null, User.class,this.loadingDialog);
		}
	}
	
	/**动态内容**/
	final boolean canLoadMoreArticles(){
		// Reads the flag that both loadArticles and loadAlbums clear before a request.
		return canLoadMore;
	}
	
	
	/**
	 * A time of 0 asks for the newest page, as the scroll-to-top click does; later pages pass the
	 * stored timestamp. canLoadMore is cleared before sending so that no second load starts, and
	 * the dialog is skipped when the activity is finishing.
	 */
	final void loadArticles(long time, boolean isShowLoading){
		String apiPath = null;
    	apiPath = UrlBuilder.identityUrl(activity,"/api/Statuses/User_Timeline")+ "?pageSize=" + PAGE_SIZE;
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("userId", "" + this.userId);
    	params.put("ts", ""+ time);
    	
		this.canLoadMore = false;
		this.loading = false;
		
		if(isShowLoading && loadingDialog!= null && !activity.isFinishing()){
			loadingDialog.show();
		}
		
		RequestHelper.getRequest(activity, apiPath, params,new ArticleListResponseListener(PersonalDynamicActivity.this), null, ArticleListModel.class, loadingDialog);
	}
	
	/**
	 * Looks up the custom action bar inside the given view and returns early when its root is
	 * missing. On KitKat and later it adds a top margin equal to the status bar height so the bar
	 * sits below the status bar.
	 */
	public void initActionbar(View view){
		actionBarRoot = (LinearLayout)view.findViewById(R.id.base_custom_actionbar_root_ll);
		if(actionBarRoot == null){
			return;
		}
		actionBar = (RelativeLayout)view.findViewById(R.id.base_custom_actionbar_rl);
		if(actionBar != null){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)actionBar.getLayoutParams();
				
				if(layoutParams != null){
					layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
				}
			}
			
			showActionBar(false);
		}
		super.titleView = (TextView)view.findViewById(R.id.base_custom_actionbar_title_tv);
		leftIcon = (ImageView)view.findViewById(R.id.base_custom_actionbar_left_iv);
		if(leftIcon != null){
			leftIcon.setOnClickListener(new BackClickListener(PersonalDynamicActivity.this));
		}
		rightIcon = (ImageView)view.findViewById(R.id.base_custom_actionbar_right_iv);
		rightTitle = (TextView)view.findViewById(R.id.base_custom_actionbar_right_tv);
		
	}
	//E: 动态内容
	
	//T: 关注与取消关注部分
	private void attentionUser(int userId){
		// An id of 0 is ignored and no request is sent.
		if(userId == 0){
			return;
		}
		
		this.loadingDialog.show();
		
		String apiPath = UrlBuilder.identityUrl(activity,"/api/User/PayAttention")+ "/" + userId;
		
		RequestHelper.getRequest(activity, apiPath, null,new FollowResponseListener(PersonalDynamicActivity.this),null, ReturnModel.class, this.loadingDialog);

	}
	
	private void cancelAttention(int userId){
		// An id of 0 is ignored, as in attentionUser.
		if(userId == 0){
			return;
		}
		
		this.loadingDialog.show();
		
		String apiPath = UrlBuilder.identityUrl(activity,"/api/User/CancelAttention") + "/" + userId;
		
		RequestHelper.getRequest(activity, apiPath, null,new UnfollowResponseListener(PersonalDynamicActivity.this),null, ReturnModel.class, this.loadingDialog);
	}
	//E: 关注信息
	
	private void reserveHook(){
	}
	
	 
	//H: 菜单操作部分
	/**
	 * 标签点击切换页面
	 * **/
	public class TabClickListener implements View.OnClickListener{
	
		private int tabIndex = 0;
		
		public TabClickListener(int tabIndex){
			this.tabIndex = tabIndex;
		}
		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
		}
		
	}
	
	/**
	 * 页面切换时更新标签和回到顶部按钮
	 * */
	public class TabPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int selectIndex) {
			
			// On the article page the scroll-to-top button shows only after scrolling more than 3
			// pixels; the album page always hides it.
			int one = cursorOffset * 2 + cursorWidth;

			switch(selectIndex){
				case 0:
					deselectTab(imageTab);
					selectTab(homeTab);
					
					if(scrollOffset > 3){
						scrollTopButton.setVisibility(View.VISIBLE);
					}else{
						scrollTopButton.setVisibility(View.GONE);
					}
					
					break;
				case 1:
					deselectTab(homeTab);
					selectTab(imageTab);
					
					scrollTopButton.setVisibility(View.GONE);
					
					// The first album page (lastId 0) is requested only when the grid is empty and
					// a real user id is known, so later switches do not reload.
					if(albums != null && albums.size() == 0 && userId > 0){
						loadAlbums(0, true);	// begin loading first page when switch to album page
					}
					
					break;
			}
			
			// Stored after the switch, so adjustScrollHeight measures the page now shown.
			currentPage = selectIndex;
		}
		
	}
	//E: 菜单操作部分
	
	private void bindTabs(){
		homeTab = (TextView) findViewById(R.id.personal_dynamic_home_lable);
		imageTab = (TextView) findViewById(R.id.personal_dynamic_img_lable);
		homeTab.setOnClickListener(new TabClickListener(0));
		imageTab.setOnClickListener(new TabClickListener(1));
	}
	
	private void initViewPager() {
		  
		viewPager = (ViewPager)findViewById(R.id.vPager);
		  
		pages = new ArrayList<View>();
		  
		pages.add(articleList);
		pages.add(albumGrid);

		viewPager.setAdapter(new ViewListPagerAdapter(pages));
		// The page listener is registered after selecting page 0, so that first selection does not
		// run onPageSelected.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());

	  }

	private void initCursor() {
		cursorWidth = BitmapFactory.decodeResource(getResources(),R.drawable.cursor).getWidth();

	    DisplayMetrics dm1 = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm1);
	    
	    // Centers the cursor within half the screen. For example a 1080-pixel screen and a
	    // 100-pixel cursor give (540 - 100) / 2 = 220.
	    cursorOffset = ((dm1.widthPixels / 2) - cursorWidth) / 2;

	    Matrix matrix = new Matrix();
	    matrix.postTranslate(cursorOffset, 0);
	}


	//选中菜单
	private void selectTab(TextView textView){
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(getResources().getColor(R.color.large_button_bg));
	}
	
	//非选中菜单
	private void deselectTab(TextView textView){
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * 加载相册
	 * */
	final void loadAlbums(int lastId, boolean isShowLoading){
		
		String apiPath = UrlBuilder.identityUrl(activity,"/api/Dynamic/GetAlbum")+ "?";
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + this.userId);
    	params.put("lastId", ""+lastId);
    	params.put("pageSize", "15");
    	
    	this.canLoadMore = false;
		
		if(isShowLoading && (this.loadingDialog != null) && !activity.isFinishing()){
			this.loadingDialog.show();
		}
		
		RequestHelper.getRequest(activity, apiPath, params,new AlbumListResponseListener(PersonalDynamicActivity.this,lastId), null, AlbumListModel.class, this.loadingDialog);
	}

	/**
	 * Each page is a prebuilt view from the list: instantiateItem adds that view and returns it,
	 * so isViewFromObject can compare by identity, and destroyItem removes it again.
	 */
	public class ViewListPagerAdapter extends PagerAdapter {
		  
		  public List<View> views;

		  public ViewListPagerAdapter(List<View> views) {
		    this.views = views;
		  }

		  @Override
		  public void destroyItem(View container, int position, Object object) {
		    ((ViewPager) container).removeView(views.get(position));
		  }

		  @Override
		  public void finishUpdate(View container) {

		  }

		  @Override
		  public int getCount() {
		    return views.size();
		  }

		  @Override
		  public Object instantiateItem(View container, int position) {
		    ((ViewPager) container).addView(views.get(position), 0);
		    return views.get(position);
		  }

		  @Override
		  public boolean isViewFromObject(View view, Object object) {
		    return (view == object);
		  }

		  @Override
		  public void restoreState(Parcelable state, ClassLoader loader) {

		  }

		  @Override
		  public Parcelable saveState() {
		    // No pager state is saved, so restoreState has nothing to read.
		    return null;
		  }

		  @Override
		  public void startUpdate(View container) {

		  }

		}
	
	private void adjustScrollHeight(){
		
		// The height comes from the current page's laid-out height, which is 0 before layout, and
		// the scroll container is resized to that height.
		int height = pages.get(currentPage).getHeight();
		Log.d("JZJ", ""+height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		
		scrollContainer.setLayoutParams(params);
	}
}
