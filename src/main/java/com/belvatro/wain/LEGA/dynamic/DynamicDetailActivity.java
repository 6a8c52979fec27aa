/*
 * Shows one dynamic article, found by the article_id intent extra, as a list header with author,
 * follow button, pictures, link card and any forwarded original. Below the header, a sticky-header
 * list pages through the article's comments, praises or forwards through DynamicAdapter, and a
 * bottom bar offers forward, comment and praise. onCreate builds the views and pixel sizes, then
 * either binds an article already present or requests it by id, and onResume requests it again.
 * Each list type keeps its own last-id cursor and loading flag. loadPage sends a paged request,
 * and onListLoaded merges a returned page into the matching list and rebinds the adapter.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseSherlockActivity;
import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.PicListAdapter;
import com.belvatro.wain.LEGA.dynamic.adapter.DynamicAdapter;
import com.belvatro.wain.LEGA.dynamic.adapter.OnSizeChangeListener;
import com.belvatro.wain.LEGA.dynamic.model.ArticleModel;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.BaseFileOption;
import com.belvatro.wain.LEGA.dynamic.model.BaseForward;
import com.belvatro.wain.LEGA.dynamic.model.BaseItem;
import com.belvatro.wain.LEGA.dynamic.model.BaseLink;
import com.belvatro.wain.LEGA.dynamic.model.BasePraise;
import com.belvatro.wain.LEGA.dynamic.model.CommentListModel;
import com.belvatro.wain.LEGA.dynamic.model.ForwardListModel;
import com.belvatro.wain.LEGA.dynamic.model.PraiseListModel;
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.belvatro.wain.LEGA.dynamic.timeline.LinkifyHelper;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.belvatro.wain.LEGA.widgets.TextButton;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.utils.ShareController;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The activity itself is handed to the DynamicAdapter constructor and serves as its
 * OnSizeChangeListener. onClick reacts only to the action-bar share icon.
 */
public class DynamicDetailActivity extends BaseSherlockActivity implements View.OnClickListener, OnSizeChangeListener
{
	public static final int REQUEST_CODE_DEFAULT = 200;
	
	/**
	 * Intent action strings for sendIdBroadcast, which sends each one with an "id" extra. Only
	 * ACTION_ARTICLE_UPDATE is sent here, with id 0.
	 */
	public static final String ACTION_FORWARD_UPDATE = "111";
	public static final String ACTION_COMMENT_UPDATE = "222";
	public static final String ACTION_PRAISE_UPDATE = "333";
	public static final String ACTION_ARTICLE_UPDATE = "444";

	private View bottomBar;
	private HeaderViews headerHolder;
	private BottomBarViews bottomHolder;

	/**
	 * Pixel widths computed once by initGridSizes. The origin* pair sizes the forwarded original
	 * article's pictures, and the others size this article's own pictures.
	 */
	private int picGridWidth;
	private int originPicGridWidth;
	private int picCellWidth;
	private int originPicCellWidth;

	/**
	 * Sent as the pageSize query parameter in all three list requests.
	 */
	private static final int PAGE_SIZE = 10;

	int avatarSize;

	private int singlePicSize;

	public static int DEFAULT_PIC_SIZE = 300;

	int linkPicSize;
	BaseArticle article;
	List<BaseComment> comments;
	private List<BasePraise> praises;
	private List<BaseForward> forwards;

	DynamicAdapter adapter;
	/**
	 * Paging cursor for comments. A value of 0 asks for the first page and makes onListLoaded
	 * clear the list first; after a page arrives it holds the ReplyId of the last comment.
	 */
	private int commentLastId;
	private int articleId;
	boolean doReply;
	private ShareController shareHelper;
	
	StickyListHeadersListView listView;
	private View headerView;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarImageOptions = DisplayOptionsFactory.getAvatarOptions();
	private DisplayImageOptions picImageOptions = DisplayOptionsFactory.getPictureOptions();
	
