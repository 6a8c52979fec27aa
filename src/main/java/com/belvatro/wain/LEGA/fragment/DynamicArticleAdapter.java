/*
 * Binds a list of articles to feed rows built from square_fragment_item and routes every tap in a
 * row to an action. The constructor derives all pixel sizes once from the screen width. getView
 * then fills a recycled ViewHolder: the header, the title, one picture or a picture grid, an
 * optional forwarded original article, and an optional link card. Each clickable view gets a fresh
 * ItemClickListener or ButtonActionListener that captures the row's article. Those listeners call
 * the private helpers that open activities, show the popup or dialogs, or call DynamicApi with
 * result listeners bound to this adapter. The popupWindow field is shared, so popup actions can
 * dismiss the menu that showMorePopup opened.
 */
package com.belvatro.wain.LEGA.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.PicListAdapter;
import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.DynamicDetailActivity;
import com.belvatro.wain.LEGA.dynamic.DynamicSendActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.ReportDialogs;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.BaseFileOption;
import com.belvatro.wain.LEGA.dynamic.model.BaseLink;
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.belvatro.wain.LEGA.dynamic.timeline.LinkifyHelper;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.utils.DensityUtils;
import com.belvatro.wain.LEGA.utils.DisplayUtils;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.belvatro.wain.LEGA.widgets.TextButton;
import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ClipboardUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DynamicArticleAdapter extends BaseAdapter{


	/**
	 * Used to inflate layouts, read resources, start activities and call DynamicApi.
	 * ItemClickListener casts it to Activity for the login prompt after the "more" button.
	 */
	Context context;
	/**
	 * Backs getCount and getArticle directly, with no copy. setArticles replaces it, and the
	 * caller must then notify the adapter.
	 */
	public List<BaseArticle> articles;

	private LoadingDialog loadingDialog;

	/**
	 * Holds the last popup shown by showMorePopup, so the delete, follow and report clicks can
	 * dismiss it before they act.
	 */
	private PopupWindow popupWindow;

	/**
	 * When set, the forward screen is started through this fragment so that it receives the
	 * result. Otherwise the context starts it.
	 */
	private Fragment fragment;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = DisplayOptionsFactory.getAvatarOptions();
	private DisplayImageOptions picOptions = DisplayOptionsFactory.getPictureOptions();

	/**
	 * Refreshed from preferences each time the "more" popup opens, and compared with the article
	 * author's id.
	 */
	private int loginUserId = -1;

	/**
	 * All widths below are in pixels and are set once in the constructor.
	 */
	private int contentWidth = 0;
	private int originContentWidth = 0;
	private int picGridCellWidth = 0;
	private int originPicGridCellWidth = 0;
	/**
	 * Package-private because AvatarLoadListener reads it after an image loads.
	 */
	int avatarSize = 0;
	private int singlePicWidth = 0;
	/**
	 * Package-private because LinkPicLoadListener reads it. Link-card frames are set to this
	 * square size.
	 */
	int linkPicSize = 0;

	/**
	 * Derives the row sizes from the screen width. On screens wider than 600 px only four fifths
	 * of the width is used. For example, with a width of 1080 and a margin dimension of 16,
	 * contentWidth = 864 - 32 = 832.
	 */
	public DynamicArticleAdapter(Context context, List<BaseArticle> articles) {
		super();
		this.context = context;
		this.articles = articles;
		loadingDialog = new LoadingDialog(context);
		int screenWidth = DisplayUtils.getScreenWidth(context);
		// Both margin values are read from the same dimension, so contentWidth and
		// originContentWidth come out equal.
		int screenMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin)*2;
		int originScreenMargin = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin)*2;
		if(screenWidth > 600) {
			contentWidth = screenWidth*4/5 - screenMargin;
			originContentWidth = screenWidth*4/5 - originScreenMargin;
		}else {
			contentWidth = screenWidth - screenMargin;
			originContentWidth = screenWidth - originScreenMargin;
		}
		
		// Three columns with two horizontal gaps. With contentWidth 832 and a spacing of 8, each
		// cell is (832 - 16) / 3 = 272.
		picGridCellWidth = (contentWidth-context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)*2)/3;
		originPicGridCellWidth = (originContentWidth - context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)*2)/3;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		// Integer arithmetic. With contentWidth 832, a single picture is 554 wide and a link
		// picture is 832*2/7 = 237.
		singlePicWidth = contentWidth*2/3;
		linkPicSize = contentWidth*2/7;
		
	}
	
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
	
	/**
	 * Copies the set into a new list in the set's iteration order, which a LinkedHashSet keeps as
	 * insertion order.
	 */
	public ArrayList<BaseArticle> toArticleList(LinkedHashSet<BaseArticle> articleSet) {
		ArrayList<BaseArticle> articleList = new ArrayList<BaseArticle>();
		articleList.addAll(articleSet);
		return articleList;
	}

	public void setArticles(List<BaseArticle> articles) {
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	public BaseArticle getArticle(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids change when the list changes.
		return position;
	}

	/**
	 * Binds one row. A recycled view's holder keeps the previous article's visibility, tags and
	 * sizes. For that reason every branch below explicitly shows or hides each section instead of
	 * relying on the inflated defaults.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// First use of a row: inflate it and cache its child lookups in a ViewHolder stored as the
		// view's tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.square_fragment_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BaseArticle article = getArticle(position);
		if(article != null) {
			// Listeners are recreated on every bind so that they capture this position's article
			// and never a recycled row's article.
			convertView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_DETAIL,article.ArticleId,article));
			viewHolder.forwardButton.setCount(article.ForwardCount, false);
			viewHolder.forwardButton.setOnPraiseLstener(new ButtonActionListener(ButtonActionListener.ACTION_FORWARD,article.ArticleId,position,article));
			// The comment button is wired to ACTION_REPLY, which opens the detail screen in reply
			// mode rather than the inline reply dialog.
			viewHolder.commentButton.setCount(article.ReplyCount, false);
			viewHolder.commentButton.setOnPraiseLstener(new ButtonActionListener(ButtonActionListener.ACTION_REPLY,article.ArticleId,position,article));
			viewHolder.likeButton.setCount(article.LikeCount, article.IsLike);
			viewHolder.likeButton.setOnPraiseLstener(new ButtonActionListener(ButtonActionListener.ACTION_LIKE,article.ArticleId,position,article));
			
			
			viewHolder.moreButton.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_MORE,article.ArticleId,article));
			viewHolder.moreButton.setTag(position);
			
			// If the article has no author, -1 is passed. The ACTION_PERSONAL handler then does
			// nothing because it checks article.UserInfo itself.
			int personalUserId = article.UserInfo == null ? -1 : article.UserInfo.UserId;
			viewHolder.avatarView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_PERSONAL,personalUserId,article));
			viewHolder.userNameView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_PERSONAL,personalUserId,article));
			// The official label takes priority over the hot label. INVISIBLE, not GONE, keeps the
			// label's space in the header.
			if(article.IsOfficial) {
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.tagView.setText(context.getString(R.string.official_dynamic_label));
			}else if(article.IsHot) {
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.tagView.setText(context.getString(R.string.hot_dynamic_label));
			}else {
				viewHolder.tagView.setVisibility(View.INVISIBLE);
			}

			if(article.Title == null || "".equals(article.Title.trim())) {
				viewHolder.titleView.setVisibility(View.GONE);
			}else {
				viewHolder.titleView.setVisibility(View.VISIBLE);
				viewHolder.titleView.setText(article.Title);
				
			}
			// Links are applied even when the title is hidden, so the view's text can be stale
			// from an earlier bind.
			LinkifyHelper.applyLinks(viewHolder.titleView);
			viewHolder.titleView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_TITLE,article.ArticleId,article));
			/*
			 * 添加长按的监听事件，长按复制评论内容
			 */
			viewHolder.titleView.setOnLongClickListener(new ItemLongClickListener());
			UserSimpleInfo user = article.UserInfo;
			if(user != null) {
					viewHolder.userNameView.setText(user.UserName);
					// The avatar tag is the last head-image URL requested for this view. The
					// default drawable is used only when the tag is already set and the new head
					// image is empty. On a fresh view, an empty head image still goes through the
					// image loader.
					String tag = (String)viewHolder.avatarView.getTag();
					ToastUtils.log("null","" +user.HeadImage+"---"+position+"--old"+tag+"---");
					if(tag != null && user.getHeadImage().equals("")) {
						viewHolder.avatarView.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_default_big));
					}else {
						viewHolder.avatarView.setTag(user.HeadImage);
						// Requests the variant with index suffix 1, and AvatarLoadListener resizes
						// the view when loading completes.
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(user.HeadImage, 1), viewHolder.avatarView, avatarOptions,new AvatarLoadListener(this));
					}
					
					// The time view is shown only when the author has a partition name. The label
					// built from the partition and world names is not applied to any view.
					if(article.UserInfo.PartitionName != null) {
						viewHolder.timeView.setVisibility(View.VISIBLE);
						viewHolder.timeView.setText(DateUtils.formatTime(article.LastReplyDate));
						StringBuffer userLabelBuffer = new StringBuffer(user.PartitionName);
						if(user.WorldName != null 
								&& !"".equals(user.WorldName)) {
							userLabelBuffer.append("-").append(user.WorldName);
						}
					}else {
						viewHolder.timeView.setVisibility(View.GONE);
					}

			}
			// No pictures hides both picture views. Exactly one uses the sized single view. Two or
			// more use the grid.
			if(article.Pics != null && article.Pics.size() > 0) {
				if(article.Pics.size() == 1) {
					viewHolder.picsGrid.setVisibility(View.GONE);
					viewHolder.singlePicView.setVisibility(View.VISIBLE);
					BaseFileOption pic = article.Pics.get(0);
					// The width is always reset. The height is set only when the picture reports
					// positive dimensions, otherwise it keeps whatever height the recycled view
					// had. For example, an 800x600 picture with width 554 gets a height of
					// 554*600/800 = 415.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.singlePicView.getLayoutParams();
					if(params != null) {
						params.width = singlePicWidth;
						if(pic.Width > 0 && pic.Height > 0) {
							params.height = singlePicWidth*pic.Height/pic.Width;
						}
					}
					viewHolder.singlePicView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_ZOOM_IMAGE,pic.Url));
					String tag = (String) viewHolder.singlePicView.getTag();
					// The URL tag skips reloading when a recycled view already shows the same
					// picture.
					if(tag == null || !tag.equals(pic.Url)) {
						viewHolder.singlePicView.setTag(pic.Url);
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url, 2), viewHolder.singlePicView, picOptions);
					}
				}else {
					viewHolder.picsGrid.setVisibility(View.VISIBLE);
					viewHolder.singlePicView.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.picsGrid.getLayoutParams();
					if(params != null) {
						params.width = contentWidth;
					}
					// A new PicListAdapter is set on every bind, with the precomputed cell width.
					viewHolder.picsGrid.setAdapter(new PicListAdapter(context, article.Pics,picGridCellWidth));
				}
				
				
			}else {
				viewHolder.picsGrid.setVisibility(View.GONE);
				viewHolder.singlePicView.setVisibility(View.GONE);
			}
			
			// A forwarded article is shown in a nested container using the same rules as the main
			// body. Its listeners use the original article's id.
			if(article.OriginalArticleModel != null) {
				BaseArticle originArticle = article.OriginalArticleModel;
				viewHolder.originContainer.setVisibility(View.VISIBLE);
				StringBuffer titleBuffer = new StringBuffer();
				if(originArticle.UserInfo != null) {
					titleBuffer.append("@"+originArticle.UserInfo.UserName);
					titleBuffer.append(":");
				}
				// Builds the text "@name:" followed by the title. When the original has no title,
				// the link label is used if its category code is 2 or it has a link, and the
				// picture label otherwise.
				if(originArticle.Title  == null || "".equals(originArticle.Title.trim()) ) {
					if(originArticle.ArticleCategoryCode == 2 || originArticle.Link != null) {
						titleBuffer.append(context.getString(R.string.link_label));
					}else {
						titleBuffer.append(context.getString(R.string.picture_label));
					}
				}else {
					titleBuffer.append(originArticle.Title);
				}
				viewHolder.originTitleView.setText(titleBuffer.toString());
				viewHolder.originContainer.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_ORIGIN_DETAIL,originArticle.ArticleId,originArticle));
				viewHolder.originTitleView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_ORIGIN_TITLE,originArticle.ArticleId,originArticle));
				LinkifyHelper.applyLinks(viewHolder.originTitleView);
				if(originArticle.Pics != null && originArticle.Pics.size() > 0) {
					if(originArticle.Pics.size() == 1) {
						viewHolder.originPicsGrid.setVisibility(View.GONE);
						viewHolder.originSinglePicView.setVisibility(View.VISIBLE);
						BaseFileOption pic = originArticle.Pics.get(0);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.originSinglePicView.getLayoutParams();
						if(params != null) {
							params.width = singlePicWidth;
							if(pic.Width > 0 && pic.Height > 0) {
								params.height = singlePicWidth*pic.Height/pic.Width;
							}
						}
						viewHolder.originSinglePicView.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_ZOOM_IMAGE,pic.Url));
						String tag = (String) viewHolder.originSinglePicView.getTag();
						if(tag == null || !tag.equals(pic.Url)) {
							viewHolder.originSinglePicView.setTag(pic.Url);
							imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url, 2), viewHolder.originSinglePicView, picOptions);
						}
					}else {
						viewHolder.originPicsGrid.setVisibility(View.VISIBLE);
						viewHolder.originSinglePicView.setVisibility(View.GONE);
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.originPicsGrid.getLayoutParams();
						if(params != null) {
							params.width = originContentWidth;
						}
						viewHolder.originPicsGrid.setAdapter(new PicListAdapter(context, originArticle.Pics,originPicGridCellWidth));
					}
				}else {
					viewHolder.originPicsGrid.setVisibility(View.GONE);
					viewHolder.originSinglePicView.setVisibility(View.GONE);
				}
				// The original article's link card follows the same layout as the main link card
				// below.
				if(originArticle.Link != null) {
					viewHolder.originNewsContainer.setVisibility(View.VISIBLE);
					final BaseLink news = originArticle.Link;
					viewHolder.originNewsContainer.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_LINK,news.Url));
					if(news.Pic == null || "".equals(news.Pic.trim())) {
						viewHolder.originNewsTitleView.setText(news.Title);
						viewHolder.originNewsPicFrame.setVisibility(View.GONE);
						viewHolder.originNewsPicView.setVisibility(View.GONE);
					}else {
						viewHolder.originNewsPicFrame.setVisibility(View.VISIBLE);
						// The frame is forced square at linkPicSize. The image view's width is
						// preset, and LinkPicLoadListener sets both of its sides after the load.
						viewHolder.originNewsPicFrame.getLayoutParams().width = linkPicSize;
						viewHolder.originNewsPicFrame.getLayoutParams().height = linkPicSize;
						viewHolder.originNewsTitleView.setText(news.Title);
						viewHolder.originNewsPicView.setVisibility(View.VISIBLE);
						viewHolder.originNewsPicView.getLayoutParams().width = linkPicSize;
						String tag = (String) viewHolder.originNewsPicView.getTag();
						if(tag == null || !tag.equals(news.Pic)) {
							viewHolder.originNewsPicView.setTag(news.Pic);
							imageLoader.displayImage(news.Pic, viewHolder.originNewsPicView, picOptions,new LinkPicLoadListener(this));
						}
					}
				}else {
					viewHolder.originNewsContainer.setVisibility(View.GONE);
				}
			}else {
				viewHolder.originContainer.setVisibility(View.GONE);
			}
			
			// Without a picture, the link card shows only the title and collapses the picture
			// frame. With one, it loads the picture unless the tag shows the same URL is already
			// bound.
			if(article.Link != null) {
				viewHolder.newsContainer.setVisibility(View.VISIBLE);
				final BaseLink news = article.Link;
				viewHolder.newsContainer.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_LINK,news.Url));
				if(news.Pic == null || "".equals(news.Pic.trim())) {
					viewHolder.newsTitleView.setText(news.Title);
					viewHolder.newsPicFrame.setVisibility(View.GONE);
					viewHolder.newsPicView.setVisibility(View.GONE);
				}else {
					viewHolder.newsPicFrame.setVisibility(View.VISIBLE);
					viewHolder.newsPicFrame.getLayoutParams().width = linkPicSize;
					viewHolder.newsPicFrame.getLayoutParams().height = linkPicSize;
					viewHolder.newsTitleView.setText(news.Title);
					viewHolder.newsPicView.setVisibility(View.VISIBLE);
					viewHolder.newsPicView.getLayoutParams().width = linkPicSize;
					String tag = (String) viewHolder.newsPicView.getTag();
					if(tag == null || !tag.equals(news.Pic)) {
						viewHolder.newsPicView.setTag(news.Pic);
						imageLoader.displayImage(news.Pic, viewHolder.newsPicView, picOptions,new LinkPicLoadListener(this));
					}
				}
			}else {
				viewHolder.newsContainer.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	
	
	/**
	 * Builds and shows the per-article action menu to the left of the tapped view. It reads
	 * article.UserInfo.UserId whenever the article is not null.
	 */
	private void showMorePopup(View view, final int articleId,BaseArticle article) {
		View moreLayout = LayoutInflater.from(context).inflate(R.layout.dynamic_action_more_popup, null);
		
		// The popup is 120dp by 40dp. The local contentWidth shadows the field of the same name.
		int contentWidth = DensityUtils.dip2px(context, 120);
		int contentHeight = DensityUtils.dip2px(context, 40);
		
		TextView focusTv = (TextView) moreLayout.findViewById(R.id.focus_tv);
		TextView deleteTv = (TextView) moreLayout.findViewById(R.id.delete_tv);
		TextView reportTv = (TextView) moreLayout.findViewById(R.id.report_tv);
		
		View line = moreLayout.findViewById(R.id.comment_divide);
		// For the viewer's own article, only delete is shown and the width is halved to 60dp. For
		// other articles, follow or unfollow and report are shown.
		if(article != null) {
			loginUserId = PreferenceHelper.getInstance(context).getInt(LoginUtils.KEY_LOGIN_USERID);
			if(article.UserInfo.UserId == loginUserId) {
				focusTv.setVisibility(View.GONE);
				deleteTv.setVisibility(View.VISIBLE);
				reportTv.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				contentWidth = contentWidth/2;
				deleteTv.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_DELETE,articleId,article));
			}else {
				focusTv.setVisibility(View.VISIBLE);
				deleteTv.setVisibility(View.GONE);
				reportTv.setVisibility(View.VISIBLE);
				
				// A FriendStatus above zero means the viewer already follows the author, so the
				// item offers cancelling instead. ACTION_ATTENTION makes the same check.
				if(article.FriendStatus > 0) {
					focusTv.setText(context.getString(R.string.status_cancel_attention_label));
				}else {
					focusTv.setText(context.getString(R.string.status_attention_label));
				}
				focusTv.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_ATTENTION,articleId,article));
				reportTv.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_REPORT,articleId,article));
			}
		}
		popupWindow = new PopupWindow(moreLayout,contentWidth,contentHeight);
		
		// The background drawable together with outside-touchable and focusable lets a touch
		// outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup's right edge meets the anchor's left edge, and it is centered vertically. For
		// example, an anchor at y 500 with height 40 and a popup height of 120 gives y = 500 - (60
		// - 20) = 460, so both centers sit at 520.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0]-contentWidth, location[1]-(contentHeight/2 - view.getHeight()/2));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		
	}
	
	/**
	 * Logged-out users are sent to login, but only when the context is an Activity, otherwise
	 * nothing happens. Logged-in users get the reply popup, which is passed -1 and the article
	 * author's name.
	 */
	private void showCommentDialog(int articleId, int position,BaseArticle data) {
		//设置回复弹框
       if(data != null) {
    	   if(!LoginUtils.isLogin(context)) {
        	   if(context instanceof Activity) {
		   			LoginUtils.ptLogin((Activity)context, null);
		   		}
           }else {
       			CommentDialogs.showReplyPopup(context, CommentDialogs.TYPE_COMMENT, articleId, -1, position, data.UserInfo.UserName, false, new ReplySubmitListener(this));
           }
       }
       
	}
	
	private void startSendActivity(BaseArticle article) {
		if(article != null) {
			Intent intent = new Intent(context, DynamicSendActivity.class);
			intent.putExtra("article", article);
			// With a fragment, request code 12 routes the result to that fragment. Without one,
			// the activity is started with no result expected.
			if(fragment == null) {
				context.startActivity(intent);
			}else {
				fragment.startActivityForResult(intent, 12);
			}
		}
	}
	
	/**
	 * Sends a like request with the value 1. The result goes to a LikeResultListener bound to this
	 * adapter.
	 */
	private void likeArticle(int articleId) {
		DynamicApi api = new DynamicApi();
		api.likeArticle(context, articleId, 1, new LikeResultListener(this));
	}

	/**
	 * Does nothing when the article has no author. The listener is given the article so it can act
	 * on that same object.
	 */
	private void attentionUser(final BaseArticle article) {
		if(article.UserInfo  != null) {
			DynamicApi api = new DynamicApi();
			api.followUser(context, article.UserInfo.UserId, new FollowResultListener(this, article));
		}
	}

	/**
	 * The article id and the article are both passed to the API. The listener keeps the id.
	 */
	private void deleteArticle(final int articleId, final BaseArticle article) {
		DynamicApi api = new DynamicApi();
		api.deleteArticle(context, articleId, article, new DeleteResultListener(this, articleId));
	}

	private void cancelAttention(final BaseArticle article) {
		if(article.UserInfo != null) {
			DynamicApi api = new DynamicApi();
			api.unfollowUser(context, article.UserInfo.UserId, new UnfollowResultListener(this, article));
		}
	}

	/**
	 * Caches the row's child views, looked up once per inflated row. singlePicFrame is declared
	 * but never assigned.
	 */
	public class ViewHolder {
		
		public ImageView avatarView;
		public ImageView moreButton;
		public TextView tagView;
		public TextView userNameView;
		public TextView timeView;
		public TextView titleView;
		
		public GridView picsGrid;
		public ImageView singlePicView;
		public FrameLayout singlePicFrame;
		
		public TextButton forwardButton;
		public TextButton commentButton;
		public TextButton likeButton;
		public TextButton collectButton;
		public LinearLayout contentRoot;
		
		public LinearLayout originContainer;
		public TextView originTitleView;
		public GridView originPicsGrid;
		public ImageView originSinglePicView;
		
		public RelativeLayout originNewsContainer;
		public TextView originNewsTitleView;
		public FrameLayout originNewsPicFrame;
		public ImageView originNewsPicView;
		
		public RelativeLayout newsContainer;
		public TextView newsTitleView;
		public FrameLayout newsPicFrame;
		public ImageView newsPicView ;

		public ViewHolder(View convertView) {
			avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			moreButton = (ImageView) convertView.findViewById(R.id.more_btn);
			tagView = (TextView) convertView.findViewById(R.id.tag_tv);
			userNameView = (TextView) convertView.findViewById(R.id.user_name_tv);
			timeView = (TextView) convertView.findViewById(R.id.time_tv);
			titleView = (TextView) convertView.findViewById(R.id.title);
			
			picsGrid = (GridView) convertView.findViewById(R.id.dynamic_pics_gv);
			singlePicView = (ImageView) convertView.findViewById(R.id.dynamic_single_pic_iv);
			
			forwardButton = (TextButton) convertView.findViewById(R.id.btn_forward_big);
			commentButton = (TextButton) convertView.findViewById(R.id.btn_comment);
			likeButton = (TextButton) convertView.findViewById(R.id.btn_zambia);
			collectButton = (TextButton) convertView.findViewById(R.id.btn_collection);
			
			contentRoot = (LinearLayout) convertView.findViewById(R.id.content_root_ll);
			originContainer = (LinearLayout) convertView.findViewById(R.id.origin_dynamic_ll);
			originTitleView = (TextView) convertView.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) convertView.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePicView = (ImageView) convertView.findViewById(R.id.origin_dynamic_single_pic_iv);
			
			newsContainer = (RelativeLayout) convertView.findViewById(R.id.news_dynamic_rl);
			newsTitleView = (TextView) convertView.findViewById(R.id.news_title_tv);
			newsPicFrame = (FrameLayout) convertView.findViewById(R.id.news_dynamic_single_pic_fl);
			newsPicView = (ImageView) convertView.findViewById(R.id.news_dynamic_single_pic_iv);
			
			originNewsContainer = (RelativeLayout) convertView.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitleView = (TextView) convertView.findViewById(R.id.origin_news_title_tv);
			originNewsPicFrame = (FrameLayout) convertView.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPicView = (ImageView) convertView.findViewById(R.id.origin_news_dynamic_single_pic_iv);
		}
	}

	/**
	 * Handles the counter buttons. The action code chosen in getView selects which helper runs,
	 * and the value of isPraise is ignored.
	 */
	class  ButtonActionListener implements TextButton.OnPraiseListener{

		public static final int ACTION_FORWARD = 1;
		public static final int ACTION_LIKE = 2;
		public static final int ACTION_COMMENT = 3;
		public static final int ACTION_REPLY = 4;
		
		private int action;
		private int articleId;
		private int position;
		private BaseArticle article;
		
		public ButtonActionListener(int action, int articleId, int position,BaseArticle article) {
			super();
			this.action = action;
			this.articleId = articleId;
			this.position = position;
			this.article = article;
		}

		@Override
		public void onPraise(boolean isPraise) {
			switch (action) {
			case ACTION_FORWARD:
				startSendActivity(article);
				break;
			case ACTION_LIKE:
				likeArticle(articleId);
				break;
			case ACTION_COMMENT:
				showCommentDialog(articleId, position, article);
				break;
			case ACTION_REPLY:
				// Opens the detail screen with do_reply set, rather than showing the inline reply
				// dialog.
				new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", articleId).putExtra("do_reply", true).start();
				break;
			default:
				break;
			}
		}

		/**
		 * No action on cancel.
		 */
		@Override
		public void onCancel() {
			
			
		}
		
		
	}
	
	/**
	 * Shows a copy dialog for the long-pressed TextView and logs any failure. Returning true
	 * consumes the long press, so the title's click listener does not also fire.
	 */
	class ItemLongClickListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View view) {
			if(view instanceof TextView){
				try {
					ClipboardUtils.showCopyDialog((TextView)view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			return true;
		}
		
	}
	
	/**
	 * Handles every tap in a row by action code. Article-based actions use the first constructor
	 * and URL-based actions use the second. Each instance therefore has either articleId and
	 * article, or url, with the other left at its default value.
	 */
	class ItemClickListener implements  View.OnClickListener{

		public static final int ACTION_MORE = 1;
		public static final int ACTION_ATTENTION = 2;
		public static final int ACTION_REPORT = 3;
		public static final int ACTION_DETAIL = 4;
		public static final int ACTION_ORIGIN_DETAIL = 5;
		public static final int ACTION_PERSONAL = 6;
		public static final int ACTION_ZOOM_IMAGE = 8;
		public static final int ACTION_TITLE = 9;
		public static final int ACTION_ORIGIN_TITLE = 10;
		public static final int ACTION_LINK = 11;
		public static final int ACTION_DELETE = 12;
		
		private int action;
		private int articleId;
		private BaseArticle article;
		private String url;
		
	
		public ItemClickListener(int action, int articleId, BaseArticle article) {
			super();
			this.action = action;
			this.articleId = articleId;
			this.article = article;
		}

		public ItemClickListener(int action, String url) {
			super();
			this.action = action;
			this.url = url;
		}

		@Override
		public void onClick(View view) {
			switch (action) {
			// Opening the menu requires login. Otherwise the context is cast to Activity for the
			// login prompt.
			case ACTION_MORE:
				if(LoginUtils.isLogin(context)) {
					showMorePopup(view,articleId,article);
				}else {
					LoginUtils.ptLogin((Activity)context, null);
				}
				break;
			case ACTION_DELETE:
				// Popup items close the menu before acting. The null check covers clicks that
				// arrive before any popup was created.
				if(popupWindow != null) {
					popupWindow.dismiss();
				}
				deleteArticle(articleId,article);
				break;
			case ACTION_ATTENTION:
				if(popupWindow != null) {
					popupWindow.dismiss();
				}
				if(article != null) {
					if(article.FriendStatus > 0) {
						cancelAttention(article);
					}else {
						attentionUser(article);
					}
				}
				break;
			case ACTION_REPORT:
				if(popupWindow != null) {
					popupWindow.dismiss();
				}
				ReportDialogs.showReportDialog(context, 1, articleId, -1, null);
				break;
			case ACTION_DETAIL:
				new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", articleId).start();
				break;
			case ACTION_ORIGIN_DETAIL:
				new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", articleId).start();
				break;
			case ACTION_PERSONAL:
				if(article!= null && article.UserInfo != null) {
					new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id",article.UserInfo.UserId).putExtra("user_name",article.UserInfo.UserName).start();
				}
				break;
			// The zoom viewer receives a list of image URLs with exactly one entry.
			case ACTION_ZOOM_IMAGE:{
				ArrayList<String> urls = new ArrayList<String>();
				urls.add(url);
				Intent intent = new BuilderIntent(context, ZoomedImageActivity.class).putStringArrayListExtra("img_urls", urls);
				context.startActivity(intent);
			}
				break;
			case ACTION_TITLE:
				// The detail screen is not opened while LinkifyHelper reports a pressed span, so a
				// tap on a link inside the title is left to the span.
				if(!LinkifyHelper.hasPressedSpan()) {
					new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", articleId).start();
				}
				break;
			case ACTION_ORIGIN_TITLE:
				if(!LinkifyHelper.hasPressedSpan()) {
					new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", articleId).start();
				}
				break;
			case ACTION_LINK:
				// Opens the link in the in-app web view with a fixed page name.
				new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", url).putExtra("web_name", "链接查看").start();
				break;
			default:
				break;
			}
			
		}
		
	}
}
