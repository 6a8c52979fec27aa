/*
 * Binds a list of feed articles to recycled rows and routes each tap on a row to a screen, a
 * dialog or a DynamicApi call. The constructor works out pixel sizes once from the screen width.
 * getView uses them to size pictures, grids and link cards, and the image-load listeners read
 * avatarSize and linkPicSize back from the adapter. Each bind creates new ArticleClickListener and
 * PraiseButtonListener objects that carry that row's article, and their action codes dispatch to
 * the private helpers. The popup from showMorePopup is kept in popupWindow so the follow, report
 * and delete actions can close it first.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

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
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DynamicArticleAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources and starting screens. ACTION_PRAISE when logged out and
	 * startSendActivity with a fragment set both cast it to Activity, so those paths need an
	 * Activity context.
	 */
	Context context;
	/**
	 * Held by reference, not copied. getCount and getArticle read it on every call.
	 */
	public List<BaseArticle> articles;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = DisplayOptionsFactory.getAvatarOptions();
	private DisplayImageOptions picOptions = DisplayOptionsFactory.getPictureOptions();
	private LoadingDialog loadingDialog;

	/**
	 * Only the most recent popup is kept, because each showMorePopup call replaces it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Only tested for null. When set, startSendActivity starts the send screen for a result.
	 */
	private Fragment fragment;
	/**
	 * Re-read from preferences each time the more popup opens, and compared with the article
	 * author's id.
	 */
	private int currentUserId = -1;
	/**
	 * These pixel sizes are set once in the constructor. The Alt values size the forwarded
	 * article's picture grid.
	 */
	private int contentWidth = 0;
	private int contentWidthAlt = 0;
	private int picCellWidth = 0;
	private int picCellWidthAlt = 0;
	/**
	 * Package-visible because AvatarLoadListener and LinkPicLoadListener read this and linkPicSize
	 * from the adapter.
	 */
	int avatarSize =0 ;
	private int singlePicWidth = 0;
	int linkPicSize=0;

	public DynamicArticleAdapter(Context context, List<BaseArticle> articles) {
		this.context = context;
		this.articles = articles;
		loadingDialog = new LoadingDialog(context);

		// Screens wider than 600 px use four fifths of the width; narrower ones use the full
		// width. Both cases subtract two grid_view_margin. Both margins come from the same
		// dimension, so contentWidth and contentWidthAlt come out equal. Example: 1080 px screen
		// and 16 px margin give 864 - 32 = 832.
		int screenWidth = DisplayUtils.getScreenWidth(context);
		int marginW1 = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		int marginW2 = context.getResources().getDimensionPixelSize(R.dimen.grid_view_margin) * 2;
		if (screenWidth > 600) {
			contentWidth = screenWidth * 4 / 5 - marginW1;
			contentWidthAlt = (screenWidth * 4 / 5) - marginW2;
		} else {
			contentWidth = screenWidth - marginW1;
			contentWidthAlt = screenWidth - marginW2;
		}
		// Three cells and two gaps fill the content width. With 8 px spacing, (832 - 16) / 3 =
		// 272.
		picCellWidth = (contentWidth - context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;
		picCellWidthAlt = (contentWidthAlt - context.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing) * 2) / 3;

		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		// From 832, a single picture gets 832 * 2 / 3 = 554 and a link picture gets 832 * 2 / 7 =
		// 237. Integer division drops the fractions.
		singlePicWidth = contentWidth * 2 / 3;
		linkPicSize = contentWidth * 2 / 7;
	}

	public void setFragment(Fragment fragment){
		this.fragment = fragment;
	}

	/**
	 * Copies the set into a new list in the set's iteration order. The adapter's own articles are
	 * left untouched.
	 */
	public ArrayList<BaseArticle> toList(LinkedHashSet<BaseArticle> articles){
		ArrayList<BaseArticle> list = new ArrayList<BaseArticle>();
		list.addAll(articles);
		return list;
	}

	/**
	 * Only swaps the reference. The rows show the new list once the adapter is notified.
	 */
	public void setArticles(List<BaseArticle> articles){
		this.articles = articles;
	}

	@Override
	public int getCount() {
		return this.articles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	public BaseArticle getArticle(int position){
		return this.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and their ViewHolder is stored in the view tag. Recycled rows
		// reuse that holder, so every view below must be set on every bind, or it keeps the
		// previous article's state.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.square_fragment_item,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		BaseArticle article = getArticle(position);
		// A null article leaves the row as it was inflated or recycled.
		if(article != null){
			// Listeners are rebuilt on each bind so that a recycled row never acts on the article
			// it showed before.
			convertView.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_DETAIL,article.ArticleId,article));

			// Forward and comment buttons are always shown in the inactive state. Only the like
			// button takes IsLike.
			holder.forwardBtn.setCountAndState(article.ForwardCount,false);
			holder.forwardBtn.setOnPraiseLstener(new PraiseButtonListener(PraiseButtonListener.TYPE_FORWARD,article.ArticleId,position,article));

			holder.commentBtn.setCountAndState(article.ReplyCount,false);
			holder.commentBtn.setOnPraiseLstener(new PraiseButtonListener(PraiseButtonListener.TYPE_REPLY,article.ArticleId,position,article));



			holder.praiseBtn.setCountAndState(article.LikeCount,article.IsLike);
			holder.praiseBtn.setOnPraiseLstener(new PraiseButtonListener(PraiseButtonListener.TYPE_LIKE,article.ArticleId,position,article));

			holder.moreBtn.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_PRAISE,article.ArticleId,article));
			// The more button is tagged with its row position.
			holder.moreBtn.setTag(position);
			// Falls back to -1 when there is no author. ACTION_OPEN_USER ignores this id and
			// checks the article's UserInfo again.
			int userId = article.UserInfo != null ? article.UserInfo.UserId : -1;
			holder.avatarIv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_USER,userId,article));
			holder.userNameTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_USER,userId,article));

			// Only one label shows. Official wins over top, and top wins over hot.
			if(article.IsOfficial){
				holder.tagTv.setVisibility(View.VISIBLE);
				holder.tagTv.setText(context.getString(R.string.official_dynamic_label));
			}else if(article.IsTop){
				holder.tagTv.setVisibility(View.VISIBLE);
				holder.tagTv.setText(context.getString(R.string.top_dynamic_label));
			}else if(article.IsHot){
				holder.tagTv.setVisibility(View.VISIBLE);
				holder.tagTv.setText(context.getString(R.string.hot_dynamic_label));
			}else {
				// INVISIBLE rather than GONE keeps the label's space, so the header does not shift
				// between rows.
				holder.tagTv.setVisibility(View.INVISIBLE);
			}

			// A null title or one with only whitespace hides the title view.
			if(article.Title == null || "".equals(article.Title.trim())){
				holder.titleTv.setVisibility(View.GONE);
			}else{
				holder.titleTv.setVisibility(View.VISIBLE);
				holder.titleTv.setText(article.Title);
			}
			// Links are applied on every bind, even when the title is hidden.
			LinkifyHelper.applyLinks(holder.titleTv);
			holder.titleTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_TITLE,article.ArticleId,article));
			holder.titleTv.setOnLongClickListener(new ArticleLongClickListener());
			UserSimpleInfo userInfo=article.UserInfo;
			if(userInfo!=null){
				holder.userNameTv.setText(userInfo.UserName);
				// The avatar's tag holds the last head-image URL assigned to this view.
				String oldImageUrl = (String) holder.avatarIv.getTag();
				ToastUtils.log("null",userInfo.HeadImage+"---"+position+"--old"+oldImageUrl+"---");
				// The default drawable is used only on a recycled avatar (tag already set) whose
				// head image is empty. On a first bind an empty URL still goes to the loader.
				// Unlike the picture views, the avatar is reloaded on every bind even when the URL
				// is the same.
				if(oldImageUrl!=null &&  userInfo.getHeadImage().equals("")){
					holder.avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.avatar_default_big));
				}else{
					holder.avatarIv.setTag(userInfo.HeadImage);
					imageLoader.displayImage(FileNameUtils.addIndexSuffix(userInfo.HeadImage,1),holder.avatarIv,avatarOptions,
							new AvatarLoadListener(this));
				}

				// The time is set only when author info exists.
				holder.timeTv.setVisibility(View.VISIBLE);
				holder.timeTv.setText(DateUtils.formatRelativeTime(article.LastReplyDate));
			}

			// One picture uses the single image view, two or more use the grid, and none hides
			// both.
			if(article.Pics != null && article.Pics.size()>0){
				if(article.Pics.size()==1){
					holder.picsGrid.setVisibility(View.GONE);
					holder.singlePicIv.setVisibility(View.VISIBLE);
					BaseFileOption pic = article.Pics.get(0);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.singlePicIv.getLayoutParams();
					// Width is always singlePicWidth. Height follows the picture's ratio when both
					// sides are known: an 800x600 picture at width 554 gets 600 * 554 / 800 = 415.
					// Otherwise the height stays as the layout or the last bind left it.
					if(lp != null){
						lp.width = singlePicWidth;
						if(pic.Width >0 && pic.Height > 0){
							lp.height = pic.Height*singlePicWidth/pic.Width;
						}
					}

					holder.singlePicIv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_ZOOM_PIC,pic.Url));
					String oldUrl = (String)holder.singlePicIv.getTag();	//防止列表刷新时，重载已经加载好的图片
					// The tag is set before the load starts, so rebinding the same URL skips
					// displayImage.
					if(oldUrl == null || !oldUrl.equals(pic.Url)){
						holder.singlePicIv.setTag(pic.Url);
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url,2),holder.singlePicIv,picOptions);
					}
				}else{
					holder.picsGrid.setVisibility(View.VISIBLE);
					holder.singlePicIv.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.picsGrid.getLayoutParams();
					if(lp != null){
						lp.width = contentWidth;
					}
					// A new grid adapter is built on every bind with the current cell width.
					holder.picsGrid.setAdapter(new PicListAdapter(context,article.Pics,picCellWidth));
				}
			}else{
				holder.picsGrid.setVisibility(View.GONE);
				holder.singlePicIv.setVisibility(View.GONE);
			}

			// A forwarded article gets its own block with title, pictures and link card, built the
			// same way as the main article.
			if(article.OriginalArticleModel != null){
				BaseArticle originArticle = article.OriginalArticleModel;
				holder.originRoot.setVisibility(View.VISIBLE);
				// For author "Ann" with a null title and a Link, the text is "@Ann:" followed by
				// the link label.
				StringBuffer sb = new StringBuffer();

				if(originArticle.UserInfo != null ){
					sb.append("@"+originArticle.UserInfo.UserName);
					sb.append(":");
				}

				if(originArticle.Title == null || "".equals(originArticle.Title.trim())){
					// A blank title is replaced by the link label when category code is 2 or a
					// link exists, and by the picture label otherwise.
					if(originArticle.ArticleCategoryCode == 2 || originArticle.Link != null){
						sb.append(context.getString(R.string.link_label));
					}else{
						sb.append(context.getString(R.string.picture_label));
					}
				}

				// A whitespace-only title is still appended after the label.
				if(originArticle.Title != null){
					sb.append(originArticle.Title);
				}

				holder.originTitleTv.setText(sb.toString());
				holder.originRoot.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_ORIGIN_DETAIL,originArticle.ArticleId,originArticle));
				holder.originTitleTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_ORIGIN_TITLE,originArticle.ArticleId,originArticle));
				LinkifyHelper.applyLinks(holder.originTitleTv);


				if(originArticle.Pics != null && originArticle.Pics.size()>0){
					if(originArticle.Pics.size()==1){
						holder.originPicsGrid.setVisibility(View.GONE);
						holder.originSinglePicIv.setVisibility(View.VISIBLE);
						BaseFileOption pic = originArticle.Pics.get(0);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.originSinglePicIv.getLayoutParams();
						if(lp != null){
							lp.width = singlePicWidth;
							if(pic.Width >0 && pic.Height > 0){
								lp.height = pic.Height*singlePicWidth/pic.Width;
							}
						}
						holder.originSinglePicIv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_ZOOM_PIC,pic.Url));
						String oldUrl = (String)holder.originSinglePicIv.getTag();	//防止列表刷新时，重载已经加载好的图片
						if(oldUrl == null || !oldUrl.equals(pic.Url)){
							holder.originSinglePicIv.setTag(pic.Url);
							imageLoader.displayImage(FileNameUtils.addIndexSuffix(pic.Url,2),holder.originSinglePicIv,picOptions);
						}
					}else{
						holder.originPicsGrid.setVisibility(View.VISIBLE);
						holder.originSinglePicIv.setVisibility(View.GONE);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.originPicsGrid.getLayoutParams();
						if(lp != null){
							// Uses the Alt width so the forwarded grid can be sized apart from the
							// main one.
							lp.width = contentWidthAlt;
						}
						holder.originPicsGrid.setAdapter(new PicListAdapter(context,originArticle.Pics,picCellWidthAlt));

					}
				}else{
					holder.originPicsGrid.setVisibility(View.GONE);
					holder.originSinglePicIv.setVisibility(View.GONE);
				}

				if(originArticle.Link != null){
					holder.originNewsRoot.setVisibility(View.VISIBLE);
					BaseLink link = originArticle.Link;
					holder.originNewsRoot.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_LINK,link.Url));
					if(link.Pic!=null && !"".equals(link.Pic.trim())){
						holder.originNewsPicFl.setVisibility(View.VISIBLE);
						// The frame is a square linkPicSize wide. LinkPicLoadListener later
						// resizes the image inside it to the loaded bitmap's ratio.
						holder.originNewsPicFl.getLayoutParams().width=linkPicSize;
						holder.originNewsPicFl.getLayoutParams().height=linkPicSize;
						holder.originNewsTitleTv.setText(link.Title);
						holder.originNewsPicIv.setVisibility(View.VISIBLE);
						holder.originNewsPicIv.getLayoutParams().width=linkPicSize;
						String oldUrl = (String)holder.originNewsPicIv.getTag();	//防止列表刷新时，重载已经加载好的图片
						if(oldUrl == null || !oldUrl.equals(link.Pic)){
							holder.originNewsPicIv.setTag(link.Pic);
							imageLoader.displayImage(link.Pic,holder.originNewsPicIv,picOptions, new LinkPicLoadListener(this));

						}
					}else{
						// Without a picture, the card shows only the link title.
						holder.originNewsTitleTv.setText(link.Title);
						holder.originNewsPicFl.setVisibility(View.GONE);
						holder.originNewsPicIv.setVisibility(View.GONE);
					}
				}else{
					holder.originNewsRoot.setVisibility(View.GONE);
				}

			}else{
				holder.originRoot.setVisibility(View.GONE);
			}

			// The article's own link card is built like the forwarded one, but its image load goes
			// through ScaledImageListener.
			if(article.Link != null){
				holder.newsRoot.setVisibility(View.VISIBLE);
				BaseLink link = article.Link;
				holder.newsRoot.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_OPEN_LINK,link.Url));

				if(link.Pic!=null && !"".equals(link.Pic.trim())){
					holder.newsSinglePicFl.setVisibility(View.VISIBLE);
					holder.newsSinglePicFl.getLayoutParams().width=linkPicSize;
					holder.newsSinglePicFl.getLayoutParams().height=linkPicSize;
					holder.newsTitleTv.setText(link.Title);
					holder.newsSinglePicIv.setVisibility(View.VISIBLE);
					holder.newsSinglePicIv.getLayoutParams().width=linkPicSize;

					String oldUrl = (String)holder.newsSinglePicIv.getTag();	//防止列表刷新时，重载已经加载好的图片
					if(oldUrl == null || !oldUrl.equals(link.Pic)){
						holder.newsSinglePicIv.setTag(link.Pic);
						imageLoader.displayImage(link.Pic,holder.newsSinglePicIv,picOptions, new ScaledImageListener(this));
					}
				}else{
					holder.newsTitleTv.setText(link.Title);
					holder.newsSinglePicFl.setVisibility(View.GONE);
					holder.newsSinglePicIv.setVisibility(View.GONE);
				}
			}else{
				holder.newsRoot.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private void showMorePopup(View view, int articleId, BaseArticle article){
		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(R.layout.dynamic_action_more_popup,null);

		// The popup is 120x40 dp by default.
		int popupWidth = DensityUtils.dip2px(context,120.0F);
		int popupHeight = DensityUtils.dip2px(context,40.0F);
		TextView focusTv = (TextView)popupView.findViewById(R.id.focus_tv);
		TextView delTv = (TextView)popupView.findViewById(R.id.delete_tv);
		TextView reportTv = (TextView)popupView.findViewById(R.id.report_tv);
		View divide=popupView.findViewById(R.id.comment_divide);

		if(article != null){
			currentUserId = PreferenceHelper.getInstance(context).getInt(LoginUtils.KEY_LOGIN_USERID);
			// On the user's own article only delete shows, and the width halves to 60 dp.
			if(article.UserInfo != null && article.UserInfo.UserId == currentUserId){
				focusTv.setVisibility(View.GONE);
				delTv.setVisibility(View.VISIBLE);
				reportTv.setVisibility(View.GONE);
				divide.setVisibility(View.GONE);
				popupWidth = popupWidth/2;
				delTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_DELETE,articleId,article));
			}else{
				focusTv.setVisibility(View.VISIBLE);
				delTv.setVisibility(View.GONE);
				reportTv.setVisibility(View.VISIBLE);
				// FriendStatus above 0 shows the cancel-attention label. ACTION_TOGGLE_FOLLOW
				// makes the same test to choose unfollow, so the label matches the action.
				if(article.FriendStatus > 0){
					focusTv.setText(context.getString(R.string.status_cancel_attention_label));
				}else{
					focusTv.setText(context.getString(R.string.status_attention_label));
				}
				focusTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_TOGGLE_FOLLOW,articleId,article));
				reportTv.setOnClickListener(new ArticleClickListener(ArticleClickListener.ACTION_REPORT,articleId,article));
			}
		}
		popupWindow = new PopupWindow(popupView,popupWidth, popupHeight);
		// The empty background, outside touch and focus together let a tap outside or the back key
		// close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The popup's right edge meets the anchor's left edge and is centred on it vertically.
		// Example: an anchor at y 500, 30 high, with an 80 px popup gives 500 - (40 - 15) = 475,
		// so both centres sit at 515.
		popupWindow.showAtLocation(view,Gravity.NO_GRAVITY, location[0]-popupWidth, location[1] - (popupHeight/2 - view.getHeight()/2));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	private void showReplyDialog(int articleId, int replyId, BaseArticle article){
		if(article != null){
			// A logged-out user is sent to login, but only when the context is an Activity.
			// Otherwise nothing happens.
			if(LoginUtils.isLogin(context)){
				String replyToUser = article.UserInfo != null ? article.UserInfo.UserName : null;
				// replyId here receives the row position from PraiseButtonListener. A missing
				// author gives a null reply target.
				CommentDialogs.showReplyPopup(context,CommentDialogs.TYPE_COMMENT,
						articleId,-1,replyId,replyToUser,false,new ReplyCountUpdater(this));

			}else{
				if(context instanceof Activity){
					LoginUtils.ptLogin((Activity) context, null);
				}
			}
		}
	}

	/**
	 * With a fragment set, the send screen starts for a result with request code 12. The call goes
	 * through the Activity, so the result reaches that activity.
	 */
	private void startSendActivity(BaseArticle article){
		if(article != null){
			Intent intent = new Intent(context,DynamicSendActivity.class);
			intent.putExtra("article",article);
			if(fragment == null){
				context.startActivity(intent);
			}else {
				((Activity)context).startActivityForResult(intent,12);
			}
		}
	}

	/**
	 * Always passes 1 to likeArticle, whatever IsLike is. replyId carries the row position to
	 * LikeToggleCallback.
	 */
	private void praiseArticle(int articleId,int replyId){
		new DynamicApi().likeArticle(context,articleId,1, new LikeToggleCallback(this,replyId));
	}

	/**
	 * Nothing is sent when the article has no author.
	 */
	private void followUser(final BaseArticle article){
		if(article.UserInfo != null){
			new DynamicApi().followUser(context,article.UserInfo.UserId, new FriendRequestCallback(this,article));
		}
	}

	/**
	 * Reached from ACTION_DELETE, where replyId is the article id.
	 */
	private void favoriteArticle(int replyId, BaseArticle article){
		new DynamicApi().deleteArticle(context,replyId,article,new DeleteArticleCallback(this,replyId));
	}

	private void unfollowUser(BaseArticle article){
		if(article.UserInfo != null){
			new DynamicApi().unfollowUser(context,article.UserInfo.UserId,new FriendStatusResetCallback(this,article));
		}
	}

	/**
	 * Looks up each child view once per inflated row, so rebinding skips findViewById.
	 */
	public class ViewHolder{
		public ImageView avatarIv;
		public TextView userNameTv;
		public TextView tagTv;
		public TextView timeTv;
		public ImageView moreBtn;
		public TextView titleTv;
		public GridView picsGrid;
		public FrameLayout singlePicFl;
		public ImageView singlePicIv;

		public TextButton collectionBtn;
		public TextButton forwardBtn;
		public TextButton commentBtn;
		public TextButton praiseBtn;


		public LinearLayout contentRoot;
		public LinearLayout originRoot;
		public TextView originTitleTv;
		public GridView originPicsGrid;
		public ImageView originSinglePicIv;

		public RelativeLayout newsRoot;
		public TextView newsTitleTv;
		public FrameLayout newsSinglePicFl;
		public ImageView newsSinglePicIv;


		public RelativeLayout originNewsRoot;
		public TextView originNewsTitleTv;
		public FrameLayout originNewsPicFl;
		public ImageView originNewsPicIv;



		public ViewHolder(View view) {
			avatarIv = (ImageView) view.findViewById(R.id.avatar);
			moreBtn = (ImageView) view.findViewById(R.id.more_btn);
			tagTv = (TextView) view.findViewById(R.id.tag_tv);
			userNameTv = (TextView) view.findViewById(R.id.user_name_tv);
			timeTv = (TextView) view.findViewById(R.id.time_tv);
			titleTv = (TextView) view.findViewById(R.id.title);
			picsGrid = (GridView) view.findViewById(R.id.dynamic_pics_gv);
			singlePicIv = (ImageView)view.findViewById(R.id.dynamic_single_pic_iv);

			forwardBtn = (TextButton)view.findViewById(R.id.btn_forward_big);
			commentBtn = (TextButton)view.findViewById(R.id.btn_comment);
			praiseBtn = (TextButton)view.findViewById(R.id.btn_zambia);
			collectionBtn = (TextButton)view.findViewById(R.id.btn_collection);

			contentRoot = (LinearLayout) view.findViewById(R.id.content_root_ll);
			originRoot = (LinearLayout) view.findViewById(R.id.origin_dynamic_ll);
			originTitleTv = (TextView) view.findViewById(R.id.origin_title_tv);
			originPicsGrid = (GridView) view.findViewById(R.id.origin_dynamic_pics_gv);
			originSinglePicIv = (ImageView)view.findViewById(R.id.origin_dynamic_single_pic_iv);

			newsRoot = (RelativeLayout)view.findViewById(R.id.news_dynamic_rl);
			newsTitleTv = (TextView)view.findViewById(R.id.news_title_tv);
			newsSinglePicFl = (FrameLayout)view.findViewById(R.id.news_dynamic_single_pic_fl);
			newsSinglePicIv= (ImageView)view.findViewById(R.id.news_dynamic_single_pic_iv);

			originNewsRoot = (RelativeLayout)view.findViewById(R.id.origin_news_dynamic_rl);
			originNewsTitleTv = (TextView)view.findViewById(R.id.origin_news_title_tv);
			originNewsPicFl = (FrameLayout)view.findViewById(R.id.origin_news_dynamic_single_pic_fl);
			originNewsPicIv= (ImageView)view.findViewById(R.id.origin_news_dynamic_single_pic_iv);
		}
	}

	/**
	 * The id-and-article constructor serves most actions. The URL constructor serves
	 * ACTION_ZOOM_PIC and ACTION_OPEN_LINK and leaves targetArticle null and targetId 0.
	 */
	class ArticleClickListener implements View.OnClickListener{

		public static final int ACTION_PRAISE = 1;
		public static final int ACTION_TOGGLE_FOLLOW = 2;
		public static final int ACTION_REPORT = 3;
		public static final int ACTION_OPEN_DETAIL = 4;
		public static final int ACTION_OPEN_ORIGIN_DETAIL = 5;
		public static final int ACTION_OPEN_USER = 6;
		public static final int ACTION_ZOOM_PIC = 8;
		public static final int ACTION_OPEN_TITLE = 9;
		public static final int ACTION_OPEN_ORIGIN_TITLE = 10;
		public static final int ACTION_OPEN_LINK = 11;
		public static final int ACTION_DELETE = 12;

		private int action;

		private BaseArticle targetArticle;
		private String targetUrl;
		private int targetId;


		public ArticleClickListener(int action,int targetId, BaseArticle targetArticle){
			this.action = action;
			this.targetId=targetId;
			this.targetArticle=targetArticle;
		}

		public ArticleClickListener(int action,String targetUrl){
			this.action = action;
			this.targetUrl =targetUrl;
		}

		@Override
		public void onClick(View view) {
			switch (action){
				// This code is set on the more button. It opens the popup only for logged-in
				// users.
				case ACTION_PRAISE:
					if(LoginUtils.isLogin(context)){
						showMorePopup(view,targetId,targetArticle);
					}else{
						LoginUtils.ptLogin((Activity) context, null);
					}
					break;
				case ACTION_TOGGLE_FOLLOW:
					if(popupWindow != null){
						popupWindow.dismiss();
					}

					// FriendStatus above 0 unfollows the author; anything else follows.
					if(targetArticle!=null){
						if(targetArticle.FriendStatus>0){
							unfollowUser(targetArticle);
						}else{
							followUser(targetArticle);
						}
					}
				break;
				case ACTION_REPORT:
					if(popupWindow != null){
						popupWindow.dismiss();
					}
					// The popup is dismissed before the report dialog opens for targetId.
					ReportDialogs.showReportDialog(context,1,targetId,-1,null);
					break;
				// The detail and origin-detail actions do the same thing, each opening the detail
				// screen for targetId.
				case ACTION_OPEN_DETAIL:
					//跳转到动态详情
					new BuilderIntent(context, DynamicDetailActivity.class)
							.putExtra("article_id",targetId)
							.start();
					break;
				case ACTION_OPEN_ORIGIN_DETAIL:
					//跳转到动态详情
					new BuilderIntent(context, DynamicDetailActivity.class)
							.putExtra("article_id",targetId)
							.start();
					break;
				case ACTION_OPEN_USER:
					if(targetArticle != null && targetArticle.UserInfo != null){
						new BuilderIntent(context, PersonalDynamicActivity.class)
								.putExtra("user_id",targetArticle.UserInfo.UserId)
								.putExtra("user_name",targetArticle.UserInfo.UserName)
								.start();
					}
				break;
				// The zoom screen receives a one-element URL list.
				case ACTION_ZOOM_PIC:
					ArrayList<String> urls = new ArrayList<String>();
					urls.add(targetUrl);
					Intent zoomImageIntend = new BuilderIntent(context,ZoomedImageActivity.class)
							.putStringArrayListExtra("img_urls",urls);
					context.startActivity(zoomImageIntend);
					break;
				// A tap on a linkified span in the title does not also open the detail screen.
				case ACTION_OPEN_TITLE:
					if(!LinkifyHelper.hasPressedSpan()){
						new BuilderIntent(context, DynamicDetailActivity.class)
								.putExtra("article_id",targetId)
								.start();
					}
					break;
				case ACTION_OPEN_ORIGIN_TITLE:
					if(!LinkifyHelper.hasPressedSpan()){
						//跳转到动态详情
						new BuilderIntent(context, DynamicDetailActivity.class)
								.putExtra("article_id",targetId)
								.start();
					}
					break;
				case ACTION_OPEN_LINK:
					new BuilderIntent(context, BaseWebViewActivity.class)
							.putExtra("web_url",targetUrl)
							.putExtra("web_name","链接查看")
							.start();
					break;
				// The popup closes before the delete request is sent.
				case ACTION_DELETE:
					if(popupWindow != null){
						popupWindow.dismiss();
					}
					favoriteArticle(targetId,targetArticle);
					break;
			}
		}
	}

	/**
	 * Returning true consumes the long press, so the title's click does not also fire. Errors from
	 * the copy dialog are printed and dropped.
	 */
	class ArticleLongClickListener implements View.OnLongClickListener{

		@Override
		public boolean onLongClick(View view) {
			if(view instanceof TextView){
				try{
					ClipboardUtils.showCopyDialog((TextView)view);
				}catch(Exception e){e.printStackTrace();}
			}
			return true;
		}
	}

	/**
	 * Maps a button type to one of the adapter's helpers.
	 */
	class PraiseButtonListener implements TextButton.OnPraiseListener{

		public static final int TYPE_FORWARD=1;
		public static final int TYPE_LIKE = 2;
		public static final int TYPE_COMMENT = 3;
		public static final int TYPE_REPLY = 4;



		private BaseArticle article;
		private int type;

		private int articleId;
		private int position;

		public PraiseButtonListener(int type,int articleId,int position, BaseArticle article){
			this.type=type;
			this.articleId = articleId;
			this.position=position;
			this.article=article;
		}

		/**
		 * The state argument is not read. Only the type set at bind time decides the action.
		 */
		@Override
		public void onPraise(boolean state) {
			switch (type){
				case TYPE_FORWARD:
					startSendActivity(article);
					break;
				case TYPE_LIKE:
					praiseArticle(articleId,position);
					break;
				case TYPE_COMMENT:
					showReplyDialog(articleId,position,article);
					break;
				// The comment button uses this type, which opens the detail screen with do_reply
				// set.
				case TYPE_REPLY:
					new BuilderIntent(context, DynamicDetailActivity.class)
							.putExtra("article_id",articleId)
							.putExtra("do_reply",true)
							.start();
					break;
			}
		}

		@Override
		public void onCancel() {

		}
	}
}
