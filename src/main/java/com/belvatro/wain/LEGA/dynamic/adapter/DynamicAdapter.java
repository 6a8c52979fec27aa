/*
 * Backs a sticky-header list on an article detail screen that shows one of three tabs at a time:
 * forwards, praises or comments, chosen by listType. getView picks a row layout for listType and
 * reuses a recycled view only when its tag holds the matching holder type. It binds avatars
 * through Universal Image Loader and draws a single empty-message row when there are no items. All
 * rows share one header id, so a single header is built, showing the article's three counts and a
 * triangle under the selected tab. Taps in rows and in the header go through ItemClickListener or
 * PraiseReplyListener, which open replies or user pages, show the reply popup, send a like, or
 * pass a tab switch to the OnSizeChangeListener.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.CommentDialogs;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.dynamic.ReplyListActivity;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.BaseForward;
import com.belvatro.wain.LEGA.dynamic.model.BaseItem;
import com.belvatro.wain.LEGA.dynamic.model.BasePraise;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.belvatro.wain.LEGA.widgets.DisplayOptionsFactory;
import com.belvatro.wain.LEGA.widgets.TextButton;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateUtils;
import com.quararex.dna.utils.LoginUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DynamicAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	public static final String TAG = DynamicAdapter.class.getSimpleName();

	Context context;

	List<? extends BaseItem> items;

	int avatarSize;

	/**
	 * These values serve both listType and selectedSection, and they are also the positions 0, 1
	 * and 2 given to the header's three tab listeners, so a tab's index is the type it selects.
	 */
	public static final int TYPE_FORWARD = 0;

	public static final int TYPE_PRAISE = 1;

	public static final int TYPE_COMMENT = 2;

	/**
	 * The process-wide Universal Image Loader instance; that library expects it to be initialised
	 * before displayImage is called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = DisplayOptionsFactory.getAvatarOptions();

	/**
	 * listType decides which row layout and item class getView uses, and which tab the header
	 * highlights; selectedSection is what a tapped tab is compared against. setListTypeAndSection
	 * sets both.
	 */
	public int listType = TYPE_COMMENT;

	public int selectedSection = TYPE_COMMENT;

	private boolean loading = false;

	/**
	 * Receives tab switches from onSectionChanged; when it is null, tapping a tab has no effect.
	 */
	private OnSizeChangeListener listener;

	public DynamicAdapter(Context c, OnSizeChangeListener listener) {
		context = c;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
		this.listener = listener;
	}

	/**
	 * 设置当前显示的数据
	 * */
	public void setItems(List<? extends BaseItem> items) {
		// The list is kept by reference; its elements must be the BaseItem subclass that matches
		// listType, because getView casts each one to that subclass.
		this.items = items;
	}

	private BaseArticle article;

	public void setArticle(BaseArticle article) {
		this.article = article;
	}

	/**
	 * Changing listType makes getView inflate another row layout; views recycled from the previous
	 * type are replaced because of the holder-type check there.
	 */
	public void setListTypeAndSection(int listType, int selectedSection) {
		this.listType = listType;
		this.selectedSection = selectedSection;
	}

	/**
	 * 获取当前显示的数据
	 * */
	public List<? extends BaseItem> getItems() {
		return this.items;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public int getCount() {
		// With no items, one row is still reported so the empty message can be drawn; getItem must
		// not be called in that state, since it reads the list directly.
		if (items == null || items.size() == 0) {
			// show empty message
			return 1;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		// Every row returns the same id, so the sticky list shows a single header above all rows.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The empty row is inflated anew each time and carries no holder tag, so once items arrive
		// the type checks below replace it instead of reusing it.
		if (items == null || items.size() == 0) {
			// show empty message
			view = LayoutInflater.from(context).inflate(R.layout.global_list_empty_layout, null);
			TextView emptyTv = (TextView) view.findViewById(R.id.list_empty_tv);
			if (emptyTv != null) {
				if (this.loading) {
					emptyTv.setText(context.getResources().getString(R.string.global_list_empty_label));
				} else {
					emptyTv.setText(context.getResources().getString(R.string.global_list_empty_label));
				}
			}
			return view;
		}

		ForwardViewHolder forwardViewHolder = null;
		PraiseViewHolder praiseViewHolder = null;
		CommentViewHolder commentViewHolder = null;

		switch (listType) {
		case TYPE_FORWARD:
			// A recycled view is reused only if it was built for this type; otherwise, for example
			// when a comment row is recycled after a switch to forwards, a new row is inflated and
			// tagged.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.forward_list_item, null);
				forwardViewHolder = new ForwardViewHolder(view);
				view.setTag(forwardViewHolder);
			} else if (view.getTag() instanceof ForwardViewHolder) {
				forwardViewHolder = (ForwardViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.forward_list_item, null);
				forwardViewHolder = new ForwardViewHolder(view);
				view.setTag(forwardViewHolder);
			}

			// The cast assumes the items hold BaseForward objects whenever listType is
			// TYPE_FORWARD.
			BaseForward forward = (BaseForward) items.get(position);
			if (forward != null) {
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_OPEN_FORWARD, forward.ArticleId,
						position, null));
				if (forward.UserInfo != null) {
					forwardViewHolder.userName.setText(forward.UserInfo.UserName);
					// The avatar's tag remembers the last head image URL requested for this view,
					// so binding the same user again does not restart the load; only a different
					// URL, or an untagged new view, triggers displayImage.
					String avatar_tag = (String) forwardViewHolder.avatar.getTag();
					if (avatar_tag == null || !avatar_tag.equals(forward.UserInfo.HeadImage)) {
						forwardViewHolder.avatar.setTag(forward.UserInfo.HeadImage);
						imageLoader.displayImage(
								FileNameUtils.addIndexSuffix(forward.UserInfo.HeadImage, 1),
								forwardViewHolder.avatar, displayOptions, new ScaleImageListenerF(DynamicAdapter.this));
					}
				} else {
					forwardViewHolder.userName.setText("");
					imageLoader.displayImage("", forwardViewHolder.avatar, displayOptions);
				}

				forwardViewHolder.title.setText(forward.Title);
				forwardViewHolder.time.setText(DateUtils.formatRelativeTime(forward.CreateDate));
			} else {
				view.setVisibility(View.GONE);
			}

			break;
		case TYPE_PRAISE:
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.praise_list_item, null);
				praiseViewHolder = new PraiseViewHolder(view);
				view.setTag(praiseViewHolder);
			} else if (view.getTag() instanceof PraiseViewHolder) {
				praiseViewHolder = (PraiseViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.praise_list_item, null);
				praiseViewHolder = new PraiseViewHolder(view);
				view.setTag(praiseViewHolder);
			}

			BasePraise praise = (BasePraise) items.get(position);
			if (praise != null) {
				view.setVisibility(View.VISIBLE);
				// A praise row opens the praiser's profile; without user info the id is 0, which
				// ItemClickListener ignores.
				view.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_OPEN_USER,
						praise.UserInfo != null ? praise.UserInfo.UserId : 0, position, null));
				if (praise.UserInfo != null) {
					praiseViewHolder.userName.setVisibility(View.VISIBLE);
					praiseViewHolder.userName.setText(praise.UserInfo.UserName);
					String avatar_tag = (String) praiseViewHolder.avatar.getTag();
					if (avatar_tag == null || !avatar_tag.equals(praise.UserInfo.HeadImage)) {
						praiseViewHolder.avatar.setTag(praise.UserInfo.HeadImage);
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(praise.UserInfo.HeadImage, 1),
								praiseViewHolder.avatar, displayOptions, new ScaleImageListenerG(DynamicAdapter.this));
					}
				} else {
					praiseViewHolder.userName.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.GONE);
			}

			break;
		case TYPE_COMMENT:
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
				commentViewHolder = new CommentViewHolder(view);
				view.setTag(commentViewHolder);
			} else if (view.getTag() instanceof CommentViewHolder) {
				commentViewHolder = (CommentViewHolder) view.getTag();
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
				commentViewHolder = new CommentViewHolder(view);
				view.setTag(commentViewHolder);
			}

			BaseComment comment = (BaseComment) items.get(position);
			if (comment != null) {
				view.setVisibility(View.VISIBLE);
				if (comment.UserInfo != null) {
					// The avatar click opens the commenter's profile and passes -1 as position,
					// since that action uses only the id.
					commentViewHolder.userName.setText(comment.UserInfo.UserName);
					// avatar action
					commentViewHolder.avatar.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_OPEN_USER,
							comment.UserInfo.UserId, -1, null));

					String avatar_tag = (String) commentViewHolder.avatar.getTag();
					if (avatar_tag == null || !avatar_tag.equals(comment.UserInfo.HeadImage)) {
						commentViewHolder.avatar.setTag(comment.UserInfo.HeadImage);
						imageLoader.displayImage(FileNameUtils.addIndexSuffix(comment.UserInfo.HeadImage, 1),
								commentViewHolder.avatar, displayOptions, new ScaleImageListenerH(DynamicAdapter.this));
					}
				} else {
					commentViewHolder.userName.setText("");
					imageLoader.displayImage("", commentViewHolder.avatar, displayOptions);
				}

				commentViewHolder.title.setText(comment.Contents);
				commentViewHolder.time.setText(DateUtils.formatRelativeTime(comment.ReplyDate));

				// set praise buttons
				commentViewHolder.praiseButton.setCount(comment.LikeCount, comment.IsLike);
				// The praise button's listener calls praiseComment with this comment's ReplyId.
				commentViewHolder.praiseButton.setOnPraiseLstener(new PraiseReplyListener(PraiseReplyListener.ACTION_PRAISE,
						comment.ReplyId, position, comment));

				// set reply button
				commentViewHolder.replyButton.setCount(comment.ReplyCount, false);
				// With more than one reply, the reply button opens ReplyListActivity on this
				// comment; with zero or one, it opens the reply popup directly. For example,
				// ReplyCount 3 goes to the list and ReplyCount 1 to the popup.
				if (comment.ReplyCount > 1) {
					commentViewHolder.replyButton.setOnPraiseLstener(new PraiseReplyListener(
							PraiseReplyListener.ACTION_REPLY_TO_CHILD, comment.ReplyId, position, comment));
				} else {
					commentViewHolder.replyButton.setOnPraiseLstener(new PraiseReplyListener(
							PraiseReplyListener.ACTION_REPLY, comment.ReplyId, position, comment));
				}

				// set children replies
				List<BaseComment> replies = comment.Replies;
				// At most the first two entries of Replies are previewed, each as "name: text"
				// with the name coloured; ReplyCount, not the size of Replies, decides the click
				// targets and the more link.
				if (replies != null && replies.size() > 0) {
					commentViewHolder.childrenContainer.setVisibility(View.VISIBLE);

					// show the first child reply
					commentViewHolder.reply1.setVisibility(View.VISIBLE);
					StringBuffer sb = new StringBuffer();
					BaseComment child1 = replies.get(0);
					// The "name: " prefix is added only when the user name is non-empty;
					// setHighlightedText colours everything before the first colon.
					if (child1.UserInfo != null && child1.UserInfo.UserName != null && !"".equals(child1.UserInfo.UserName)) {
						sb.append(child1.UserInfo.UserName).append(": ");
					}
					sb.append(child1.Contents);
					setHighlightedText(commentViewHolder.reply1, sb.toString());
					// A preview tap passes the child comment, so the reply targets that child:
					// ReplyListActivity with its id when ReplyCount is above 1, otherwise the
					// popup with its user name.
					if (comment.ReplyCount > 1) {
						commentViewHolder.reply1.setOnClickListener(new ItemClickListener(
								ItemClickListener.ACTION_REPLY_TO_CHILD, comment.ReplyId, position, child1));
					} else {
						commentViewHolder.reply1.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_REPLY,
								comment.ReplyId, position, child1));
					}

					// show the second child reply
					if (replies.size() > 1) {
						commentViewHolder.reply2.setVisibility(View.VISIBLE);
						StringBuffer sb2 = new StringBuffer();
						BaseComment child2 = replies.get(1);
						if (child2.UserInfo != null && child2.UserInfo.UserName != null && !"".equals(child2.UserInfo.UserName)) {
							sb2.append(child2.UserInfo.UserName).append(": ");
						}
						sb2.append(child2.Contents);
						setHighlightedText(commentViewHolder.reply2, sb2.toString());
						if (comment.ReplyCount > 1) {
							commentViewHolder.reply2.setOnClickListener(new ItemClickListener(
									ItemClickListener.ACTION_REPLY_TO_CHILD, comment.ReplyId, position, child2));
						} else {
							commentViewHolder.reply2.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_REPLY,
									comment.ReplyId, position, child2));
						}
					} else {
						commentViewHolder.reply2.setVisibility(View.GONE);
					}

					// more replies
					if (comment.ReplyCount > 2) {
						// Shows the total ReplyCount through a format string, for example 5 when
						// two replies are previewed, and opens the full reply list for this
						// comment.
						commentViewHolder.moreReplies.setVisibility(View.VISIBLE);
						commentViewHolder.moreReplies.setText(context.getString(R.string.view_more_replies_label,
								comment.ReplyCount));
						commentViewHolder.moreReplies.setOnClickListener(new ItemClickListener(
								ItemClickListener.ACTION_OPEN_REPLIES, comment.ReplyId, position, comment));
					} else {
						commentViewHolder.moreReplies.setVisibility(View.GONE);
					}
				} else {
					commentViewHolder.childrenContainer.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return view;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder sectionViewHolder = null;
		// A new header is inflated on every call instead of reusing convertView, so its counts and
		// tab icons always reflect the current article and listType.
		View view = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_section_layout, null);
		sectionViewHolder = new SectionViewHolder(view);
		view.setTag(sectionViewHolder);
		// Highlights the tab by listType, so the header follows the list currently shown.
		updateSectionHeader(sectionViewHolder, listType);
		return view;
	}

	/**
	 * Maps title1 and icon1 to forwards, title2 and icon2 to likes, and title3 and icon3 to
	 * replies, matching tab indices 0, 1 and 2. Without an article each count reads "( )". The
	 * selected tab's icon becomes the triangle and the others line2; an unknown section leaves the
	 * icons unchanged.
	 */
	public void updateSectionHeader(SectionViewHolder sectionViewHolder, int selectedSection) {
		// set titles
		if (sectionViewHolder != null) {
			if (this.article != null) {
				sectionViewHolder.title3.setText("(" + this.article.ReplyCount + ")");
				sectionViewHolder.title2.setText("(" + this.article.LikeCount + ")");
				sectionViewHolder.title1.setText("(" + this.article.ForwardCount + ")");
			} else {
				sectionViewHolder.title3.setText("( )");
				sectionViewHolder.title2.setText("( )");
				sectionViewHolder.title1.setText("( )");
			}

			switch (selectedSection) {
			case TYPE_FORWARD:
				sectionViewHolder.icon3.setImageResource(R.drawable.line2);
				sectionViewHolder.icon2.setImageResource(R.drawable.line2);
				sectionViewHolder.icon1.setImageResource(R.drawable.triangle);
				break;
			case TYPE_PRAISE:
				sectionViewHolder.icon3.setImageResource(R.drawable.line2);
				sectionViewHolder.icon2.setImageResource(R.drawable.triangle);
				sectionViewHolder.icon1.setImageResource(R.drawable.line2);
				break;
			case TYPE_COMMENT:
				sectionViewHolder.icon3.setImageResource(R.drawable.triangle);
				sectionViewHolder.icon2.setImageResource(R.drawable.line2);
				sectionViewHolder.icon1.setImageResource(R.drawable.line2);
				break;
			default:
				break;
			}
		}
	}

	// 评论、回复、点赞列表相关事件
	class PraiseReplyListener implements TextButton.OnPraiseListener {

		/**
		 * Action codes for a comment row's praise and reply buttons; they are separate from
		 * ItemClickListener's codes, for example ACTION_REPLY_TO_CHILD is 4 here but 6 there.
		 */
		public static final int ACTION_PRAISE = 2;

		public static final int ACTION_REPLY_LIST = 1;

		public static final int ACTION_REPLY = 3;

		public static final int ACTION_REPLY_TO_CHILD = 4;

		private int action;

		/**
		 * The ReplyId of the comment this button belongs to; comment is that same comment.
		 */
		private int id;

		private int position;

		private BaseComment comment;

		public PraiseReplyListener(int action, int id, int position, BaseComment comment) {
			this.action = action;
			this.id = id;
			this.position = position;
			this.comment = comment;
		}

		@Override
		public void onPraise(boolean isCancel) {
			switch (action) {
			case ACTION_PRAISE:
				praiseComment(id);
				break;
			case ACTION_REPLY:
				replyToComment(position, false, comment);
				break;
			case ACTION_REPLY_TO_CHILD:
				// Here id and comment.ReplyId are the same comment, so the list opens with that
				// comment as both the thread and the reply target, with show_at false, unlike the
				// preview taps in ItemClickListener.
				if (id != 0) {
					new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", id).putExtra("child_reply_id", comment.ReplyId)
							.putExtra("child_reply_username", comment.UserInfo != null ? comment.UserInfo.UserName : null).putExtra("do_reply", true).putExtra("show_at", false).start();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onCancel() {

		}

	}

	/**
	 * A single click handler for rows, avatars, reply previews, the more link and header tabs.
	 * action picks the behaviour, while id, position and comment carry what that action needs, and
	 * unused ones are passed as -1, 0 or null. For ACTION_SELECT_SECTION, position holds the tab
	 * index.
	 */
	public class ItemClickListener implements View.OnClickListener {

		public static final int ACTION_SELECT_SECTION = 1;

		public static final int ACTION_OPEN_REPLIES = 2;

		public static final int ACTION_REPLY = 3;

		public static final int ACTION_OPEN_USER = 4;

		public static final int ACTION_OPEN_FORWARD = 5;

		public static final int ACTION_REPLY_TO_CHILD = 6;

		private int action;

		private int id;

		private int position;

		private BaseComment comment;

		public ItemClickListener(int action, int id, int position, BaseComment comment) {
			this.action = action;
			this.id = id;
			this.position = position;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case ACTION_SELECT_SECTION:
				// Tapping the tab that is already selected does nothing; otherwise the listener
				// gets the new and the old section, for example tapping tab 0 while on comments
				// sends (0, 2).
				if (position != selectedSection) {
					onSectionChanged(position, selectedSection);
				}
				break;
			case ACTION_OPEN_REPLIES:
				if (id != 0) {
					new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", id).start();
				}
				break;
			case ACTION_REPLY:
				// Preview taps pass showAt true to the popup, while the reply button in
				// PraiseReplyListener passes false.
				replyToComment(position, true, comment);
				break;
			case ACTION_REPLY_TO_CHILD:
				// A logged-out user is sent to login only when the context is an Activity;
				// otherwise the tap has no effect.
				if (LoginUtils.isLogin(context)) {
					if (id != 0 && comment != null) {
						new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", id)
								.putExtra("child_reply_id", comment.ReplyId).putExtra("child_reply_username", comment.UserInfo != null ? comment.UserInfo.UserName : null)
								.putExtra("do_reply", true).putExtra("show_at", true).start();
					}
				} else {
					if (context instanceof Activity) {
						LoginUtils.ptLogin(((Activity) context), null);
					}
				}
				break;
			case ACTION_OPEN_USER:
				// An id of 0 means no user, as set for praise rows without user info.
				if (id != 0) {
					new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id", id).start();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Needs a comment with user info, whose name is passed to the popup; without it the method
	 * returns silently. A logged-out user is sent to login when the context is an Activity. A
	 * logged-in user gets the popup with the comment's article id, reply id and list position,
	 * plus a ReplyAddedHandler bound to this adapter.
	 */
	private void replyToComment(final int position, final boolean showAt, final BaseComment comment) {
		if ((comment == null) || (comment.UserInfo == null)) {
			return;
		}

		if (!LoginUtils.isLogin(context)) {
			if (context instanceof Activity) {
				LoginUtils.ptLogin((Activity) context, null);
			}
		} else {
			CommentDialogs.showReplyPopup(context, CommentDialogs.TYPE_REPLY, comment.ArticleId, comment.ReplyId, position, comment.UserInfo.UserName,
					showAt, new ReplyAddedHandler(this));
		}
	}

	/**
	 * Creates a new DynamicActions for each like and hands the response to a ReturnResponseHandler
	 * bound to this adapter.
	 */
	private void praiseComment(int replyId) {
		DynamicActions actions = new DynamicActions();
		actions.like(context, replyId, 2, new ReturnResponseHandler(this));
	}

	/**
	 * Only forwards the change; the adapter's own listType and selectedSection stay the same until
	 * setListTypeAndSection is called.
	 */
	public void onSectionChanged(int section, int old_section) {
		if (listener != null) {
			listener.onSizeChange(section, old_section);
		}
	}

	public class PraiseViewHolder {
		public ImageView avatar;

		public TextView userName;

		public PraiseViewHolder(View v) {
			avatar = (ImageView) v.findViewById(R.id.avatar);
			userName = (TextView) v.findViewById(R.id.username_tv);
		}
	}

	public class ForwardViewHolder {
		public ImageView avatar;

		public TextView userName, title, time;

		public ForwardViewHolder(View v) {
			avatar = (ImageView) v.findViewById(R.id.avatar);
			userName = (TextView) v.findViewById(R.id.username_tv);
			title = (TextView) v.findViewById(R.id.title_tv);
			time = (TextView) v.findViewById(R.id.time_tv);
		}
	}

	/**
	 * Holds every child view a comment row binds, including the two preview lines, the more link
	 * and the praise and reply TextButtons.
	 */
	public class CommentViewHolder {
		public ImageView avatar;

		public TextView userName, title, time;

		public View childrenContainer;

		public TextView reply1, reply2, moreReplies;

		public TextButton praiseButton, replyButton;

		public CommentViewHolder(View v) {
			avatar = (ImageView) v.findViewById(R.id.avatar);
			userName = (TextView) v.findViewById(R.id.username_tv);
			title = (TextView) v.findViewById(R.id.title_tv);
			time = (TextView) v.findViewById(R.id.time_tv);

			childrenContainer = v.findViewById(R.id.children_replies_ll);
			reply1 = (TextView) v.findViewById(R.id.reply_1_tv);
			reply2 = (TextView) v.findViewById(R.id.reply_2_tv);
			moreReplies = (TextView) v.findViewById(R.id.reply_more_tv);
			praiseButton = (TextButton) v.findViewById(R.id.praise_btn);
			replyButton = (TextButton) v.findViewById(R.id.reply_btn);
		}
	}

	public class SectionViewHolder {

		public View section1, section2, section3;
		public TextView title1, title2, title3;
		public ImageView icon1, icon2, icon3;

		public SectionViewHolder(View view) {
			section1 = view.findViewById(R.id.section_item_1_ll);
			section2 = view.findViewById(R.id.section_item_2_ll);
			section3 = view.findViewById(R.id.section_item_3_ll);

			title1 = (TextView) view.findViewById(R.id.section_item_1_tv);
			title2 = (TextView) view.findViewById(R.id.section_item_2_tv);
			title3 = (TextView) view.findViewById(R.id.section_item_3_tv);

			icon1 = (ImageView) view.findViewById(R.id.section_item_1_iv);
			icon2 = (ImageView) view.findViewById(R.id.section_item_2_iv);
			icon3 = (ImageView) view.findViewById(R.id.section_item_3_iv);

			// Each tab passes its index as position: section1 is 0 for forwards, section2 is 1 for
			// praises and section3 is 2 for comments.
			section1.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_SELECT_SECTION, -1, 0, null));
			section2.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_SELECT_SECTION, -1, 1, null));
			section3.setOnClickListener(new ItemClickListener(ItemClickListener.ACTION_SELECT_SECTION, -1, 2, null));
		}

	}

	/**
	 * Colours the text before the first colon with at_color; for example, "user: hi" has "user"
	 * coloured. A colon at index 0, or no colon at all, leaves the text plain, and null is passed
	 * straight to setText.
	 */
	private void setHighlightedText(TextView textView, String highlight) {
		if (highlight == null) {
			textView.setText(highlight);
			return;
		}
		int separatorPos = highlight.indexOf(":");
		SpannableStringBuilder builder = new SpannableStringBuilder(highlight);
		if (separatorPos > 0) {
			ForegroundColorSpan span = new ForegroundColorSpan(this.context.getResources().getColor(R.color.at_color));
			builder.setSpan(span, 0, separatorPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(builder);
	}

}
