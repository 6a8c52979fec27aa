/*
 * Binds a list of replies into reusable rows, each showing the replier's avatar, name and time,
 * the reply text, an optional quoted parent reply, and a card for the article replied to. getView
 * fills a cached ViewHolder per row and attaches ActionClickListener instances that open a user's
 * page, an article's detail screen or the reply popup. Image loads hand their bitmaps to
 * PicLoadListener and ReplyAvatarLoadListener, which read this adapter's picSize and avatarSize,
 * both computed once in the constructor. The reply popup reports back through ReplyResultListener.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.DynamicDetailActivity;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.UserSimpleInfo;
import com.belvatro.wain.LEGA.message.model.BaseReplyArticle;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ScreenUtils;
import com.quararex.dna.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = DisplayOptionsFactory.getAvatarOptions();
	private DisplayImageOptions picOptions = DisplayOptionsFactory.getPicOptions();
	private int loginUserId = -1;
	private Context context;
	public List<BaseReplyArticle> replies;
	private int contentWidth = 0;
	/**
	 * Package-visible so the load listeners can read them; both stay 0 until the constructor sets
	 * them.
	 */
	int avatarSize = 0, picSize = 0;

	/**
	 * Holds the row's child views, looked up once on inflation and stored as the row's tag, so
	 * reused rows skip the lookups.
	 */
	public class ViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatar;
		public TextView userName;
		public LinearLayout contentRoot;
		public RelativeLayout simpleUserInfo;
		public TextView timeText, time2Text, partAreaText, roleText,
				replyContent, parentContent, replyAction;
		public LinearLayout originRoot;
		public RelativeLayout originDynamic;
		public FrameLayout originPicLayout;
		public ImageView originPic;
		public TextView originUserName;
		public TextView originTitle;

		public ViewHolder(View v) {
			avatarLayout = (FrameLayout) v.findViewById(R.id.avatarlayout);
			avatar = (ImageView) v.findViewById(R.id.avatar);
			userName = (TextView) v.findViewById(R.id.user_name_tv);
			timeText = (TextView) v.findViewById(R.id.time_tv);
			time2Text = (TextView) v.findViewById(R.id.time2_tv);
			partAreaText = (TextView) v.findViewById(R.id.part_area_tv);
			roleText = (TextView) v.findViewById(R.id.role_tv);
			replyContent = (TextView) v.findViewById(R.id.reply_content_tv);
			parentContent = (TextView) v
					.findViewById(R.id.parent_reply_content_tv);
			contentRoot = (LinearLayout) v.findViewById(R.id.content_root_ll);
			simpleUserInfo = (RelativeLayout) v
					.findViewById(R.id.simple_userinfo_rl);

			originRoot = (LinearLayout) v
					.findViewById(R.id.origin_dynamic_root_ll);
			originDynamic = (RelativeLayout) v
					.findViewById(R.id.origin_dynamic_rl);
			originUserName = (TextView) v
					.findViewById(R.id.origin_dynamic_user_name_tv);
			originTitle = (TextView) v.findViewById(R.id.origin_title_tv);
			originPicLayout = (FrameLayout) v
					.findViewById(R.id.origin_dynamic_single_pic_fl);
			originPic = (ImageView) v
					.findViewById(R.id.origin_dynamic_single_pic_iv);

			replyAction = (TextView) v.findViewById(R.id.reply_action_tv);

		}
	}

	public ReplyListAdapter(Context context, List<BaseReplyArticle> replies) {
		this.context = context;
		this.replies = replies;
		this.loginUserId =PreferenceHelper.getInstance(context).getInt("login_user_id");
		
		// Screens wider than 600 px use four fifths of the width; e.g. 480 px with a 10 px grid
		// margin gives contentWidth 460 and picSize 460*2/7 = 131.
		int screenWidth = ScreenUtils.getScreenWidth(context);
		int margin = context.getResources().getDimensionPixelSize(
				R.dimen.grid_view_margin) * 2;
		if (screenWidth > 600) {
			contentWidth = screenWidth * 4 / 5 - margin;
		} else {
			contentWidth = screenWidth - margin;
		}
		avatarSize =  context.getResources().getDimensionPixelSize(R.dimen.default_avatar_big);
		picSize = contentWidth * 2 / 7;
	}


	/**
	 * Copies the set into a new list in the set's iteration order, so the caller gets a separate
	 * list without duplicates.
	 */
	public ArrayList<BaseArticle> toArticleList(LinkedHashSet<BaseArticle> articles) {
		ArrayList<BaseArticle> list = new ArrayList<BaseArticle>();
		list.addAll(articles);
		return list;		
	}

	/**
	 * Only swaps the reference; notifyDataSetChanged is still needed for the list to redraw.
	 */
	public void setReplies(List<BaseReplyArticle> replies) {
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return getReply(position);
	}

	public BaseReplyArticle getReply(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;

		// Inflates a row only when there is no recycled view; otherwise the stored holder is
		// reused, so every branch below must reset whatever an earlier reply set on these views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reply_dynamic_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BaseReplyArticle reply = replies.get(position);
		if (reply != null) {

			UserSimpleInfo userInfo = reply.UserInfo;

			if (userInfo != null) {
				holder.avatarLayout
						.setOnClickListener(new ActionClickListener(
								ActionClickListener.ACTION_USER_PROFILE,
								reply.UserInfo.UserId, reply));

				holder.userName.setOnClickListener(new ActionClickListener(
						ActionClickListener.ACTION_USER_PROFILE,
						reply.UserInfo.UserId, reply));

				holder.userName.setText(userInfo.UserName);
				// The avatar's tag records the head-image URL last requested, so rebinding the
				// same user does not restart the load; the loader receives the URL after
				// FileNameUtils.addIndexSuffix with 1.
				String tag = (String) holder.avatar.getTag();
				if (tag == null || !tag.equals(userInfo.HeadImage)) {
					holder.avatar.setTag(userInfo.HeadImage);
					imageLoader
							.displayImage(FileNameUtils.addIndexSuffix(userInfo.HeadImage,
											1),
									holder.avatar, avatarOptions,new ReplyAvatarLoadListener(this));
				}

				// With a partition name, the time goes in timeText alongside the role and an area
				// shown as "partition-world"; otherwise only time2Text is shown.
				if (reply.UserInfo.PartitionName != null) {
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(DateUtils
							.formatRelativeTime(reply.ReplyDate));
					holder.time2Text.setVisibility(View.GONE);
					holder.roleText.setVisibility(View.VISIBLE);
					holder.roleText.setText(userInfo.CharacterName);
					holder.partAreaText.setVisibility(View.VISIBLE);
					holder.partAreaText.setText(userInfo.PartitionName + "-"
							+ userInfo.WorldName);
				} else {
					holder.timeText.setVisibility(View.GONE);
					holder.time2Text.setVisibility(View.VISIBLE);
					holder.time2Text.setText(DateUtils
							.formatRelativeTime(reply.ReplyDate));
					holder.roleText.setVisibility(View.GONE);
					holder.partAreaText.setVisibility(View.GONE);
				}
			} else {
				// Without user info, clicks are removed, any pending avatar load is cancelled and
				// the tag cleared, so a later user's avatar still loads when this row is reused.
				holder.avatarLayout.setOnClickListener(null);
				holder.userName.setOnClickListener(null);
				holder.userName.setText("");
				imageLoader.cancelDisplayTask(holder.avatar);
				holder.avatar.setTag(null);
				holder.avatar.setImageDrawable(null);
				holder.timeText.setVisibility(View.GONE);
				holder.time2Text.setVisibility(View.VISIBLE);
				holder.time2Text.setText(DateUtils
						.formatRelativeTime(reply.ReplyDate));
				holder.roleText.setVisibility(View.GONE);
				holder.partAreaText.setVisibility(View.GONE);
			}

			holder.replyContent.setText(reply.Contents);
			// A nonzero ParentReplyId means the reply answers another reply: the parent's text is
			// shown, prefixed "@name:" when a name is present, and the two background selectors
			// swap between originRoot and originDynamic.
			if (reply.ParentReplyId != 0) {
				holder.parentContent.setVisibility(View.VISIBLE);
				holder.originRoot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.forward_item_selector));
				holder.originDynamic
				.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.global_list_item_selector));
				StringBuffer strTmp = new StringBuffer();
				if (reply.ParentUserName != null && !"".equals(reply.ParentUserName)) {
					strTmp.append("@" + reply.ParentUserName);
					strTmp.append(":");
				}
				strTmp.append(reply.ParentContents);
				holder.parentContent
						.setText(strTmp.toString());
			} else {
				holder.parentContent.setVisibility(View.GONE);
				holder.originRoot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.global_list_item_selector));
				holder.originDynamic
						.setBackgroundDrawable(context.getResources().getDrawable(
								R.drawable.forward_item_selector));
			}
			
			if(reply.Article!=null){
				holder.originDynamic.setVisibility(View.VISIBLE);
				holder.replyAction.setVisibility(View.VISIBLE);
				holder.replyAction
						.setOnClickListener(new ActionClickListener(
								ActionClickListener.ACTION_REPLY,
								reply.Article.ArticleId, reply));
				
				// Tapping the row, the origin block or the article card opens the article's
				// detail; the reply action opens the reply popup for the same article id.
				convertView.setOnClickListener(new ActionClickListener(
						ActionClickListener.ACTION_ARTICLE_DETAIL,
						reply.Article.ArticleId, reply));
				
				holder.originRoot
						.setOnClickListener(new ActionClickListener(
								ActionClickListener.ACTION_ARTICLE_DETAIL,
								reply.Article.ArticleId, reply));
				holder.originDynamic
						.setOnClickListener(new ActionClickListener(
								ActionClickListener.ACTION_ARTICLE_DETAIL,
								reply.Article.ArticleId, reply));
				String picUrl = null;
				BaseArticle barticle = reply.Article;
				// Thumbnail source: the article's first picture, else its author's head image,
				// else null.
				if(barticle.Pics != null && barticle.Pics.size() >0){
					picUrl = barticle.Pics.get(0).Url;
				}else{
					if (barticle.UserInfo != null) {
						picUrl = barticle.UserInfo.HeadImage;
					}
				}
				if (barticle.UserInfo != null) {
					holder.originUserName.setVisibility(View.VISIBLE);
					holder.originUserName.setText(barticle.UserInfo.UserName);
				} else {
					holder.originUserName.setVisibility(View.GONE);
				}
					// The thumbnail frame is fixed to a picSize square; PicLoadListener later
					// sizes the image so its shorter side matches that square.
					holder.originPicLayout.setVisibility(View.VISIBLE);
					holder.originPicLayout.getLayoutParams().width=picSize;
					holder.originPicLayout.getLayoutParams().height=picSize;
					
					// A null or blank title falls back to the link label string.
					if (barticle.Title == null || "".equals(barticle.Title.trim())) {
						holder.originTitle
								.setText(context.getString(R.string.link_label));
					} else {
						holder.originTitle.setText(barticle.Title);
					}
						holder.originPic.setVisibility(View.VISIBLE);
						holder.originPic.getLayoutParams().width=picSize;
						// As with the avatar, the tag holds the last requested URL so an unchanged
						// thumbnail is not reloaded on rebind.
						String tag = (String) holder.originPic.getTag();
						if (tag == null || !tag.equals(picUrl)) {
							holder.originPic.setTag(picUrl);
							imageLoader.displayImage(FileNameUtils.addIndexSuffix(picUrl,
											1),
											holder.originPic, picOptions,new PicLoadListener(this));
						}				
				
			}else{
				// Without an article the card and reply action are hidden and the row and origin
				// clicks are removed.
				holder.originDynamic.setVisibility(View.GONE);
				holder.replyAction.setVisibility(View.GONE);
				convertView.setOnClickListener(null);
				holder.originRoot.setOnClickListener(null);
			}

		}

		return convertView;
	}

	/**
	 * Opens the reply popup aimed at article target and the tapped reply's id, passing the
	 * replier's name or an empty string; fromComment tells the popup the tapped reply itself
	 * answered another reply. A user who is not logged in is sent to login instead when the
	 * context is an Activity, and nothing happens otherwise.
	 */
	private void openReplyEditor(final int target, final int parent,final BaseReplyArticle replyTo) {

		if (replyTo != null) {

			if (!LoginUtils.isLogin(context)) {
				if (context instanceof Activity) {
					LoginUtils.ptLogin((Activity) context, null);
				}
				return;
			}else{
				final boolean fromComment = replyTo.ParentReplyId > 0;
				
				CommentDialogs.showReplyPopup(context,
						CommentDialogs.TYPE_REPLY,
						target, replyTo.ReplyId, -1, replyTo.UserInfo != null ? replyTo.UserInfo.UserName : "", fromComment,new ReplyResultListener(this));
			}
		}
	}	

	// 点击事件监听
	class ActionClickListener implements View.OnClickListener {
		/**
		 * Action codes fixed when a listener is built; onClick handles only ACTION_USER_PROFILE,
		 * ACTION_ARTICLE_DETAIL and ACTION_REPLY, and any other code does nothing.
		 */
		public static final int ACTION_1 = 1;
		public static final int ACTION_2 = 2;
		public static final int ACTION_3 = 3;
		public static final int ACTION_ARTICLE_DETAIL = 4;
		public static final int ACTION_5 = 5;
		public static final int ACTION_USER_PROFILE = 6;
		public static final int ACTION_8 = 8;
		public static final int ACTION_9 = 9;
		public static final int ACTION_10 = 10;
		public static final int ACTION_11 = 11;
		public static final int ACTION_REPLY = 12;

		private int actionType;
		/**
		 * A user id for profile actions and an article id for detail and reply actions.
		 */
		private int targetId;
		private BaseReplyArticle replyArticle;
		private String targetKey;

		public ActionClickListener(int actionType, int id, BaseReplyArticle rp) {
			this.actionType = actionType;
			this.targetId = id;
			this.replyArticle = rp;
		}

		/**
		 * Stores only the type and key; targetId stays 0 and replyArticle null.
		 */
		public ActionClickListener(int actionType, String key) {
			this.actionType = actionType;
			this.targetKey = key;
		}

		@Override
		public void onClick(View v) {
			switch (actionType) {
			case ACTION_USER_PROFILE: // 打开用户简介

				// A zero id means no user, so no profile screen opens.
				if (targetId != 0) {
					new BuilderIntent(context,PersonalDynamicActivity.class).putExtra(
							"user_id", targetId).start();
				}
				break;

			case ACTION_ARTICLE_DETAIL:

				new BuilderIntent(context,DynamicDetailActivity.class).putExtra("article_id",
						targetId).start();
				break;

			case ACTION_REPLY:

				openReplyEditor(targetId, -1, replyArticle);
				break;

			default:
				break;
			}

		}
	}
}