	/**
	 * Both sections start from the default_section extra in onCreate, are set to the same type in
	 * onSizeChange, and are passed together to adapter.setListTypeAndSection.
	 */
	public int defaultSection = DynamicAdapter.TYPE_COMMENT;
	public int currentSection = 2;
	private int praiseLastId;
	/**
	 * One flag shared by all three list types. Every load method clears it when it sends a
	 * request, whatever the type.
	 */
	boolean moreAvailable;
	/**
	 * Per-type loading flags. onListLoaded also sets a type's flag to true after an empty page,
	 * and onSizeChange then rebinds that type instead of requesting it again.
	 */
	private boolean commentLoading;
	private boolean praiseLoading;
	private boolean forwardLoading;
	private int forwardLastId;
	/**
	 * Sent unchanged as the order parameter in the comment request; only comments send an order.
	 */
	private int commentOrder;
	View footerView;
	boolean loadFinished;
	final GestureDetector gestureDetector;
	/**
	 * gestureDetector is final, so it has to be built here. Its listener keeps a reference to this
	 * activity.
	 */
	public DynamicDetailActivity() {
		super();
		commentOrder = 0;
		forwardLoading = false;
		forwardLastId = 0;
		commentLoading = false;
		
		praiseLoading = false;
		praiseLastId = 0;
		moreAvailable = true;
		gestureDetector = new GestureDetector(new DynamicDetailGestureListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detail_layout);
		// The three lists must exist before any page arrives, because onListLoaded, isListEmpty
		// and removeCurrentUserPraise read them without creating them.
		comments=new ArrayList<BaseComment>();
		praises=new ArrayList<BasePraise>();
		forwards = new ArrayList<BaseForward>();
		// Falls back to -1 when the extra is missing. loadArticle then sends nothing, because it
		// needs a positive id.
		articleId = getIntent().getIntExtra("article_id", -1);
		doReply=getIntent().getBooleanExtra("do_reply", false);
		defaultSection=getIntent().getIntExtra("default_section", DynamicAdapter.TYPE_COMMENT);
		currentSection=defaultSection;
		// initListView creates headerHolder and bottomHolder, so it has to run before bindArticle
		// or bindBottomBar touch them.
		initActionBar();
		initListView();
		adapter=new DynamicAdapter(activity,this);
		// The adapter starts in its loading state; onListLoaded switches this off once a page or
		// an error is handled.
		adapter.setLoading(true);
		listView.setAdapter(adapter);

		// With an article already present, the header and bottom bar are bound and the default
		// section's first page (lastId 0) is loaded with the dialog shown. Otherwise the article
		// itself is requested by id.
		if (article != null) {
			bindArticle();
			bindBottomBar();
			loadPage(defaultSection, 0, true);
		} else {
			loadArticle();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.base_custom_actionbar_right_iv) {
			shareArticle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// shareHelper exists only after shareArticle has run, so results reach it only once a
		// share was started.
		super.onActivityResult(requestCode, resultCode, data);
		if (shareHelper != null)
			shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets up the action-bar title and share icon, the list's click, touch and scroll listeners,
	 * the bottom bar and the header, then adds the header and footer views. onCreate sets the
	 * adapter only after this returns.
	 */
	private void initListView() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(activity.getString(R.string.dynamic_detail_label));
		}
		if (rightIcon != null) {
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.lega_share_icon));
			rightTitle.setText(R.string.lega_share_label);
			rightIcon.setOnClickListener(this);
		}
		
		listView=(StickyListHeadersListView) findViewById(R.id.sticky_lv);
		listView.setOnItemClickListener(new DynamicDetailItemClickListener(this));
		listView.setOnTouchListener(new DynamicDetailTouchListener(this));
		listView.setOnScrollListener(new DynamicDetailScrollListener(this));

		bottomBar = findViewById(R.id.dynamic_action_bottom_ll);
		initBottomBar();

		LayoutInflater inflater=LayoutInflater.from(activity);
		headerView=inflater.inflate(R.layout.dynamic_detail_header_layout, null);
		
		// Despite its name, this also creates headerHolder and attaches the header click
		// listeners, so it needs headerView inflated just before.
		initGridSizes();
		
		listView.addHeaderView(headerView);
		footerView = inflater.inflate(R.layout.global_list_footer_layout, null);
		listView.addFooterView(footerView);
	}
	
	private void initBottomBar() {
		bottomHolder = new BottomBarViews(bottomBar);
	}
	
	/**
	 * Example with a 720 px screen, a 16 px grid margin and 8 px cell spacing. The screen is wider
	 * than 600, so the grid is 720*4/5 - 32 = 544 and a cell is (544 - 16)/3 = 176. singlePicSize
	 * is then 544*2/3 = 362 and linkPicSize is 544*2/7 = 155.
	 */
	private void initGridSizes() {
		headerHolder = new HeaderViews(headerView);
		// The avatar and the user name both open the author's profile. The origin layout and the
		// origin title both open the forwarded original article, but the title checks for a
		// pressed link span first.
		headerHolder.avatarLayout.setOnClickListener(
			new ActionClickListener(ActionClickListener.ACTION_OPEN_PROFILE));
		headerHolder.userNameText.setOnClickListener(
			new ActionClickListener(ActionClickListener.ACTION_OPEN_PROFILE));
		headerHolder.originLayout.setOnClickListener(
			new ActionClickListener(ActionClickListener.ACTION_OPEN_ORIGINAL_TITLE));
		headerHolder.originTitleText.setOnClickListener(
			new ActionClickListener(ActionClickListener.ACTION_OPEN_ORIGINAL_NEWS));
		headerHolder.followButton.setOnClickListener(
			new ActionClickListener(ActionClickListener.ACTION_FOLLOW));
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		int horizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		int originHorizontalPadding = activity.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		// Screens wider than 600 px use only four fifths of their width for pictures. A 480 px
		// screen keeps its full width, giving a 448 px grid with the same margins.
		if(screenWidth>600){
			picGridWidth = (screenWidth*4/5 - horizontalPadding);
			originPicGridWidth = (screenWidth*4/5 - originHorizontalPadding);
		}
		else{
			picGridWidth = (screenWidth - horizontalPadding);
			originPicGridWidth = (screenWidth - originHorizontalPadding);
		}
		// Three columns share the grid, so the two gaps between them are taken off before dividing
		// by 3. Integer division drops any remainder.
		picCellWidth = (picGridWidth - 
			activity.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)*2)/3;

		originPicCellWidth = (originPicGridWidth - 
			activity.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)*2)/3;

		avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		singlePicSize = picGridWidth*2/3;
		linkPicSize = picGridWidth*2/7;
	}

	/**
	 * Forward and comment buttons always show their counts in the unselected state; only the
	 * praise button takes its state from article.IsLike. Each listener captures the article as it
	 * is at bind time.
	 */
	final void bindBottomBar() {
		if(article != null) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomHolder.forwardButton.setCountAndState(article.ForwardCount, false);
			bottomHolder.forwardButton.setOnPraiseLstener(new PraiseButtonListener(
				PraiseButtonListener.TYPE_FORWARD, article.ArticleId, article));
			bottomHolder.commentButton.setCountAndState(article.ReplyCount, false);
			bottomHolder.commentButton.setOnPraiseLstener(new PraiseButtonListener(
				PraiseButtonListener.TYPE_COMMENT, article.ArticleId, article));
			bottomHolder.praiseButton.setCountAndState(article.LikeCount, article.IsLike);
			bottomHolder.praiseButton.setOnPraiseLstener(new PraiseButtonListener(
				PraiseButtonListener.TYPE_PRAISE, article.ArticleId, article));
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The follow control is hidden on the user's own article and when no article is loaded. A
	 * FriendStatus above 0 shows the followed drawable and label; 0 or less shows the follow
	 * prompt.
	 */
	final void bindFollowState() {
		if(article != null) {
			int userId = prefs.getInt("login_user_id");
			if(article.UserInfo.UserId == userId) {
				headerHolder.followButton.setVisibility(View.GONE);
			} else {
				headerHolder.followButton.setVisibility(View.VISIBLE);
				if(article.FriendStatus > 0) {
					headerHolder.followButton.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.has_attention_state_btn_selector));
					headerHolder.followText.setText(R.string.dyn_followed_label);
				} else {
					headerHolder.followButton.setImageDrawable(activity.getResources()
						.getDrawable(R.drawable.no_attention_state_btn_selector));
					headerHolder.followText.setText(R.string.prof_focus_label);
				}
			}
		} else {
			headerHolder.followButton.setVisibility(View.GONE);
		}
		// The label copies the button's visibility, so the two are always shown or hidden
		// together.
		headerHolder.followText.setVisibility(headerHolder.followButton.getVisibility());
	}

	final void bindArticle() {
		if (article != null) {
			headerView.setVisibility(View.VISIBLE);
			headerHolder.tagText.setVisibility(View.GONE);
			// A title that is null or only whitespace hides the title view, so no empty line takes
			// up space.
			if(article.Title == null || "".equals(article.Title.trim())) {
				headerHolder.titleText.setVisibility(View.GONE);
			} else {
				headerHolder.titleText.setVisibility(View.VISIBLE);
				headerHolder.titleText.setText(article.Title);
				LinkifyHelper.applyLinks(headerHolder.titleText);
				// Links are applied before the long-click listener, so a long press on the title
				// can still open the copy dialog.
				headerHolder.titleText.setOnLongClickListener(new TextCopyLongClickListener());
			}
			bindFollowState();
			UserSimpleInfo user = article.UserInfo;
			if(user != null) {
				headerHolder.userNameText.setText(user.UserName);
				// The avatar uses the index-1 suffixed URL, while single pictures below use index
				// 2.
				imageLoader.displayImage(FileNameUtils.addIndexSuffix(user.HeadImage, 1),
						headerHolder.avatar, avatarImageOptions, new DetailCoverLoadingListener(this));
				// With a character name, the time goes in timeText next to the role and a
				// "partition-world" line. For example, PartitionName "East" and WorldName "Two"
				// give "East-Two", and an empty WorldName gives just "East". Without a character
				// name, only time2Text is shown.
				if(article.UserInfo.CharacterName != null){
					headerHolder.timeText.setVisibility(View.VISIBLE);
					headerHolder.timeText.setText(DateUtils.formatTime(article.LastReplyDate, true));
					headerHolder.time2Text.setVisibility(View.GONE);
					headerHolder.roleText.setVisibility(View.VISIBLE);
					headerHolder.roleText.setText(user.CharacterName);
					headerHolder.partAreaText.setVisibility(View.VISIBLE);
					StringBuffer areaBuffer = new StringBuffer();
					areaBuffer.append(user.PartitionName);
					if(user.WorldName != null && !"".equals(user.WorldName))
						areaBuffer.append("-").append(user.WorldName);
					headerHolder.partAreaText.setText(areaBuffer.toString());
				}
				else{
					headerHolder.timeText.setVisibility(View.GONE);
					
					headerHolder.time2Text.setVisibility(View.VISIBLE);
					headerHolder.time2Text.setText(DateUtils.formatTime(article.LastReplyDate, true));
					headerHolder.roleText.setVisibility(View.GONE);
					headerHolder.partAreaText.setVisibility(View.GONE);
				}
			}

			// One picture is shown large in singlePicView; two or more go into the three-column
			// grid; none hides both views.
			if(article.Pics != null && article.Pics.size() > 0) {
				if(article.Pics.size() == 1) {
					headerHolder.picsGrid.setVisibility(View.GONE);
					headerHolder.singlePicView.setVisibility(View.VISIBLE);
					BaseFileOption pic = article.Pics.get(0);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerHolder.singlePicView.getLayoutParams();
					if(params != null) {
						params.width = singlePicSize;
						// The height is scaled to keep the picture's aspect ratio. For example,
						// 362 wide and an 800x600 picture give 362*600/800 = 271. A missing or
						// zero dimension leaves the layout's own height.
						if(pic.Width > 0 && pic.Height > 0) {
							params.height = singlePicSize * pic.Height / pic.Width;
						}
					}
					// The zoom listener gets the plain URL, while the header itself loads the
					// index-2 suffixed one.
					headerHolder.singlePicView.setOnClickListener(new ActionClickListener(
						ActionClickListener.ACTION_ZOOM_PIC, pic.Url));
					imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url, 2),
							headerHolder.singlePicView, picImageOptions);
				} else {
					headerHolder.picsGrid.setVisibility(View.VISIBLE);
					headerHolder.singlePicView.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerHolder.picsGrid.getLayoutParams();
					if(params != null)
						params.width = picGridWidth;
					headerHolder.picsGrid.setAdapter(new PicListAdapter(activity, article.Pics,
							picCellWidth));
				}
			} else {
				headerHolder.picsGrid.setVisibility(View.GONE);
				headerHolder.singlePicView.setVisibility(View.GONE);
			}
			
			if(article.OriginalArticleModel != null) {
				BaseArticle originArticle = article.OriginalArticleModel;
				headerHolder.originLayout.setVisibility(View.VISIBLE);
				
				// Builds "@name:" and then the title. When the title is null or blank, a label is
				// put in its place: the link label for category code 2, the picture label for
				// anything else. A blank but non-null title is still appended after the label.
				StringBuffer originTitle = new StringBuffer();
				if(originArticle.UserInfo != null) {
					originTitle.append("@" + originArticle.UserInfo.UserName);
					originTitle.append(":");
				}
				if(originArticle.Title == null || "".equals(originArticle.Title.trim())) {
					if(originArticle.ArticleCategoryCode == 2) {
						originTitle.append(activity.getString(R.string.link_label));
					} else {
						originTitle.append(activity.getString(R.string.picture_label));
					}
				}
				if(originArticle.Title != null) {
					originTitle.append(originArticle.Title);
				}
				headerHolder.originTitleText.setText(originTitle.toString());
				LinkifyHelper.applyLinks(headerHolder.originTitleText);
				
				// Same single-picture or grid choice as for the article's own pictures, but the
				// grid uses the origin widths.
				if(originArticle.Pics != null && originArticle.Pics.size() > 0) {
					if(originArticle.Pics.size() == 1) {
						headerHolder.originPicsGrid.setVisibility(View.GONE);
						headerHolder.originSinglePicView.setVisibility(View.VISIBLE);
						BaseFileOption pic = originArticle.Pics.get(0);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerHolder.originSinglePicView.getLayoutParams();
						if(params != null) {
							params.width = singlePicSize;
							if(pic.Width > 0 && pic.Height > 0) {
								params.height = singlePicSize * pic.Height / pic.Width;
							}
						}
						headerHolder.originSinglePicView.setOnClickListener(new ActionClickListener(
							ActionClickListener.ACTION_ZOOM_PIC, pic.Url));
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url, 2),
								headerHolder.originSinglePicView, picImageOptions);
					} else {
						headerHolder.originPicsGrid.setVisibility(View.VISIBLE);
						headerHolder.originSinglePicView.setVisibility(View.GONE);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerHolder.originPicsGrid.getLayoutParams();
						if(params != null)
							params.width = originPicGridWidth;
						headerHolder.originPicsGrid.setAdapter(new PicListAdapter(activity,
								originArticle.Pics, originPicCellWidth));
					}
				} else {
					headerHolder.originPicsGrid.setVisibility(View.GONE);
					headerHolder.originSinglePicView.setVisibility(View.GONE);
				}
				
				// The link card always opens link.Url, but its picture frame appears only when
				// link.Pic is not blank. The frame is a square of linkPicSize. The link title text
				// is set only in that picture branch.
				if(originArticle.Link != null) {
					headerHolder.originNewsLayout.setVisibility(View.VISIBLE);
					BaseLink link = originArticle.Link;
					headerHolder.originNewsLayout.setOnClickListener(new ActionClickListener(
						ActionClickListener.ACTION_OPEN_LINK, link.Url));
					if(link.Pic != null && !"".equals(link.Pic.trim())) {
						headerHolder.originNewsPicFrame.setVisibility(View.VISIBLE);
						headerHolder.originNewsPicFrame.getLayoutParams().width = linkPicSize;
						headerHolder.originNewsPicFrame.getLayoutParams().height = linkPicSize;
						headerHolder.originNewsTitleText.setText(link.Title);
						headerHolder.originNewsPicView.setVisibility(View.VISIBLE);
						headerHolder.originNewsPicView.getLayoutParams().width = linkPicSize;
						ImageLoader.getInstance().displayImage(link.Pic, headerHolder.originNewsPicView,
								picImageOptions, new DetailPhotoLoadingListener(this));
					} else {
						headerHolder.originNewsPicFrame.setVisibility(View.GONE);
						headerHolder.originNewsPicView.setVisibility(View.GONE);
					}
				} else {
					headerHolder.originNewsLayout.setVisibility(View.GONE);
				}
			} else {
				headerHolder.originLayout.setVisibility(View.GONE);
			}

			// Same link-card handling as for the original article, with its own views and loading
			// listener.
			if(article.Link != null) {
				headerHolder.newsLayout.setVisibility(View.VISIBLE);
				BaseLink link = article.Link;
				headerHolder.newsLayout.setOnClickListener(new ActionClickListener(
					ActionClickListener.ACTION_OPEN_LINK, link.Url));
				if(link.Pic != null && !"".equals(link.Pic.trim())) {
					headerHolder.newsPicFrame.setVisibility(View.VISIBLE);
					headerHolder.newsPicFrame.getLayoutParams().width = linkPicSize;
					headerHolder.newsPicFrame.getLayoutParams().height = linkPicSize;
					headerHolder.newsTitleText.setText(link.Title);
					headerHolder.newsPicView.setVisibility(View.VISIBLE);
					headerHolder.newsPicView.getLayoutParams().width = linkPicSize;
					ImageLoader.getInstance().displayImage(link.Pic, headerHolder.newsPicView, DisplayOptionsFactory.getPictureOptions(), new DetailNewsLoadingListener(this));
				} else {
					headerHolder.newsPicFrame.setVisibility(View.GONE);
					headerHolder.newsPicView.setVisibility(View.GONE);
				}
			} else {
				headerHolder.newsLayout.setVisibility(View.GONE);
			}
		} else {
			// With no article, the whole header is hidden and the sections below stay empty.
			headerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Holds the three bottom-bar buttons, looked up once from the bar in initBottomBar.
	 */
	private class BottomBarViews {
		public TextButton forwardButton;
		public TextButton commentButton;
		public TextButton praiseButton;
		
		public BottomBarViews(View bottomBarView) {
			forwardButton = (TextButton) bottomBarView.findViewById(R.id.forward_btn);
			commentButton = (TextButton) bottomBarView.findViewById(R.id.comment_btn);
			praiseButton = (TextButton) bottomBarView.findViewById(R.id.praise_btn);
		}
	}
	
	/**
	 * Holds every header view, looked up once so the bind methods do not search the layout on each
	 * rebind.
	 */
	public class HeaderViews {
		public ImageView avatar;
		public FrameLayout avatarLayout;
		public ImageView followButton;
		public TextView followText;
		public TextView tagText;
		public TextView userNameText;
		public TextView timeText;
		public TextView time2Text;
		public TextView partAreaText;
		public TextView roleText;
		public TextView titleText;
		public GridView picsGrid;
		public ImageView singlePicView;
		public LinearLayout contentRoot;
		public RelativeLayout userInfoLayout;
		
		public LinearLayout originLayout;
		public TextView originTitleText;
		public GridView originPicsGrid;
		public ImageView originSinglePicView;
		
		public TextView newsTitleText;
		
		public RelativeLayout newsLayout;
		public FrameLayout newsPicFrame;
		public ImageView newsPicView;
		
		public RelativeLayout originNewsLayout;
		public TextView originNewsTitleText;
		public FrameLayout originNewsPicFrame;
		public ImageView originNewsPicView;
		
		public HeaderViews(View headerView) {
			avatar = (ImageView) headerView.findViewById(R.id.avatar);
			avatarLayout = (FrameLayout) headerView.findViewById(R.id.avatarlayout);
			followButton = (ImageView) headerView.findViewById(R.id.focus_action_iv);
			followText = (TextView) headerView.findViewById(R.id.focus_action_tv);
			tagText = (TextView) headerView.findViewById(R.id.tag_tv);
			userNameText = (TextView) headerView.findViewById(R.id.user_name_tv);
			timeText = (TextView) headerView.findViewById(R.id.time_tv);
			time2Text = (TextView) headerView.findViewById(R.id.time2_tv);
			partAreaText = (TextView) headerView.findViewById(R.id.part_area_tv);
			roleText = (TextView) headerView.findViewById(R.id.role_tv);
			titleText = (TextView) headerView.findViewById(R.id.title);
			picsGrid = (GridView) headerView.findViewById(R.id.dynamic_pics_gv);
			singlePicView = (ImageView) headerView.findViewById(R.id.dynamic_single_pic_iv);
			contentRoot = (LinearLayout) headerView.findViewById(R.id.content_root_ll);
			userInfoLayout = (RelativeLayout) headerView.findViewById(R.id.simple_userinfo_rl);
			
			originLayout = (LinearLayout) headerView.findViewById(R.id.origin_dynamic_ll);
			originTitleText = (TextView) headerView.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) headerView.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePicView = (ImageView) headerView.findViewById(R.id.origin_dynamic_single_pic_iv);
			
			newsTitleText = (TextView) headerView.findViewById(R.id.news_title_tv);
			newsPicView = (ImageView) headerView.findViewById(R.id.news_dynamic_single_pic_iv);
			newsLayout = (RelativeLayout) headerView.findViewById(R.id.news_dynamic_rl);
			newsPicFrame = (FrameLayout) headerView.findViewById(R.id.news_dynamic_single_pic_fl);
			
			originNewsLayout = (RelativeLayout) headerView.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitleText = (TextView) headerView.findViewById(R.id.origin_news_title_tv);
			originNewsPicFrame = (FrameLayout) headerView.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPicView = (ImageView) headerView.findViewById(R.id.origin_news_dynamic_single_pic_iv);
		}
	}
	
	/**
	 * The type decides which action a bottom-bar press runs. The articleId and article stored here
	 * are not read by onPraise; the actions work from the activity's own article field.
	 */
	class PraiseButtonListener implements TextButton.OnPraiseListener {
		public static final int TYPE_FORWARD = 1;
		public static final int TYPE_PRAISE = 2;
		public static final int TYPE_COMMENT = 3;

		private int type;
		private int articleId;
		private BaseArticle article;

		public PraiseButtonListener(int type, int articleId, BaseArticle article) {
			this.type = type;
			this.articleId = articleId;
			this.article = article;
		}

		@Override
		public void onPraise(boolean open) {
			switch (type) {
			case TYPE_FORWARD:
				openSendActivity();
				break;
			case TYPE_PRAISE:
				praiseArticle();
				break;
			case TYPE_COMMENT:
				openReply();
				break;
			}
		}

		@Override
		public void onCancel() {
			// A cancel broadcasts an article update with id 0 instead of the stored id.
			sendIdBroadcast(ACTION_ARTICLE_UPDATE, 0);
		}
	}
	
	/**
	 * Logged-out users are sent to login instead of the reply popup. The popup is addressed to the
	 * article author's user name.
	 */
	private void openReply() {
		if(article != null) {
			if(!LoginUtils.isLogin(activity)) {
				LoginUtils.ptLogin(activity, null);
			} else {
				CommentDialogs.showReplyPopup(activity, CommentDialogs.TYPE_COMMENT, article.ArticleId, -1, -1,
						article.UserInfo.UserName, false,new ReplyResultListener(this));
			}
		}
	}

	private void openSendActivity() {
		if(article != null) {
			// Passes the whole article as the "article" extra to DynamicSendActivity, which
			// handles forwarding.
			new BuilderIntent(activity, DynamicSendActivity.class).putExtra("article", article).start();
		}
	}

	private void praiseArticle() {
		if(article != null) {
			// The result goes to LikeResultListener, which receives this activity.
			new DynamicApi().likeArticle(activity, article.ArticleId, 1, new LikeResultListener(this));
		}
	}
	
	/**
	 * Drops the logged-in user's entry from the loaded praises and returns after the first match.
	 * If the list is empty or has no such entry, the praise paging state is reset instead: flag
	 * cleared, list emptied and cursor back to 0. A missing login info returns without changing
	 * anything.
	 */
	final void removeCurrentUserPraise() {
		if (praises != null && praises.size() > 0) {
			User.UserInfo loginInfo = User.getUserInfo(activity);
			if(loginInfo == null) {
				return ;
			}
			for (int i = 0; i < praises.size(); i++) {
				BasePraise praise = praises.get(i);
				if (praise.UserInfo.UserId == loginInfo.UserId) {
					praises.remove(i);
					adapter.notifyDataSetChanged();
					return ;
				}
			}
		}
		praiseLoading = false;
		praises.clear();
		praiseLastId = 0;
	}
	
	/**
	 * Skipped when the article has no author info. The result listener gets both the activity and
	 * the article it acted on.
	 */
	private void followUser(BaseArticle item) {
		if(item != null && item.UserInfo != null) {
			new DynamicApi().followUser(activity, item.UserInfo.UserId,
				new FollowResultListener(this, item));
		}
	}

	private void unfollowUser(BaseArticle item) {
		if(item != null && item.UserInfo != null) {
			new DynamicApi().unfollowUser(activity, item.UserInfo.UserId,
				new UnfollowResultListener(this, item));
		}
	}

	private void handleArticleAction(int action, BaseArticle article) {
		// The id taken by showDeleteArticleDialog arrives here as the first argument and is passed
		// on to deleteArticle unchanged. CloseActivityListener gets this activity as the callback.
		new DynamicApi().deleteArticle(activity, action, article, new CloseActivityListener(this));
	}
	
	/**
	 * Requests "<identity base>/api/Dynamic/Article/42" for article 42 and parses the reply as
	 * ArticleModel. Nothing is sent when the id is 0 or less, for example when the extra was
	 * missing.
	 */
	final void loadArticle() {
		if (articleId > 0) {
			String url=UrlBuilder.identityUrl(activity, "/api/Dynamic/Article");			
			String urlString = url+"/"+articleId;
			// The loading dialog is passed to the request as well.
			if(loadingDialog!=null)
				loadingDialog.show();
			
			RequestHelper.getRequest(activity,urlString,null, new DynamicDetailArticleListener(this), null, ArticleModel.class,loadingDialog);
		}
	}

	/**
	 * The first picture, if any, becomes the share image, and a blank title is replaced by the
	 * default share text. Reporting is offered only when the author's id differs from the
	 * logged-in user id, and never when the article has no author info.
	 */
	private void shareArticle() {
		if(article != null) {
			String imageUrl = null;
			if(article.Pics != null && article.Pics.size() > 0) {
				imageUrl = article.Pics.get(0).Url;
			}
			String content = article.Title;
			if(content == null || "".equals(content.trim())) {
				content = activity.getString(R.string.bl_team_info_share_default_content);
			}
			shareHelper = ShareController.create(2,  article.ArticleId,
					activity.getString(R.string.bl_team_info_share_target_url),
					null, null, imageUrl, activity.getString(R.string.bl_team_info_share_target_url),
					this, 1, 
					content, 0);
			shareHelper.setCallback(new ArticleActionListener(this));
			int loginUserId = prefs.getInt("login_user_id");
			if(article.UserInfo != null)
				shareHelper.setCanReport(article.UserInfo.UserId != loginUserId);
			else
				shareHelper.setCanReport(false);
			shareHelper.show();
		}
	}
	
	/**
	 * Type codes 2, 1 and 0 choose the comment, like or forward endpoint; any other type returns
	 * null.
	 */
	private String getListUrl(int type) {
		String url = null;
		switch(type) {
		case 2 :
			url = "/api/Dynamic/GetReplies";
			break;
		case 1 :
			url = "/api/Dynamic/ArticleLikes";
			break;
		case 0 :
			url = "/api/Dynamic/ArticleForwards";
			break;
		}
		return url;
	}
	
	/**
	 * Uses the same 2/1/0 type codes as getListUrl. An unknown type changes no cursor.
	 */
	final void setLastId(int type, int lastId) {
		switch(type) {
		case 2 :
			commentLastId = lastId;
			break;
		case 1 :
			praiseLastId = lastId;
			break;
		case 0 :
			forwardLastId = lastId;
			break;
		}
	}
	
	/**
	 * Returns -1 for an unknown type, which no shown caller treats as a cursor on its own.
	 */
	final int getLastId(int type) {
		int lastId = -1;
		switch(type) {
		case 2 :
			lastId = commentLastId;
			break;
		case 1 :
			lastId = praiseLastId;
			break;
		case 0 :
			lastId = forwardLastId;
			break;
		}
		return lastId;
	}
	
	private void setLoading(int type, boolean loading) {
		switch(type) {
		case 2 :
			commentLoading = loading;
			break;
		case 1 :
			praiseLoading = loading;
			break;
		case 0 :
			forwardLoading = loading;
			break;
		}
	}
	
	/**
	 * An unknown type reports false, so it never counts as loading.
	 */
	private boolean isLoading(int type) {
		boolean loading = false;
		switch(type) {
		case 2 :
			loading = commentLoading;
			break;
		case 1 :
			loading = praiseLoading;
			break;
		case 0 :
			loading = forwardLoading;
			break;
		}
		return loading;
	}
	
	/**
	 * Only stores the flag the caller passes; it does not touch the lists, the adapter or
	 * moreAvailable.
	 */
	final void handleListLoadError(int type, boolean loading) {
		setLoading(type, loading);
	}

	/**
	 * Cancel only closes the dialog. Positive runs handleArticleAction with the given id and
	 * article, captured as finals.
	 */
	final void showDeleteArticleDialog(final int articleId, final BaseArticle article) {
		new AlertDialog.Builder(activity)
			.setMessage(activity.getString(R.string.dyn_delete_article_confirm))
			.setPositiveButton(activity.getString(R.string.ensure), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					handleArticleAction(articleId, article);
				}
			})
			.setNegativeButton(activity.getString(R.string.cancel), null)
			.show();
	}

	/**
	 * The type is not consulted; the single shared flag is returned for every list.
	 */
	final boolean isMoreAvailable(int type) {
		return moreAvailable;
	}
	
	/**
	 * Merges one page into the list for the type. Example: comments with lastId 0 and ten new
	 * items whose last ReplyId is 57 clear the list, append the ten, store 57 as commentLastId and
	 * rebind the adapter. An empty page sets the type's loading flag to true and rebinds only when
	 * the two sections differ. A failed load just rebinds the existing items.
	 */
	final void onListLoaded(boolean success, int type, int lastId, List<? extends BaseItem> newItems) {
		List items = null;
		switch(type) {
		case 2 :
			items = comments;
			break;
		case 1 :
			items = praises;
			break;
		case 0 :
			items = forwards;
			break;
		}
		if(success) {
			// A cursor of 0 means the first page, so earlier items are dropped and a refresh
			// replaces the list instead of appending to it.
			if(lastId == 0) {
				items.clear();
			}
			if(newItems != null && newItems.size() > 0) {
				switch(type) {
				case 2 :
					for (int i = 0; i < newItems.size(); i++) {
						comments.add((BaseComment) newItems.get(i));
					}
					// The next cursor comes from the last item appended: ReplyId for comments, Id
					// for praises and ArticleId for forwards.
					lastId = comments.get(comments.size() - 1).ReplyId;
					// Moves the list selection to the position equal to the new item count.
					listView.setSelection(comments.size());
					break;
				case 1 :
					for (int i = 0; i < newItems.size(); i++) {
						praises.add((BasePraise) newItems.get(i));
					}
					lastId = praises.get(praises.size() - 1).Id;
					listView.setSelection(praises.size());
					break;
				case 0 :
					for (int i = 0; i < newItems.size(); i++) {
						forwards.add((BaseForward) newItems.get(i));
					}
					lastId = forwards.get(forwards.size() - 1).ArticleId;
					listView.setSelection(forwards.size());
					break;
				}
				if(items != null) {
					adapter.setItems(items);
					adapter.setListTypeAndSection(defaultSection, currentSection);
					adapter.setLoading(false);
					adapter.notifyDataSetChanged();
				}
				// The cursor is stored only after the adapter has been rebound.
				setLastId(type, lastId);
			} else {
				setLoading(type, true);
				if(defaultSection != currentSection && items != null) {
					adapter.setItems(items);
					adapter.setListTypeAndSection(defaultSection, currentSection);
					adapter.setLoading(false);
					adapter.notifyDataSetChanged();
				}
				setLastId(type, lastId);
			}
		} else {
			if(items != null) {
				adapter.setItems(items);
				adapter.setListTypeAndSection(defaultSection, currentSection);
				adapter.setLoading(false);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Dispatches on the DynamicAdapter type constants. Any other type sends no request.
	 */
	final void loadPage(int type, int lastId, boolean needLoading) {
		switch(type) {
		case DynamicAdapter.TYPE_COMMENT :
			loadComments(type, lastId, needLoading);
			break;
		case DynamicAdapter.TYPE_PRAISE :
			loadPraises(type, lastId, needLoading);
			break;
		case DynamicAdapter.TYPE_FORWARD :
			loadForwards(type, lastId, needLoading);
			break;
		}
	}
	
	private void loadComments(int type, int lastId, boolean needLoading) {
		if(needLoading) {
			loadingDialog.show();
		}
		// For article 42 on the first page, this builds "<identity
		// base>/api/Dynamic/GetReplies?articleId=42&order=0&pageSize=10&lastId=0".
		StringBuilder sb = new StringBuilder(String.valueOf(UrlBuilder.identityUrl(activity, getListUrl(type))));
		sb.append("?articleId=").append(articleId).append("&order=")
			.append(commentOrder).append("&pageSize=").append(PAGE_SIZE)
			.append("&lastId=").append(lastId);
		// Cleared as soon as the request goes out, so isMoreAvailable reports false from then on
		// for every list type.
		moreAvailable = false;
		RequestHelper.getRequest(activity, sb.toString(), null,
			new DynamicDetailCommentsListener(this, type, lastId),
			new DynamicDetailCommentsErrorListener(this, type, lastId),
			CommentListModel.class, loadingDialog);
	}

	/**
	 * Same steps as loadComments, but the URL has no order parameter and the reply is parsed as
	 * PraiseListModel.
	 */
	private void loadPraises(int type, int lastId, boolean needLoading) {
		if(needLoading) {
			loadingDialog.show();
		}
		StringBuilder sb = new StringBuilder(String.valueOf(UrlBuilder.identityUrl(activity, getListUrl(type))));
		sb.append("?articleId=").append(articleId).append("&pageSize=").append(PAGE_SIZE).append("&lastId=").append(lastId);
		moreAvailable = false;
		RequestHelper.getRequest(activity, sb.toString(), null,
			new DynamicDetailPraiseListener(this, type, lastId),
			new DynamicDetailPraiseErrorListener(this, type, lastId),
			PraiseListModel.class, loadingDialog);
	}
	
	/**
	 * Same steps as loadPraises, with the forwards endpoint and ForwardListModel parsing.
	 */
	private void loadForwards(int type, int lastId, boolean needLoading) {
		if(needLoading) {
			loadingDialog.show();
		}
		StringBuilder sb = new StringBuilder(String.valueOf(UrlBuilder.identityUrl(activity, getListUrl(type))));
		sb.append("?articleId=").append(articleId).append("&pageSize=").append(PAGE_SIZE).append("&lastId=").append(lastId);
		moreAvailable = false;
		RequestHelper.getRequest(activity, sb.toString(), null,
			new DynamicDetailForwardListener(this, type, lastId),
			new DynamicDetailForwardErrorListener(this, type, lastId),
			ForwardListModel.class, loadingDialog);
	}
	
	@Override
	public void onSizeChange(int type, int height) {
		defaultSection = type;
		currentSection = type;
		if(isLoading(defaultSection)) {
			onListLoaded(false, defaultSection, getLastId(defaultSection), null);
		} else if(isListEmpty(defaultSection)) {
			loadPage(defaultSection, getLastId(defaultSection), false);
		} else {
			onListLoaded(false, defaultSection, getLastId(defaultSection), null);
		}
	}
	
	/**
	 * An unknown type counts as empty because no list is matched.
	 */
	private boolean isListEmpty(int type) {
		List items = null;
		switch(type) {
		case 2 :
			items = comments;
			break;
		case 1 :
			items = praises;
			break;
		case 0 :
			items = forwards;
			break;
		}
		return items == null || items.size() <= 0;
	}
	
	/**
	 * One listener class covers every header tap; the action code picks the behavior.
	 * ACTION_ZOOM_PIC and ACTION_OPEN_LINK need the constructor that takes a URL, while the other
	 * actions read the activity's current article when tapped.
	 */
	class ActionClickListener implements View.OnClickListener {
		public static final int ACTION_OPEN_ORIGINAL_TITLE = 5;
		public static final int ACTION_OPEN_PROFILE = 6;
		public static final int ACTION_FOLLOW = 7;
		public static final int ACTION_ZOOM_PIC = 8;
		public static final int ACTION_OPEN_ORIGINAL_NEWS = 10;
		public static final int ACTION_OPEN_LINK = 11;

		private String url;
		private int action;
		
		public ActionClickListener(int action) {
			this.action = action;
		}
		
		public ActionClickListener(int action, String url) {
			this.action = action;
			this.url = url;
		}
		
		@Override
		public void onClick(View v) {
			switch(action) {
				// Logged-out users go to login first. Otherwise FriendStatus above 0 unfollows and
				// anything else follows the article's author.
				case ACTION_FOLLOW:
					if(article != null) {
						if(!LoginUtils.isLogin(activity)) {
							LoginUtils.ptLogin(activity, null);
						} else {
							if(article.FriendStatus > 0) {
								unfollowUser(article);
							} else {
								followUser(article);
							}
						}
					}
					break;
				case ACTION_OPEN_ORIGINAL_TITLE:
					if(article != null && article.OriginalArticleModel != null) {
						new BuilderIntent(activity, DynamicDetailActivity.class)
							.putExtra("article_id", article.OriginalArticleModel.ArticleId).start();
					}
					break;
				case ACTION_OPEN_PROFILE:
					if(article != null && article.UserInfo != null) {
						new BuilderIntent(activity, PersonalDynamicActivity.class)
							.putExtra("user_id", article.UserInfo.UserId)
							.putExtra("user_name", article.UserInfo.UserName).start();
					}
					break;
				case ACTION_ZOOM_PIC:
					// The zoom viewer gets a list holding just this one picture URL.
					ArrayList<String> imgUrls = new ArrayList<String>();
					imgUrls.add(url);
					Intent intent = new BuilderIntent(activity, ZoomedImageActivity.class)
						.putStringArrayListExtra("img_urls", imgUrls);
					activity.startActivity(intent);
					break;
				case ACTION_OPEN_LINK:
					new BuilderIntent(activity, BaseWebViewActivity.class)
						.putExtra("web_url", url).putExtra("web_name", "链接查看").start();
					break;
				case ACTION_OPEN_ORIGINAL_NEWS:
					// Opens the original article like ACTION_OPEN_ORIGINAL_TITLE, but not while
					// LinkifyHelper reports a pressed span, so a tap on a link inside the title
					// does not also open the article.
					if(article != null && article.OriginalArticleModel != null &&
							!LinkifyHelper.hasPressedSpan()) {
						new BuilderIntent(activity, DynamicDetailActivity.class)
							.putExtra("article_id", article.OriginalArticleModel.ArticleId).start();
					}					
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Opens the copy dialog for a long-pressed TextView. Any exception from the dialog is printed
	 * and swallowed.
	 */
	class TextCopyLongClickListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			if(v instanceof TextView) {
				try {
					ClipboardUtils.showCopyDialog((TextView) v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Returning false leaves the long click unconsumed, so other handlers on the view
			// still get it.
			return false;
		}}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The article is requested again on every resume, including the first resume after
		// onCreate, so counts and state are refreshed whenever the screen comes back.
		loadArticle();
	}
	
	/**
	 * Sends a broadcast whose action is one of the ACTION_* strings, carrying the given id under
	 * "id".
	 */
	private void sendIdBroadcast(String action, int articleId) {
		Intent intent = new Intent(action);
		intent.putExtra("id", articleId);
		sendBroadcast(intent);
	}
}
